package com.telvano.mapp.bean;

/** UpdtNotifyState answer (callers read nothing but the status). */
public class UpdtNotifyState {
    public UpdtNotifyState() {
    }
}
