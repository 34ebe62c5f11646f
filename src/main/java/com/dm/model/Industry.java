/*
 * Holds an industry's code, id, name and IndustryType as plain Strings with unchecked accessors.
 */
package com.dm.model;

public class Industry {

    private String code;
    private String industry_id;
    private String industry_name;
    /**
     * setIndustryType assigns this capitalized field without this, which works only because the
     * parameter name differs in case; the bean property name is still industryType.
     */
    private String IndustryType;

    public String getIndustry_id() {
        return industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getIndustryType() {
        return IndustryType;
    }

    public void setIndustryType(String industryType) {
        IndustryType = industryType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
