// Replacement for the app's code-button countdown: disables the button and counts down 60 seconds on it.
package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountTimer extends CountDownTimer {
    private static final long TOTAL_MS = 60 * 1000;
    private static final long TICK_MS = 1000;

    private final TextView textView;
    private final CharSequence originalText;

    public MyCountTimer(TextView textView) {
        super(TOTAL_MS, TICK_MS);
        this.textView = textView;
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(originalText);
    }
}
