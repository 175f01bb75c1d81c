/*
 * Request bean holding an info number, info type, member number and user mobile as strings on top
 * of BaseRequest. Each field starts as "", so its getter returns the empty string, not null, until
 * it is set.
 */
package com.telvano.mapp.requestbean;

public class LinkMobRequset extends BaseRequest {
    private String infono = "";
    private String infotype = "";
    private String memberno = "";
    private String usermob = "";

    public LinkMobRequset() {
    }

    public String getInfono() { return infono; }
    public void setInfono(String infono) { this.infono = infono; }
    public String getInfotype() { return infotype; }
    public void setInfotype(String infotype) { this.infotype = infotype; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
}
