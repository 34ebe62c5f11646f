/*
 * Links a code and a webcode to an item_id as three independent Strings; no accessor requires any
 * of them to be set or unique.
 */
package com.dm.model;

public class History {

    private String code;
    private String item_id;
    private String webcode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWebcode() {
        return webcode;
    }

    public void setWebcode(String webcode) {
        this.webcode = webcode;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
