package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fields every request carries. No caller sets them, so they get their values here: the tokens
 * stay empty, requestdate is the time the bean is built, uuid is the device id BaseApplication holds.
 */
public class BaseRequest {
    private String token = "";
    private String token2 = "";
    private String token3 = "";
    private String requestdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    private String uuid = BaseApplication.getUuid();

    public BaseRequest() {
    }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getToken2() { return token2; }
    public void setToken2(String token2) { this.token2 = token2; }
    public String getToken3() { return token3; }
    public void setToken3(String token3) { this.token3 = token3; }
    public String getRequestdate() { return requestdate; }
    public void setRequestdate(String requestdate) { this.requestdate = requestdate; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
}
