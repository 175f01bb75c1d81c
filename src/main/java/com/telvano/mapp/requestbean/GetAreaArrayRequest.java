/*
 * Mutable holder of one string field, area, on BaseRequest; it starts empty.
 */
package com.telvano.mapp.requestbean;

public class GetAreaArrayRequest extends BaseRequest {
    private String area = "";

    public GetAreaArrayRequest() {
    }

    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
}
