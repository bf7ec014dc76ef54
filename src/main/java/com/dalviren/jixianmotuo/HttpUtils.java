/*
 * Mutable static settings shared process-wide: the login button state, ad switches, the device
 * brand, and an IMEI field that stays null until assigned.
 */
package com.dalviren.jixianmotuo;

import android.os.Build;

public class HttpUtils {
    // 登录时发给 LoginPanel 的按钮状态
    public static String isBtnVisable = "1";
    // 广告开关：总开关、插屏、关卡插屏
    public static boolean isAdState = true;
    public static boolean isAllinterAd = true;
    public static boolean isLevelAd = true;

    public static String brand = Build.BRAND;
    public static String mPhoneImei;
}
