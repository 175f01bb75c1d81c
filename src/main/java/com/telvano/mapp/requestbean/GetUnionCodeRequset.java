/*
 * Mutable holder of a single string field, mob, on BaseRequest, defaulting to empty.
 */
package com.telvano.mapp.requestbean;

public class GetUnionCodeRequset extends BaseRequest {
    private String mob = "";

    public GetUnionCodeRequset() {
    }

    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
}
