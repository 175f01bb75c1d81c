package com.telvano.mapp;

import java.util.Date;

/**
 * Process-wide app state: request and refresh times, the reload interval and the search-hint
 * settings the server hands out. Kotlin reads LastReqDate/TimeRefleshDate both as the public
 * fields and through the getters (property lastReqDate); both forms share one value.
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    /** Time of the last (re)load of the main data. */
    public Date LastReqDate = new Date();
    /** Time the cargo list's "now" stamps were last refreshed. */
    public Date TimeRefleshDate = new Date();

    private int appStatus = 0;
    private int reloadMins = 30;
    private int IsSearch = 0;
    private Date LastSearchDate = new Date();
    private String SearchTimeSec = "60";
    private String ReSearchSec = "60";
    private String ReSearchWords = "";
    private String NeedShowWords = "0";
    private String showVIP = "";
    private String vipName = "";
    private String vipMob = "";
    private String vipUrl = "";

    private AppStatusManager() {
    }

    public Date getLastReqDate() { return LastReqDate; }
    public void setLastReqDate(Date value) { LastReqDate = value; }
    public Date getTimeRefleshDate() { return TimeRefleshDate; }
    public void setTimeRefleshDate(Date value) { TimeRefleshDate = value; }

    public int getAppStatus() { return appStatus; }
    public void setAppStatus(int value) { appStatus = value; }
    public int getReloadMins() { return reloadMins; }
    public void setReloadMins(int value) { reloadMins = value; }
    public int getIsSearch() { return IsSearch; }
    public void setIsSearch(int value) { IsSearch = value; }
    public Date getLastSearchDate() { return LastSearchDate; }
    public void setLastSearchDate(Date value) { LastSearchDate = value; }
    public String getSearchTimeSec() { return SearchTimeSec; }
    public void setSearchTimeSec(String value) { SearchTimeSec = value; }
    public String getReSearchSec() { return ReSearchSec; }
    public void setReSearchSec(String value) { ReSearchSec = value; }
    public String getReSearchWords() { return ReSearchWords; }
    public void setReSearchWords(String value) { ReSearchWords = value; }
    public String getNeedShowWords() { return NeedShowWords; }
    public void setNeedShowWords(String value) { NeedShowWords = value; }
    public String getShowVIP() { return showVIP; }
    public void setShowVIP(String value) { showVIP = value; }
    public String getVipName() { return vipName; }
    public void setVipName(String value) { vipName = value; }
    public String getVipMob() { return vipMob; }
    public void setVipMob(String value) { vipMob = value; }
    public String getVipUrl() { return vipUrl; }
    public void setVipUrl(String value) { vipUrl = value; }
}
