/*
 * Carries a user's link to a company and a department, together with display names, a status code
 * and a pro_result code. Each value is stored and returned as given. Nothing ties t_company_id to
 * company_name or t_dept_id to dept_name, so callers must set both halves of each pair together.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class CompanyAuth implements Serializable {

    private String t_user_id;

    private String company_name;

    private String dept_name;
    private String user_name;
    /**
     * status and pro_result default to 0 until set and accept any int, since no setter checks a
     * range.
     */
    private int status;
    private String t_company_id;
    private String t_dept_id;
    private int pro_result;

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

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getT_dept_id() {
        return t_dept_id;
    }

    public void setT_dept_id(String t_dept_id) {
        this.t_dept_id = t_dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }
    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPro_result() {
        return pro_result;
    }

    public void setPro_result(int pro_result) {
        this.pro_result = pro_result;
    }
}
