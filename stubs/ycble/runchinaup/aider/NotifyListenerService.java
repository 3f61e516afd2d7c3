// Replacement for the second BLE helper library's notification listener: passes the notifications the system
// posts to PushAiderHelper, which hands those of known apps to the app's MsgCallback. Declared in the manifest
// with the BIND_NOTIFICATION_LISTENER_SERVICE permission; it runs once the user grants notification access.
package ycble.runchinaup.aider;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotifyListenerService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        PushAiderHelper.getAiderHelper().onNotificationPosted(this, sbn);
    }
}
