/*
 * Mutable holder of a single string, typeno, on BaseRequest; it starts empty.
 */
package com.telvano.mapp.requestbean;

public class GetAreaTitleRequset extends BaseRequest {
    private String typeno = "";

    public GetAreaTitleRequset() {
    }

    public String getTypeno() { return typeno; }
    public void setTypeno(String typeno) { this.typeno = typeno; }
}
