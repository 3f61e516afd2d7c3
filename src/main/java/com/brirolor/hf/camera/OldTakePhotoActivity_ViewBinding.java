/*
 * Butter Knife binding that looks up the camera view and three buttons and attaches the activity's
 * click handlers to them. unbind reverses this: it clears the field and detaches the listeners,
 * and it may run only once.
 */
package com.brirolor.hf.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;

public class OldTakePhotoActivity_ViewBinding implements Unbinder {
    private OldTakePhotoActivity target;

    private View view2131297086;
    private View view2131296484;
    private View view2131297080;

    @UiThread
    public OldTakePhotoActivity_ViewBinding(OldTakePhotoActivity target) {
        // Views are looked up from the window's decor view, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OldTakePhotoActivity_ViewBinding(final OldTakePhotoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field or
        // method in that error.
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
        view = Utils.findRequiredView(source, R.id.take_phone_img, "method 'takePhone'");
        // Each button is kept so unbind can remove its listener.
        view2131297086 = view;
        // The debouncing listener ignores extra clicks that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.takePhone(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.flash_img, "method 'flashMode'");
        view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.flashMode(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_img, "method 'switchCamera'");
        view2131297080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.switchCamera(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OldTakePhotoActivity target = this.target;
        // A second unbind throws. Clearing target first ensures each later call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraView = null;

        // Removing the listeners stops the views from holding references back to the activity.
        view2131297086.setOnClickListener(null);
        view2131297086 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
        view2131297080.setOnClickListener(null);
        view2131297080 = null;
    }
}
