/*
 * Serializable record that gathers a driver's identity checks, audit outcome, company, vehicle,
 * department, user profile, position and fee rates in one flat object, with one getter and one
 * setter per field and no other logic. Status and flag codes are doubles, so whole values compare
 * exactly: a stored 2.0 makes getStatus() == 2 true. Unset numeric fields read 0.0 and unset
 * strings read null. For several codes 0.0 is itself a listed value, so an empty object cannot be
 * told apart from one set to that code.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class AudiBean implements Serializable {

    private int PageIndex;
    /**
     * Left unset, this reads 0.0, the same value the comment gives for not verified.
     */
    private double is_realname;//0-未实名认证 ,1-已实名认证
    /**
     * An unset value reads 0.0, which falls on the resubmit-required code rather than on a
     * separate empty state.
     */
    private double driver_stauts;//':'0-审核失败，需要重新提交，1-审核中 ,2-审核成功',
    private String audit_reason;// '失败原因，速查看率确保信息保存完整，重新提交',
    /**
     * The non-empty rule in these comments is not enforced here; the setters accept any string,
     * null included.
     */
    private String id_url;// '身份证正面照地址，不可为空',
    private String id_url_back;// '身份证背面照地址，不可为空',
    private String img_url;// '用户照片地址',
    /**
     * The default of 0.0 matches the unprocessed code, so a new object already looks unhandled.
     */
    private double status;// '审核状态：0-未处理 1-已通过 2-不通过 3-取消 ',
    /**
     * A separate double from status; the two are read and written independently, so nothing keeps
     * them in step.
     */
    private double auth_status;
    /**
     * The default of 0.0 reads as not working until a value is set.
     */
    private double is_work;// '是否开工：0-不开工 1-开工',
    /**
     * The default of 0.0 is not the listed code, so the object reads as type 1 only after
     * setAuth_type(1).
     */
    private double auth_type;// '   1-车行认证	',
    private String t_auth_id;
    private String t_admin_id;
    private String t_com_admin_id;
    private String memo;// '  备注  ',
    /**
     * Kept as a double, while pro_at beside it is a string; nothing here parses or checks either
     * one.
     */
    private double pro_result;//   '处理结果',
    private String pro_at;//处理时间
    private String corporation;//":"公司法人",
    private String company;//":"公司名称",
    private String contact;//":"联系人",
    private String tel;//":"座机",
    private String fax;//":"传真",
    private String address;//":"地址",
    private String gpsprovince;//":"GPS省",
    private String gpscity;//":"GPS市",
    private String gpscounty;//":"GPS县",
    /**
     * Company, car and user status are three more doubles, separate from status and auth_status,
     * and each defaults to 0.0.
     */
    private  double company_status;
    private String t_company_id;//    ":"租赁公司ID",
    private String t_dept_id;//    ":"车辆所有部门id",
    private String name;//    ":"车牌持有人姓名",
    private String id_card;//    ":"新加 身份证号",
    private String licenseno;//    ":"新加 驾驶证号(城市)",
    private String licenseurl;//    ":"新加驾驶证图片地址",
    private String drilicense;//    ":"行驶证号",
    private String belong;//    ":"所有人",
    private String car_name;//    ":"车牌名称",
    private String car_no;//    ":"车牌号",
    private String t_car_brand_id;//    ":"车牌品牌，字典表ID",
    private String t_car_model_id;//    ":"车牌型号，字典表ID",
    private String color;//    ":"车牌颜色",
    private String id;//    ":"GPS编号",
    private  double car_status;//":"车辆审核状态,
    private  double is_rent;//:"是否外租;nr-否，yr -是,
    /**
     * The default of 0.0 matches the default type in the listed codes, so an unset object reads as
     * that type.
     */
    private double driver_type;//车的详细信息类型, 0:默认类型, 1: 一次性代驾, 2:长期代驾,3:非班车，不接单,4：区域代驾
    private String t_user_id;
    private String mobile;
    private String deptname;
    private String deptshortname;
    private String deptremark;
    /**
     * sex is a double with no codes listed here; it defaults to 0.0 like the other numeric fields.
     */
    private double sex;
    private String email;
    private String extendone;
    private String extendtwo;
    private double user_status;
    /**
     * lat and lng default to 0.0 each, so an unset pair cannot be told apart from one set to 0.0.
     */
    private double lat;
    private double lng;
    private  String licensetype;//车辆类型，大中小
    /**
     * The three d_ rate fields are plain doubles; this class stores them and does no fee
     * arithmetic.
     */
    private double d_start_fee;
    private double d_dist_fee;
    private double d_time_fee;


    /**
     * Each getter returns its field as stored and each setter overwrites it, with no range or code
     * check.
     */
    public double getDriver_type() {
        return driver_type;
    }

    public void setDriver_type(double driver_type) {
        this.driver_type = driver_type;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public String getT_dept_id() {
        return t_dept_id;
    }

    public void setT_dept_id(String t_dept_id) {
        this.t_dept_id = t_dept_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseno() {
        return licenseno;
    }

    public void setLicenseno(String licenseno) {
        this.licenseno = licenseno;
    }

    public String getLicenseurl() {
        return licenseurl;
    }

    public void setLicenseurl(String licenseurl) {
        this.licenseurl = licenseurl;
    }

    public String getDrilicense() {
        return drilicense;
    }

    public void setDrilicense(String drilicense) {
        this.drilicense = drilicense;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getT_car_brand_id() {
        return t_car_brand_id;
    }

    public void setT_car_brand_id(String t_car_brand_id) {
        this.t_car_brand_id = t_car_brand_id;
    }

    public String getT_car_model_id() {
        return t_car_model_id;
    }

    public void setT_car_model_id(String t_car_model_id) {
        this.t_car_model_id = t_car_model_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw code, so getDriver_stauts() == 1 holds right after setDriver_stauts(1).
     */
    public double getDriver_stauts() {
        return driver_stauts;
    }

    public void setDriver_stauts(double driver_stauts) {
        this.driver_stauts = driver_stauts;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    public String getT_auth_id() {
        return t_auth_id;
    }

    public void setT_auth_id(String t_auth_id) {
        this.t_auth_id = t_auth_id;
    }

    public String getT_admin_id() {
        return t_admin_id;
    }

    public void setT_admin_id(String t_admin_id) {
        this.t_admin_id = t_admin_id;
    }

    public String getT_com_admin_id() {
        return t_com_admin_id;
    }

    public void setT_com_admin_id(String t_com_admin_id) {
        this.t_com_admin_id = t_com_admin_id;
    }

    public double getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(double auth_type) {
        this.auth_type = auth_type;
    }

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public String getPro_at() {
        return pro_at;
    }

    public void setPro_at(String pro_at) {
        this.pro_at = pro_at;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getPro_result() {
        return pro_result;
    }

    public void setPro_result(double pro_result) {
        this.pro_result = pro_result;
    }

    public String getLicensetype() {
        return licensetype;
    }

    public void setLicensetype(String licensetype) {
        this.licensetype = licensetype;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public double getSex() {
        return sex;
    }

    public void setSex(double sex) {
        this.sex = sex;
    }

    public double getIs_work() {
        return is_work;
    }

    public void setIs_work(double is_work) {
        this.is_work = is_work;
    }

    /**
     * Returns 0.0 until setLat is called.
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getUser_status() {
        return user_status;
    }

    public void setUser_status(double user_status) {
        this.user_status = user_status;
    }

    public String getExtendone() {
        return extendone;
    }

    public void setExtendone(String extendone) {
        this.extendone = extendone;
    }

    public String getExtendtwo() {
        return extendtwo;
    }

    public void setExtendtwo(String extendtwo) {
        this.extendtwo = extendtwo;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getId_url() {
        return id_url;
    }

    public void setId_url(String id_url) {
        this.id_url = id_url;
    }

    public String getId_url_back() {
        return id_url_back;
    }

    public void setId_url_back(String id_url_back) {
        this.id_url_back = id_url_back;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public double getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(double is_realname) {
        this.is_realname = is_realname;
    }

    public String getDeptshortname() {
        return deptshortname;
    }

    public void setDeptshortname(String deptshortname) {
        this.deptshortname = deptshortname;
    }

    public String getDeptremark() {
        return deptremark;
    }

    public void setDeptremark(String deptremark) {
        this.deptremark = deptremark;
    }

    public double getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(double auth_status) {
        this.auth_status = auth_status;
    }

    public double getCar_status() {
        return car_status;
    }

    public void setCar_status(double car_status) {
        this.car_status = car_status;
    }

    public double getIs_rent() {
        return is_rent;
    }

    public void setIs_rent(double is_rent) {
        this.is_rent = is_rent;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }




    public String getGpsprovince() {
        return gpsprovince;
    }

    public void setGpsprovince(String gpsprovince) {
        this.gpsprovince = gpsprovince;
    }

    public String getGpscity() {
        return gpscity;
    }

    public void setGpscity(String gpscity) {
        this.gpscity = gpscity;
    }

    public String getGpscounty() {
        return gpscounty;
    }

    public void setGpscounty(String gpscounty) {
        this.gpscounty = gpscounty;
    }

    public double getCompany_status() {
        return company_status;
    }

    public void setCompany_status(double company_status) {
        this.company_status = company_status;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment reaches the
     * field without this.
     */
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public double getD_start_fee() {
        return d_start_fee;
    }

    public void setD_start_fee(double d_start_fee) {
        this.d_start_fee = d_start_fee;
    }

    public double getD_dist_fee() {
        return d_dist_fee;
    }

    public void setD_dist_fee(double d_dist_fee) {
        this.d_dist_fee = d_dist_fee;
    }

    public double getD_time_fee() {
        return d_time_fee;
    }

    public void setD_time_fee(double d_time_fee) {
        this.d_time_fee = d_time_fee;
    }
}
