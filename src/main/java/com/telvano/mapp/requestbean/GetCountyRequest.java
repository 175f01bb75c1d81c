/*
 * Mutable holder of two string fields, pro and pre, on BaseRequest; both start empty and setters
 * assign directly.
 */
package com.telvano.mapp.requestbean;

public class GetCountyRequest extends BaseRequest {
    private String pro = "";
    private String pre = "";

    public GetCountyRequest() {
    }

    public String getPro() { return pro; }
    public void setPro(String pro) { this.pro = pro; }
    public String getPre() { return pre; }
    public void setPre(String pre) { this.pre = pre; }
}
