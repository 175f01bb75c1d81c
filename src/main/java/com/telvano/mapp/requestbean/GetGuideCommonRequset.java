/*
 * Mutable holder of eight string fields on top of BaseRequest, each with a getter and a setter
 * that stores its argument as given. Seven start as empty strings, and baseVersion is copied from
 * BaseApplication at construction.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class GetGuideCommonRequset extends BaseRequest {
    private String typeno = "";
    private String memberno = "";
    /**
     * This class names the field mob, not usermob as several sibling classes do, so its accessors
     * are getMob and setMob.
     */
    private String mob = "";
    private String infono = "";
    private String dep = "";
    private String des = "";
    private String cartype = "";
    /**
     * Evaluated once per instance by the field initializer and kept until setBaseVersion
     * overwrites it.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public GetGuideCommonRequset() {
    }

    public String getTypeno() { return typeno; }
    public void setTypeno(String typeno) { this.typeno = typeno; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getInfono() { return infono; }
    public void setInfono(String infono) { this.infono = infono; }
    public String getDep() { return dep; }
    public void setDep(String dep) { this.dep = dep; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getCartype() { return cartype; }
    public void setCartype(String cartype) { this.cartype = cartype; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
