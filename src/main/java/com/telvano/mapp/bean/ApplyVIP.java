package com.telvano.mapp.bean;

/** ApplyVIP answer. payStr: WeChat "partnerId;prepayId;package;nonceStr;timeStamp;sign;appid;out_trade_no", Alipay an order string. */
public class ApplyVIP {
    private String payStr = "";

    public String getPayStr() { return payStr; }
    public void setPayStr(String payStr) { this.payStr = payStr; }

    public ApplyVIP() {
    }
}
