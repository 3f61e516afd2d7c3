// Replacement for the second BLE helper library's push callback: app notifications, incoming calls and SMS.
package ycble.runchinaup.aider.callback;

import android.content.Context;

import ycble.runchinaup.aider.MsgType;

public interface MsgCallback {
    /**
     * A notification posted by an app of a known type.
     */
    void onAppMsgReceive(Context context, String pkg, MsgType type, String title, String content);

    /**
     * A call state change: type 0 ringing (incoming), 1 calling (outgoing), 2 not answered, 3 ended,
     * 4 answered. name is the contact name, or the number when it is not a contact.
     */
    void onPhoneInComing(String tel, String name, int type);

    /**
     * An incoming SMS; name is the contact name, or the number when it is not a contact.
     */
    void onMessageReceive(String number, String name, String content);
}
