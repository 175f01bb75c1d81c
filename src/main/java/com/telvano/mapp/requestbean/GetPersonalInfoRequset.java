/*
 * Mutable holder of usermob and memberNo on BaseRequest; memberNo is camel-cased here, so its
 * accessors are getMemberNo and setMemberNo.
 */
package com.telvano.mapp.requestbean;

public class GetPersonalInfoRequset extends BaseRequest {
    private String usermob = "";
    private String memberNo = "";

    public GetPersonalInfoRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberNo() { return memberNo; }
    public void setMemberNo(String memberNo) { this.memberNo = memberNo; }
}
