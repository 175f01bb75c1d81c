/*
 * Mutable holder of five string fields on BaseRequest, all starting as empty strings, with no
 * baseVersion field. The field here is infoNo, with the accessors getInfoNo and setInfoNo, unlike
 * the all-lowercase infono used in several sibling classes, so code that handles both kinds by
 * name must use the matching spelling.
 */
package com.telvano.mapp.requestbean;

public class GetAreaDistantRequset extends BaseRequest {
    private String infoNo = "";
    private String memberno = "";
    private String usermob = "";
    private String loc = "";
    private String locarea = "";

    public GetAreaDistantRequset() {
    }

    public String getInfoNo() { return infoNo; }
    public void setInfoNo(String infoNo) { this.infoNo = infoNo; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getLoc() { return loc; }
    public void setLoc(String loc) { this.loc = loc; }
    public String getLocarea() { return locarea; }
    public void setLocarea(String locarea) { this.locarea = locarea; }
}
