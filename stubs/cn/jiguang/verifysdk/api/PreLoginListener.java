// Stand-in for JVerification's cn.jiguang.verifysdk.api.PreLoginListener: the answer to preLogin
// (7000 = number pre-fetched; anything else = one-click login unavailable).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
