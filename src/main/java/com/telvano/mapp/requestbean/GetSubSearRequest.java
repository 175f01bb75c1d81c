/*
 * Mutable holder of one string field, goodssear, on BaseRequest; it starts empty.
 */
package com.telvano.mapp.requestbean;

public class GetSubSearRequest extends BaseRequest {
    private String goodssear = "";

    public GetSubSearRequest() {
    }

    public String getGoodssear() { return goodssear; }
    public void setGoodssear(String goodssear) { this.goodssear = goodssear; }
}
