// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat): signs in with the
// device's stand-in account (see Platform); its profile uses WeChat's keys ("sex" "0" = unknown,
// "headimgurl" empty).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void putProfile(HashMap<String, Object> res) {
        res.put("sex", "0");
        res.put("headimgurl", "");
    }
}
