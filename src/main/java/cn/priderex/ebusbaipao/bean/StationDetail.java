/*
 * Mutable data holder for one station record: identifiers, contact details, remark and status
 * text, a count and a capacity. Values are set all at once through the ten-argument constructor,
 * or one by one through setters after the no-argument constructor. No method checks any field or
 * links one field to another.
 */
package cn.priderex.ebusbaipao.bean;

public class StationDetail {
    /**
     * Boxed Long, so the id can be null, unlike count and capacity, which always hold a number.
     */
    private Long id;
    private String title;
    private String code;
    private String address;
    private String phone;
    private String owner;
    private String remark;
    private String status;
    /**
     * Count is not checked against capacity or against zero, so a count of 12 with a capacity of
     * 10 is stored exactly as given.
     */
    private int count;
    private int capacity;

    public StationDetail(Long id, String title, String code, String address, String phone, String owner, String remark, String status, int count, int capacity) {
        this.id = id;
        this.title = title;
        this.code = code;
        this.address = address;
        this.phone = phone;
        this.owner = owner;
        this.remark = remark;
        this.status = status;
        this.count = count;
        this.capacity = capacity;
    }

    /**
     * Leaves the id and every String field null and count and capacity at zero until setters run.
     */
    public StationDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }
}
