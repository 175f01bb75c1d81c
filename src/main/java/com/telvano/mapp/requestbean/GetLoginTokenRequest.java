/*
 * Mutable holder of memberno and mob on BaseRequest; both start as empty strings and setters
 * assign without checks.
 */
package com.telvano.mapp.requestbean;

public class GetLoginTokenRequest extends BaseRequest {
    private String memberno = "";
    private String mob = "";

    public GetLoginTokenRequest() {
    }

    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
}
