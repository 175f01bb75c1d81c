// Stand-in for JVerification's cn.jiguang.verifysdk.api.VerifyListener: the answer to loginAuth
// (6000 = content is the login token; anything else = failed, content says why).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
