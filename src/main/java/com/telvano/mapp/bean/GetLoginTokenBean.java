/*
 * Holds one login token string; it reads as "" until setLoginToken stores another value.
 */
package com.telvano.mapp.bean;

/** GetLoginToken answer. */
public class GetLoginTokenBean {
    private String loginToken = "";

    public String getLoginToken() { return loginToken; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }

    public GetLoginTokenBean() {
    }
}
