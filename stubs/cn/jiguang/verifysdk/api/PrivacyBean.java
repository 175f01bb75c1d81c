// Stand-in for JVerification's cn.jiguang.verifysdk.api.PrivacyBean: one agreement link shown on
// the one-click login page (name, url, separator placed before it), which never opens here.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {

    public PrivacyBean(String name, String url, String separator) {
    }
}
