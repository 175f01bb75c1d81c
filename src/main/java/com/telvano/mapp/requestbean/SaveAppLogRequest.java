/*
 * Request bean for saving an app log entry: a log type and a free remark. Both are strings that
 * default to "" until set.
 */
package com.telvano.mapp.requestbean;

public class SaveAppLogRequest extends BaseRequest {
    private String logtype = "";
    private String remark = "";

    public SaveAppLogRequest() {
    }

    public String getLogtype() { return logtype; }
    public void setLogtype(String logtype) { this.logtype = logtype; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
