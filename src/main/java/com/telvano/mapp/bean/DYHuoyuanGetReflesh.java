/*
 * Holds three text values, interval, times and options, each starting as an empty string so an
 * unset value reads as "" rather than null, while a setter stores whatever it is given, null
 * included.
 */
package com.telvano.mapp.bean;

/** DYHuoyuanGetReflesh answer. */
public class DYHuoyuanGetReflesh {
    private String interval = "";
    private String times = "";
    private String options = "";

    public String getInterval() { return interval; }
    public void setInterval(String interval) { this.interval = interval; }
    public String getTimes() { return times; }
    public void setTimes(String times) { this.times = times; }
    public String getOptions() { return options; }
    public void setOptions(String options) { this.options = options; }

    public DYHuoyuanGetReflesh() {
    }
}
