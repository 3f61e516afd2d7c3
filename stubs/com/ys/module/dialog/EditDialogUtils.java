// Replacement for the app's edit dialog: an AlertDialog with a title, one text field, cancel and confirm buttons.
package com.ys.module.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Use: new EditDialogUtils(context).builder(); setContent(old text); setTitle(..).setRightBack(..).show().
 * The confirm button closes the dialog and hands the field's text to the callback.
 */
public class EditDialogUtils {
    /** Passed to RightCallBack.rightBtn: the right button was pressed. */
    public static final int RIGHT = 1;

    private final Context context;
    private AlertDialog dialog;
    private EditText editText;
    private RightCallBack rightCallBack;

    public EditDialogUtils(Context context) {
        this.context = context;
    }

    public EditDialogUtils builder() {
        editText = new EditText(context);
        editText.setSingleLine(true);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(editText);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (rightCallBack != null) {
                            rightCallBack.rightBtn(RIGHT, editText.getText().toString());
                        }
                    }
                });
        return this;
    }

    public EditDialogUtils setTitle(int resId) {
        dialog.setTitle(resId);
        return this;
    }

    /**
     * Fills the field, cursor at the end.
     */
    public EditDialogUtils setContent(String content) {
        editText.setText(content);
        editText.setSelection(editText.getText().length());
        return this;
    }

    public EditDialogUtils setRightBack(RightCallBack rightCallBack) {
        this.rightCallBack = rightCallBack;
        return this;
    }

    public EditDialogUtils show() {
        dialog.show();
        return this;
    }

    public interface RightCallBack {
        void rightBtn(int type, String edittext);
    }
}
