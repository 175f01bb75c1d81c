/*
 * Mutable holder of one string field, pro, on BaseRequest; it starts empty.
 */
package com.telvano.mapp.requestbean;

public class GetPrefectureRequest extends BaseRequest {
    private String pro = "";

    public GetPrefectureRequest() {
    }

    public String getPro() { return pro; }
    public void setPro(String pro) { this.pro = pro; }
}
