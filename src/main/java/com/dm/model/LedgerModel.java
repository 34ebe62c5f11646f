/*
 * Holds one ledger row as a mutable bean of 23 fields, all Strings except the int code. Accessors
 * only store and return values, with no parsing or validation, so amounts and dates arrive and
 * leave as text and any arithmetic on amtcr, amtdr or balance happens in callers. LedgerTemp
 * declares the same fields except balance.
 */
package com.dm.model;

public class LedgerModel {

    /**
     * The five v_ fields are plain text with no link between them; because v_sno and v_no are
     * Strings, ordering them as text puts "10" before "9".
     */
    private String v_sno;
    private String v_type;
    private String v_prefix;
    private String v_no;
    private String v_date;
    private String time;
    private String site_code;
    private String party_code;
    private String subcode;
    /**
     * amtcr and amtdr are separate text amounts; nothing here keeps one of them empty or checks
     * that either is numeric.
     */
    private String amtcr;
    private String amtdr;
    /**
     * balance is stored, not computed: setting amtcr or amtdr leaves it unchanged, so callers must
     * keep it consistent themselves.
     */
    private String balance;
    private String contrasub;
    private String chq_no;
    /**
     * chq_date and clg_date are independent Strings with no format or ordering rule between them.
     */
    private String chq_date;
    private String clg_date;
    private String narration;
    private String usr_id;
    private String usr_recstatus;
    private String distributor_id;
    /**
     * isUpload is a String, not a boolean, so its getter is getIsUpload and it accepts any value,
     * including null.
     */
    private String isUpload;
    /**
     * code is a primitive int that reads 0 until set, while webcode reads null, so an unset code
     * shows as 0 rather than null.
     */
    private int code;
    private String webcode;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getWebcode() {
        return webcode;
    }

    public void setWebcode(String webcode) {
        this.webcode = webcode;
    }

    public String getV_sno() {
        return v_sno;
    }

    public void setV_sno(String v_sno) {
        this.v_sno = v_sno;
    }

    public String getV_type() {
        return v_type;
    }

    public void setV_type(String v_type) {
        this.v_type = v_type;
    }

    public String getV_prefix() {
        return v_prefix;
    }

    public void setV_prefix(String v_prefix) {
        this.v_prefix = v_prefix;
    }

    public String getV_no() {
        return v_no;
    }

    public void setV_no(String v_no) {
        this.v_no = v_no;
    }

    public String getV_date() {
        return v_date;
    }

    public void setV_date(String v_date) {
        this.v_date = v_date;
    }

    public String getSite_code() {
        return site_code;
    }

    public void setSite_code(String site_code) {
        this.site_code = site_code;
    }

    public String getParty_code() {
        return party_code;
    }

    public void setParty_code(String party_code) {
        this.party_code = party_code;
    }

    public String getSubcode() {
        return subcode;
    }

    public void setSubcode(String subcode) {
        this.subcode = subcode;
    }

    public String getAmtcr() {
        return amtcr;
    }

    public void setAmtcr(String amtcr) {
        this.amtcr = amtcr;
    }

    public String getAmtdr() {
        return amtdr;
    }

    public void setAmtdr(String amtdr) {
        this.amtdr = amtdr;
    }

    public String getContrasub() {
        return contrasub;
    }

    public void setContrasub(String contrasub) {
        this.contrasub = contrasub;
    }

    public String getChq_no() {
        return chq_no;
    }

    public void setChq_no(String chq_no) {
        this.chq_no = chq_no;
    }

    public String getChq_date() {
        return chq_date;
    }

    public void setChq_date(String chq_date) {
        this.chq_date = chq_date;
    }

    public String getClg_date() {
        return clg_date;
    }

    public void setClg_date(String clg_date) {
        this.clg_date = clg_date;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    public String getUsr_recstatus() {
        return usr_recstatus;
    }

    public void setUsr_recstatus(String usr_recstatus) {
        this.usr_recstatus = usr_recstatus;
    }

    public String getDistributor_id() {
        return distributor_id;
    }

    public void setDistributor_id(String distributor_id) {
        this.distributor_id = distributor_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
