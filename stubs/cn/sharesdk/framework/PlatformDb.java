// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account a platform holds after
// authorization (user id = the openid sent to the server, name, icon, gender), empty before it.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    PlatformDb() {
    }

    public String get(String key) {
        return values.get(key);
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    /** The stored values as a JSON object string. */
    public String exportData() {
        return new JSONObject(values).toString();
    }
}
