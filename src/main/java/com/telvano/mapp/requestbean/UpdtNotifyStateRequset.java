/*
 * Request bean naming a message by msgid and an operation by optype; both are strings that stay ""
 * until set.
 */
package com.telvano.mapp.requestbean;

public class UpdtNotifyStateRequset extends BaseRequest {
    private String msgid = "";
    private String optype = "";

    public UpdtNotifyStateRequset() {
    }

    public String getMsgid() { return msgid; }
    public void setMsgid(String msgid) { this.msgid = msgid; }
    public String getOptype() { return optype; }
    public void setOptype(String optype) { this.optype = optype; }
}
