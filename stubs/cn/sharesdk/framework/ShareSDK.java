// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: getPlatform hands out the one Wechat or
// QQ stand-in platform (see Platform for how they answer here); other names give null.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static Platform wechat;
    private static Platform qq;

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            if (wechat == null) {
                wechat = new Wechat();
            }
            return wechat;
        }
        if (QQ.NAME.equals(name)) {
            if (qq == null) {
                qq = new QQ();
            }
            return qq;
        }
        return null;
    }
}
