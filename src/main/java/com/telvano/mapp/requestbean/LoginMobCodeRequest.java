/*
 * Request bean pairing a mobile number with a code; both start as "", so an unset field never
 * reads as null.
 */
package com.telvano.mapp.requestbean;

public class LoginMobCodeRequest extends BaseRequest {
    private String mob = "";
    private String code = "";

    public LoginMobCodeRequest() {
    }

    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
