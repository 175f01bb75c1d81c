/*
 * Mutable holder of eleven string fields on BaseRequest, each with a getter and a setter that
 * stores its argument unchanged. All fields start as empty strings, so any field a caller skips
 * reads back as "" rather than null. This class has no baseVersion field; its version text goes
 * into curversion, which the caller must set.
 */
package com.telvano.mapp.requestbean;

public class GetUserActivityUrlRequset extends BaseRequest {
    private String memberno = "";
    private String mob = "";
    private String type = "";
    private String topinfono = "";
    private String infotype = "";
    private String dep = "";
    private String des = "";
    private String cartype = "";
    private String frompage = "";
    /**
     * Unlike the baseVersion used by other classes, this field is not filled automatically; it
     * stays "" until setCurversion is called.
     */
    private String curversion = "";
    /**
     * One string, so several values would have to be combined by the caller before setParams;
     * nothing here splits or validates them.
     */
    private String params = "";

    public GetUserActivityUrlRequset() {
    }

    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTopinfono() { return topinfono; }
    public void setTopinfono(String topinfono) { this.topinfono = topinfono; }
    public String getInfotype() { return infotype; }
    public void setInfotype(String infotype) { this.infotype = infotype; }
    public String getDep() { return dep; }
    public void setDep(String dep) { this.dep = dep; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getCartype() { return cartype; }
    public void setCartype(String cartype) { this.cartype = cartype; }
    public String getFrompage() { return frompage; }
    public void setFrompage(String frompage) { this.frompage = frompage; }
    public String getCurversion() { return curversion; }
    public void setCurversion(String curversion) { this.curversion = curversion; }
    public String getParams() { return params; }
    public void setParams(String params) { this.params = params; }
}
