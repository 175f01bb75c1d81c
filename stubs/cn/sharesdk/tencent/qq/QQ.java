// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ): signs in with the device's
// stand-in account (see Platform); its profile uses QQ's keys ("gender" and "figureurl_qq_2" empty).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void putProfile(HashMap<String, Object> res) {
        res.put("gender", "");
        res.put("figureurl_qq_2", "");
    }
}
