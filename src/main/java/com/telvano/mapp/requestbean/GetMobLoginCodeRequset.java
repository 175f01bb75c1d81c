/*
 * Mutable holder of a single string, mob, on BaseRequest, defaulting to empty.
 */
package com.telvano.mapp.requestbean;

public class GetMobLoginCodeRequset extends BaseRequest {
    private String mob = "";

    public GetMobLoginCodeRequset() {
    }

    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
}
