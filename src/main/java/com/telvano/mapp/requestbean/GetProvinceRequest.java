/*
 * BaseRequest subclass that adds no fields and has only an empty constructor.
 */
package com.telvano.mapp.requestbean;

public class GetProvinceRequest extends BaseRequest {
    public GetProvinceRequest() {
    }
}
