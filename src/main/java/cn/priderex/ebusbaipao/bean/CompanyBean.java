package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A company the trip service works for (company and department lists, charging
 * stations, rental cars).
 */
public class CompanyBean implements Serializable {
    /**
     * DepartmentBean.t_company_id refers to this id. The company name is for display only.
     */
    private String t_company_id;
    private String company;

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
