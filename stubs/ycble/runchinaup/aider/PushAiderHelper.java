// Replacement for the second BLE helper library's push helper: hands the app's MsgCallback the notifications of
// known apps (through NotifyListenerService, a NotificationListenerService the user grants access to), incoming
// calls (PHONE_STATE broadcast) and SMS (SMS_RECEIVED broadcast), through receivers start() registers.
package ycble.runchinaup.aider;

import android.Manifest;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ycble.runchinaup.aider.callback.MsgCallback;
import ycble.runchinaup.log.ycBleLog;

public class PushAiderHelper {
    private static PushAiderHelper aiderHelper;

    private Context context;
    private MsgCallback msgCallback;
    private String lastCallState = TelephonyManager.EXTRA_STATE_IDLE;

    public static synchronized PushAiderHelper getAiderHelper() {
        if (aiderHelper == null) {
            aiderHelper = new PushAiderHelper();
        }
        return aiderHelper;
    }

    private PushAiderHelper() {
    }

    /**
     * Starts listening for calls and SMS. App notifications arrive once the user has granted notification access
     * (isNotifyEnable / goToSettingNotificationAccess).
     */
    public void start(Context ctx) {
        context = ctx.getApplicationContext();
        context.registerReceiver(phoneReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        context.registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    public void setMsgReceiveCallback(MsgCallback callback) {
        msgCallback = callback;
    }

    /**
     * Whether the user has granted this app notification access.
     */
    public boolean isNotifyEnable(Context ctx) {
        return NotificationManagerCompat.getEnabledListenerPackages(ctx).contains(ctx.getPackageName());
    }

    /**
     * Opens the system screen where notification access is granted.
     */
    public void goToSettingNotificationAccess(Context ctx) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * From NotifyListenerService: a notification of a known app goes to the callback with its title and text.
     */
    void onNotificationPosted(Context ctx, StatusBarNotification sbn) {
        MsgType type = MsgType.fromPackage(sbn.getPackageName());
        if (type == null || msgCallback == null) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        ycBleLog.e("notification of " + sbn.getPackageName() + ": " + title);
        msgCallback.onAppMsgReceive(ctx, sbn.getPackageName(), type,
                title == null ? "" : title.toString(), text == null ? "" : text.toString());
    }

    private final BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state == null || state.equals(lastCallState)) {
                return;
            }
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // The type passed to MsgCallback.onPhoneInComing: 0 for a ringing call, 1 for any other state.
            int type = TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? 0 : 1;
            lastCallState = state;
            ycBleLog.e("call state " + state + " type " + type);
            if (msgCallback != null) {
                String tel = number == null ? "" : number;
                msgCallback.onPhoneInComing(tel, contactName(ctx, tel), type);
            }
        }
    };

    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0 || msgCallback == null) {
                return;
            }
            StringBuilder body = new StringBuilder();
            for (SmsMessage message : messages) {
                body.append(message.getMessageBody());
            }
            String number = messages[0].getOriginatingAddress();
            ycBleLog.e("sms from " + number);
            msgCallback.onMessageReceive(number, contactName(ctx, number), body.toString());
        }
    };

    /**
     * The contact's display name for a number, or the number itself when it is no contact (or contacts may not
     * be read).
     */
    private static String contactName(Context ctx, String number) {
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = ctx.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return number;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : number;
        } finally {
            cursor.close();
        }
    }
}
