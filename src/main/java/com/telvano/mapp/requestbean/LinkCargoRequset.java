/*
 * Mutable holder of infono, memberno and usermob on BaseRequest; all three start as empty strings
 * and setters assign without checks.
 */
package com.telvano.mapp.requestbean;

public class LinkCargoRequset extends BaseRequest {
    private String infono = "";
    private String memberno = "";
    private String usermob = "";

    public LinkCargoRequset() {
    }

    public String getInfono() { return infono; }
    public void setInfono(String infono) { this.infono = infono; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
}
