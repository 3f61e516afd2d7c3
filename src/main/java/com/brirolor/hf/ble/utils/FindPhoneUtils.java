/*
 * Alerts the user when a paired device asks to find the phone: it plays a sound, shows a toast,
 * vibrates with a fixed pattern and posts a status-bar notification. The sound player, toast
 * helper and vibrator are reached through shared helpers, and the application context comes from
 * MyApp for both vibration and the notification.
 */
package com.brirolor.hf.ble.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.utils.NotificationUtils;
import com.brirolor.hf.utils.VibratorUtils;

public class FindPhoneUtils {
    /**
     * Pattern passed to VibratorUtils together with -1.
     */
    static long longs[] = { 1000, 600, 500, 600, 300 };
    public static final int APP_NOTIFICATION_ID = 1111;

    /**
     * 在发现手机的时候,应该做的事情
     */
    public static void findPhone(){
        // 播放发现手机提示音
        SoundPlayUtil.getLostPlayUtil().play();
        // 提示发现手机
        ToastHelper.getToastHelper().show(R.string.device_is_found_phone);
        // 振动
        VibratorUtils.getInstance(MyApp.getApplication()).vibrator(longs, -1);
        // 顶部状态栏通知
        openNotify(MyApp.getApplication());
    }

    private static void openNotify(Context mContext) {
        Notification notification = NotificationUtils.CreateAppNotification(mContext,
                null,
                getResources().getString(R.string.device_is_found_phone),
                getString(R.string.app_name));
        // Auto-cancel removes the notification when the user taps it; plain assignment also drops
        // any other flags the helper set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling the fixed ID first means each find posts the notification afresh and never
        // stacks a second one.
        manager.cancel(APP_NOTIFICATION_ID);
        manager.notify(APP_NOTIFICATION_ID, notification);
    }

    static Resources getResources() {
        return MyApp.getApplication().getResources();
    }

    static String getString(int id) {
        return getResources().getString(id);
    }
}
