// Replacement for the dialog library's dialog button: text, kind and click listener of one action.
package com.qmuiteam.qmui.widget.dialog;

/**
 * One button of a QMUIDialog. ACTION_PROP_NEGATIVE draws it in red (a destructive choice).
 */
public class QMUIDialogAction {
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    final int iconRes;
    final CharSequence text;
    final int prop;
    final ActionListener listener;

    QMUIDialogAction(int iconRes, CharSequence text, int prop, ActionListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    public interface ActionListener {
        /**
         * index: the action's position among the dialog's actions. The dialog stays open until
         * the listener dismisses it.
         */
        void onClick(QMUIDialog dialog, int index);
    }
}
