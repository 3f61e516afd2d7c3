// Replacement for the app's confirm dialog: an AlertDialog with title, content, cancel and confirm buttons.
package com.ys.module.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Use: new ConfigDialogUtils(context).builder().setTitle(..).setContent(..).setRightBack(..).show().
 * The left button only closes the dialog; the right (confirm) button closes it and calls the
 * callback.
 */
public class ConfigDialogUtils {
    /** Passed to RightCallBack.rightBtn: the right button was pressed. */
    public static final int RIGHT = 1;

    private final Context context;
    private AlertDialog dialog;
    private RightCallBack rightCallBack;

    public ConfigDialogUtils(Context context) {
        this.context = context;
    }

    public ConfigDialogUtils builder() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (rightCallBack != null) {
                            rightCallBack.rightBtn(RIGHT);
                        }
                    }
                });
        return this;
    }

    public ConfigDialogUtils setTitle(int resId) {
        dialog.setTitle(resId);
        return this;
    }

    public ConfigDialogUtils setContent(int resId) {
        dialog.setMessage(context.getString(resId));
        return this;
    }

    public ConfigDialogUtils setContent(String content) {
        dialog.setMessage(content);
        return this;
    }

    public ConfigDialogUtils setRightBack(RightCallBack rightCallBack) {
        this.rightCallBack = rightCallBack;
        return this;
    }

    public ConfigDialogUtils show() {
        dialog.show();
        return this;
    }

    public interface RightCallBack {
        void rightBtn(int from);
    }
}
