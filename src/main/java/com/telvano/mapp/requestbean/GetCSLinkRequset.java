/*
 * BaseRequest subclass that adds no fields; its only member is an empty constructor.
 */
package com.telvano.mapp.requestbean;

public class GetCSLinkRequset extends BaseRequest {
    public GetCSLinkRequset() {
    }
}
