/*
 * Holds one department; t_company_id ties it to the t_company_id of a CompanyBean, and t_dept_id
 * is its own key.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A department of a company (the department list of a company).
 */
public class DepartmentBean implements Serializable {
    private String t_dept_id;
    private String t_company_id;
    /**
     * deptname is the display name and the only field that is not an id.
     */
    private String deptname;

    public String getT_dept_id() {
        return t_dept_id;
    }

    public void setT_dept_id(String t_dept_id) {
        this.t_dept_id = t_dept_id;
    }

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }
}
