/*
 * Holds a server response as a generic envelope: T is the type of the single-object payload and K
 * the type of the paged payload, with the paging counters beside them. It does no parsing itself
 * and has getters, setters and two checks on the code.
 */
package cn.priderex.ebusbaipao.base;

/**
 * The server's answer: code 1 is success, message tells why not; data holds one object, list a
 * page of objects.
 */
public class BaseBean<T, K> {
    private int code;
    private String message;
    private T data;
    private K list;
    /**
     * The paging counters are ints, so they read 0 unless set, the same as an empty result.
     */
    private int total_page;
    private int total_count;
    private int current_page_index;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public K getList() {
        return list;
    }

    public void setList(K list) {
        this.list = list;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getCurrent_page_index() {
        return current_page_index;
    }

    public void setCurrent_page_index(int current_page_index) {
        this.current_page_index = current_page_index;
    }

    /**
     * Any other code is a failure, including 1001 and 1002 and the 0 of an unset code.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    /** The session is no longer valid (codes 1001 and 1002). */
    public boolean isRelogin() {
        return code == 1001 || code == 1002;
    }

    @Override
    public String toString() {
        // total_count and current_page_index are left out of this text.
        return "BaseBean{code=" + code + ", message='" + message + "', data=" + data + ", list=" + list
                + ", total_page=" + total_page + "}";
    }
}
