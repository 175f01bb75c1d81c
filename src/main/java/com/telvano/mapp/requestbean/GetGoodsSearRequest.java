/*
 * Mutable holder of one string field, typeno, on BaseRequest, starting as an empty string.
 */
package com.telvano.mapp.requestbean;

public class GetGoodsSearRequest extends BaseRequest {
    private String typeno = "";

    public GetGoodsSearRequest() {
    }

    public String getTypeno() { return typeno; }
    public void setTypeno(String typeno) { this.typeno = typeno; }
}
