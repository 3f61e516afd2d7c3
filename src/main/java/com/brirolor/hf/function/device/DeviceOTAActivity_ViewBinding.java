/*
 * Connects the OTA activity's title bar, progress view and progress label to its fields, and sends
 * taps on the start button to the activity's no-argument click method. The two-argument
 * constructor does every lookup against a root view, and the one-argument form uses the activity
 * window's decor view as that root. unbind clears the fields and the listener, and it throws if it
 * is called again.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.viewModule.ProgressView;

public class DeviceOTAActivity_ViewBinding implements Unbinder {
    private DeviceOTAActivity target;

    /**
     * Kept only so that unbind can detach the click listener from this same view later.
     */
    private View otaStartBtnView;

    @UiThread
    public DeviceOTAActivity_ViewBinding(DeviceOTAActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceOTAActivity_ViewBinding(final DeviceOTAActivity target, View source) {
        this.target = target;

        View view;
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.ota_progress_view = Utils.findRequiredViewAsType(source, R.id.ota_progress_view, "field 'ota_progress_view'", ProgressView.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ota_start_btn, "method 'click'");
        otaStartBtnView = view;
        // The debouncing listener ignores a tap that follows another too quickly, so a fast double
        // tap on the start button reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceOTAActivity target = this.target;
        // Nulling target before anything else makes a second unbind fail here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.ota_progress_view = null;
        target.progressTv = null;

        otaStartBtnView.setOnClickListener(null);
        otaStartBtnView = null;
    }
}
