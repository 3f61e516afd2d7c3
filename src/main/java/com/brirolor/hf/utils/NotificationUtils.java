/*
 * Builds a Notification with text, title, launcher icon and tap intent, choosing the channel-based
 * builder on Android 8.0 and later.
 */
package com.brirolor.hf.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.brirolor.hf.R;

public  class NotificationUtils {

    /**
     *  版本适配的创建Notification方法
     * @param context 上下文
     * @param pendingIntent 当需要用户点击后，启动的intent 用户自定义
     * @param context_text notification里面的文字信息
     * @param context_title context_titl信息
     * @return 返回已经构建好的Notification
     */
    public static Notification CreateAppNotification(Context context, PendingIntent pendingIntent, String context_text, String context_title) {
        Notification.Builder builder;
        final int version = Build.VERSION.SDK_INT;
        // From Android 8.0 a notification without a channel is not shown, so a low-importance
        // channel is created on each call and the builder must use the same id string.
        if (version >= Build.VERSION_CODES.O) {

            //普通notification适配
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            //开启通知提醒渠道，可根据用户提醒需求控制
            NotificationChannel channel =
                    new NotificationChannel("channel_id_lysh", "channel_name_lysh",
                            NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, "channel_id_lysh");

        } else {
            //普通notification适配
            builder = new Notification.Builder(context);
        }

        // Asks the system to show the post time; the small icon set below is required for the
        // notification to be displayed.
        builder.setShowWhen(true);
        return builder.setContentText(context_text)
                .setContentTitle(context_title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();
    }
}
