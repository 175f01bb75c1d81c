// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerifyUIConfig: the look of the one-click
// login page. The Builder keeps every value Ut.kt sets (plus the custom views and their click
// callbacks) in the config build() returns; no page is drawn here, as one-click login is unavailable.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    boolean statusBarHidden;
    int numFieldOffsetY;
    int sloganOffsetY;
    int logoOffsetY;
    int sloganTextColor;
    boolean privacyState;
    String logoImgPath;
    boolean navTransparent;
    String navReturnImgPath;
    int numberColor;
    String logBtnImgPath;
    int logBtnTextColor;
    String logBtnText;
    int logBtnOffsetY;
    int logBtnWidth;
    int logBtnHeight;
    String uncheckedImgPath;
    String checkedImgPath;
    int privacyCheckboxSize;
    boolean privacyCheckboxInCenter;
    int privacyTextWidth;
    boolean privacyCheckboxHidden;
    boolean privacyTextCenterGravity;
    int privacyTextSize;
    int privacyOffsetY;
    int appPrivacyBaseColor;
    int appPrivacyColor;
    boolean hintToastEnabled;
    Toast hintToast;
    List<PrivacyBean> privacyNameAndUrlBeanList = new ArrayList<>();
    final List<CustomView> navControlViews = new ArrayList<>();
    final List<CustomView> customViews = new ArrayList<>();

    JVerifyUIConfig() {
    }

    /** A view added to the page, whether tapping it closes the page, and its click callback. */
    static final class CustomView {
        final View view;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {

        private JVerifyUIConfig config = new JVerifyUIConfig();

        public Builder() {
        }

        public Builder setStatusBarHidden(boolean value) {
            config.statusBarHidden = value;
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            config.numFieldOffsetY = value;
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            config.sloganOffsetY = value;
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            config.logoOffsetY = value;
            return this;
        }

        public Builder setSloganTextColor(int value) {
            config.sloganTextColor = value;
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            config.privacyState = value;
            return this;
        }

        public Builder setLogoImgPath(String value) {
            config.logoImgPath = value;
            return this;
        }

        public Builder setNavTransparent(boolean value) {
            config.navTransparent = value;
            return this;
        }

        public Builder setNavReturnImgPath(String value) {
            config.navReturnImgPath = value;
            return this;
        }

        public Builder setNumberColor(int value) {
            config.numberColor = value;
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            config.logBtnImgPath = value;
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            config.logBtnTextColor = value;
            return this;
        }

        public Builder setLogBtnText(String value) {
            config.logBtnText = value;
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            config.logBtnOffsetY = value;
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            config.logBtnWidth = value;
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            config.logBtnHeight = value;
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            config.uncheckedImgPath = value;
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            config.checkedImgPath = value;
            return this;
        }

        public Builder setPrivacyCheckboxSize(int value) {
            config.privacyCheckboxSize = value;
            return this;
        }

        public Builder setPrivacyCheckboxInCenter(boolean value) {
            config.privacyCheckboxInCenter = value;
            return this;
        }

        public Builder setPrivacyTextWidth(int value) {
            config.privacyTextWidth = value;
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean value) {
            config.privacyCheckboxHidden = value;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            config.privacyTextCenterGravity = value;
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            config.privacyTextSize = value;
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            config.privacyOffsetY = value;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            config.appPrivacyBaseColor = baseColor;
            config.appPrivacyColor = privacyColor;
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            config.hintToastEnabled = enable;
            config.hintToast = toast;
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) {
            config.privacyNameAndUrlBeanList = list == null ? new ArrayList<PrivacyBean>() : new ArrayList<>(list);
            return this;
        }

        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) {
            config.navControlViews.add(new CustomView(view, false, callback));
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            config.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        /** The config built so far; the Builder starts a fresh one afterwards. */
        public JVerifyUIConfig build() {
            JVerifyUIConfig built = config;
            config = new JVerifyUIConfig();
            return built;
        }
    }
}
