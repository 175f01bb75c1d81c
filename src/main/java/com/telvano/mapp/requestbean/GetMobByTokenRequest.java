/*
 * Mutable holder of one string field, mytoken, on BaseRequest; it starts empty.
 */
package com.telvano.mapp.requestbean;

public class GetMobByTokenRequest extends BaseRequest {
    private String mytoken = "";

    public GetMobByTokenRequest() {
    }

    public String getMytoken() { return mytoken; }
    public void setMytoken(String mytoken) { this.mytoken = mytoken; }
}
