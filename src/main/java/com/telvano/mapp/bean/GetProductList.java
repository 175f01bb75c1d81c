package com.telvano.mapp.bean;

/** GetProductList answer (callers read nothing but the status). */
public class GetProductList {
    public GetProductList() {
    }
}
