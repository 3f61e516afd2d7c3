package com.brirolor.hf.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.brirolor.hf.Constans;
import com.brirolor.hf.sharedpreferences.SpUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * The offline user id: the "userid_code" that an unbind draws anew, then the phone's id. The code
 * leads, so the first 8 characters the bind sends change after an unbind too.
 */
public class GetDeviceId {
    private static final String KEY_DEVICE_UUID = "device_uuid";

    public static String getDeviceId(Context context) {
        int code = (int) SpUtils.getData(Constans.SHAREDPREFERENCES_USERID_CODE, 0);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            // No ANDROID_ID on this system: a random id, drawn once and kept.
            androidId = (String) SpUtils.getData(KEY_DEVICE_UUID, "");
            if (TextUtils.isEmpty(androidId)) {
                androidId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                SpUtils.saveData(KEY_DEVICE_UUID, androidId);
            }
        }
        return String.format(Locale.ENGLISH, "%04d", code) + androidId;
    }
}
