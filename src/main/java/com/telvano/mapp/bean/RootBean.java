package com.telvano.mapp.bean;

/** Status envelope every answer carries: result "1" = success, message = server text. */
public class RootBean {
    private String result = "";
    private String message = "";

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public RootBean() {
    }
}
