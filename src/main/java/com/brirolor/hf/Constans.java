/*
 * Collects app-wide flags and the SharedPreferences file name and keys used to store user info,
 * device settings, alarms and wearing mode. isNetVersion is the one mutable flag, and it decides
 * whether startup in WelcomeActivity goes through login.
 */
package com.brirolor.hf;

public class Constans {
    /**
     * A compile-time constant, so the compiler can drop code guarded by it if it is set to false.
     */
    public static final boolean isDebug = true; //log
    /**
     * Name of the SharedPreferences file, while the constants below are keys or entry names used
     * with it.
     */
    public static final String SHAREDPREFERENCES_FILENAME = "yscoco_small_shar";
    public static final String SHAREDPREFERENCES_USERINFO = "user"; //用户个人信息
    public static final String SHAREDPREFERENCES_KEY_DEVICE_NAME = "key_device_name";
    public static final String SHAREDPREFERENCES_KEY_DISTURB_MODE = "key_disturb_mode";
    public static final String SHAREDPREFERENCES_KEY_SLEEP_MONITORING = "key_sleep_monitoring";
    public static final String SHAREDPREFERENCES_KEY_HAND_BRIGHT = "key_hand_bright";
    public static final String SHAREDPREFERENCES_KEY_HEART_AUTO = "key_heart_auto";
    public static final String SHAREDPREFERENCES_KEY_SET_LANGUAGE = "key_set_language";
    public static final String SHAREDPREFERENCES_KEY_NOTIFY_REMIND = "key_notify_remind";
    public static final String SHAREDPREFERENCES_KEY_PRIVACY_SHOW = "key_privacy_show";
    public static final String SHAREDPREFERENCES_KEY_SEDENTARY_REMIND = "key_sedentary_remind";
    public static final String SHAREDPREFERENCES_SETTING_DEVICE_BASIS = "setting_device_basis";
    public static final String SHAREDPREFERENCES_ALARM_CLOCK = "alarm_clock";
    public static final String SHAREDPREFERENCES_WEARING_WAY = "wearing_way";
    /**
     * Not final, so it can be flipped at runtime. WelcomeActivity.start reads it after its 500 ms
     * delay to pick openStartNet, which requires login, or openStart, which uses a local default
     * profile.
     */
    public static boolean isNetVersion = false;
    public static final String SHAREDPREFERENCES_USERID_CODE = "userid_code";
}
