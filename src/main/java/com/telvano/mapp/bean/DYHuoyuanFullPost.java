/*
 * Holds three answer strings as received, each starting empty; nothing here ties confirmMsg to
 * needConfirm.
 */
package com.telvano.mapp.bean;

/** DYHuoyuanFullPost / DYHuoyuanQuickPost answer. */
public class DYHuoyuanFullPost {
    private String needConfirm = "";
    private String confirmMsg = "";
    /**
     * Because the default is empty, an empty infoNo cannot be told apart from one never sent.
     */
    private String infoNo = "";

    public String getNeedConfirm() { return needConfirm; }
    public void setNeedConfirm(String needConfirm) { this.needConfirm = needConfirm; }
    public String getConfirmMsg() { return confirmMsg; }
    public void setConfirmMsg(String confirmMsg) { this.confirmMsg = confirmMsg; }
    public String getInfoNo() { return infoNo; }
    public void setInfoNo(String infoNo) { this.infoNo = infoNo; }

    public DYHuoyuanFullPost() {
    }
}
