/*
 * Holds two text values, needConfirm and confirmMsg, both empty by default; needConfirm is text
 * rather than a boolean, so callers decide by comparing strings.
 */
package com.telvano.mapp.bean;

/** DYHuoyuanSetTop answer. */
public class DYHuoyuanSetTop {
    private String needConfirm = "";
    private String confirmMsg = "";

    public String getNeedConfirm() { return needConfirm; }
    public void setNeedConfirm(String needConfirm) { this.needConfirm = needConfirm; }
    public String getConfirmMsg() { return confirmMsg; }
    public void setConfirmMsg(String confirmMsg) { this.confirmMsg = confirmMsg; }

    public DYHuoyuanSetTop() {
    }
}
