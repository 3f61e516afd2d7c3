/*
 * Wires the device settings screen. It looks up the title bar, the device-name and setting-value
 * labels, the vibration checkbox, a set of icon image views and a band image, and stores them in
 * the activity's fields. Taps on eighteen views go to the activity's single click(View) method,
 * and the tapped view is passed along, so click can only tell the rows apart by that view, for
 * example by its id. The constructor that takes only the activity roots every lookup at its
 * window's decor view. unbind undoes this setup once: it nulls the activity fields, removes each
 * listener and drops the views it holds.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity that receives the views, and unbind sets it to null, which is how a
     * repeated unbind is detected.
     */
    private DeviceSettingActivity target;

    /**
     * Each view below gets a click listener in the constructor and is kept so that unbind can
     * remove it. Two of them are also stored in activity fields; the rest are held only here.
     */
    private View deviceInfoLayoutView;
    private View unbindDeviceView;
    private View messageRemindView;
    private View alarmRemindView;
    private View sedentaryRemindView;
    private View remoteControlView;
    private View moreSettingView;
    private View handBrightSwitchView;
    private View sleepMonitoringSwitchView;
    private View heartRateSwitchView;
    private View disturbModeView;
    private View findDeviceView;
    private View restoreFactoryView;
    private View equipmentUpdateView;
    private View languageView;
    private View wearingWayView;
    private View systemTimeView;
    private View bindDeviceView;

    /**
     * Use this form only after the activity's content view is set, since every lookup below
     * searches the decor view and throws on a missing id.
     */
    @UiThread
    public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired lookup throws IllegalStateException if the id is absent from source or the
     * view has the wrong type, naming the field or method in the message. A layout missing any of
     * these ids therefore fails at bind time rather than later with a null field.
     */
    @UiThread
    public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
        this.target = target;

        // This local is reused for every clickable view so that one reference can go to the
        // activity field cast, the listener and the private field.
        View view;
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
        target.tv_setting_language2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_language2, "field 'tv_setting_language2'", TextView.class);
        target.tv_setting_wearing_way2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_wearing_way2, "field 'tv_setting_wearing_way2'", TextView.class);
        // cb_vibration gets no listener here, so its checked state is not routed to click by this
        // class.
        target.cb_vibration = Utils.findRequiredViewAsType(source, R.id.cb_vibration, "field 'cb_vibration'", CheckBox.class);
        // This row is both a field and a click target, so it is found as a plain View and then
        // cast, letting one lookup serve both. The cast throws if the view is not a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.device_info_layout, "field 'deviceInfoSkinLayout' and method 'click'");
        target.deviceInfoSkinLayout = Utils.castView(view, R.id.device_info_layout, "field 'deviceInfoSkinLayout'", RelativeLayout.class);
        deviceInfoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is handed on unchanged, so click receives the view whose id is
                // R.id.device_info_layout.
                target.click(v);
            }
        });
        // These icon image views are only stored and get no listener; the clickable targets are
        // the rl_ ids bound further down.
        target.messageRemindSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_remind, "field 'messageRemindSkinIcon'", ImageView.class);
        target.alarmClockSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_alarm_remind, "field 'alarmClockSkinIcon'", ImageView.class);
        target.sedentaryRemindSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_sedentary_remind, "field 'sedentaryRemindSkinIcon'", ImageView.class);
        target.remoteControlSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_remote_control, "field 'remoteControlSkinIcon'", ImageView.class);
        target.findDeviceSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_set_find_device, "field 'findDeviceSkinIcon'", ImageView.class);
        target.resetSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_restore_factory, "field 'resetSkinIcon'", ImageView.class);
        target.deviceUpgSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_equipment_update, "field 'deviceUpgSkinIcon'", ImageView.class);
        target.languageSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_language, "field 'languageSkinIcon'", ImageView.class);
        target.wearTypeSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_wearing_way, "field 'wearTypeSkinIcon'", ImageView.class);
        target.syncSysTimeSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_system_time, "field 'syncSysTimeSkinIcon'", ImageView.class);
        target.vibrationSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_vibration_switch, "field 'vibrationSkinIcon'", ImageView.class);
        target.handBrightSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_hand_bright_switch, "field 'handBrightSkinIcon'", ImageView.class);
        target.sleepMonitorkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_sleep_monitoring_switch, "field 'sleepMonitorkinIcon'", ImageView.class);
        target.hrAutoMeasureSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_switch, "field 'hrAutoMeasureSkinIcon'", ImageView.class);
        target.disturbSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_disturb_mode, "field 'disturbSkinIcon'", ImageView.class);
        // This uses the same lookup-then-cast pattern as the info row: the tv_unbandle_device
        // label is kept as a TextView field and is also a click target.
        view = Utils.findRequiredView(source, R.id.tv_unbandle_device, "field 'unbindDeviceSkinTv' and method 'click'");
        target.unbindDeviceSkinTv = Utils.castView(view, R.id.tv_unbandle_device, "field 'unbindDeviceSkinTv'", TextView.class);
        unbindDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // mBandImg is stored only, so taps on it are not routed to click by this binding.
        target.mBandImg = Utils.findRequiredViewAsType(source, R.id.iv_band, "field 'mBandImg'", ImageView.class);
        // From here on, each view is bound for its click only: the description string names just
        // the method, and the view is kept in a private field, not in the activity.
        view = Utils.findRequiredView(source, R.id.rl_message_remind, "method 'click'");
        messageRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Every row listener forwards to the same click(View). Adding a row therefore means adding
        // both a listener here and a matching listener-removal pair in unbind.
        view = Utils.findRequiredView(source, R.id.rl_alarm_remind, "method 'click'");
        alarmRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sedentary_remind, "method 'click'");
        sedentaryRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remote_control, "method 'click'");
        remoteControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_more_setting, "method 'click'");
        moreSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The three switch rows for hand bright, sleep monitoring and heart rate are clickable
        // here. The ImageViews with the iv_ ids found above carry no listener.
        view = Utils.findRequiredView(source, R.id.rl_hand_bright_switch, "method 'click'");
        handBrightSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sleep_monitoring_switch, "method 'click'");
        sleepMonitoringSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_heart_rate_switch, "method 'click'");
        heartRateSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // If the id for this row is missing, the lookup throws at bind time with method 'click'
        // named in the message, before any later row is bound.
        view = Utils.findRequiredView(source, R.id.rl_disturb_mode, "method 'click'");
        disturbModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_find_device, "method 'click'");
        findDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_restore_factory, "method 'click'");
        restoreFactoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_equipment_update, "method 'click'");
        equipmentUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_language, "method 'click'");
        languageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_wearing_way, "method 'click'");
        wearingWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_system_time, "method 'click'");
        systemTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // This is the last binding. The bind row's id is rl_bandle_device while the unbind label
        // above is tv_unbandle_device, so click sees two different ids for the two actions.
        view = Utils.findRequiredView(source, R.id.rl_bandle_device, "method 'click'");
        bindDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * This may run at most once per binding. Afterwards the activity's bound view fields are null,
     * so code that reads them later gets null.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeviceSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a second call reaches the throw above even
        // if this one stops partway.
        this.target = null;

        // Only the activity's references are nulled here; the views themselves stay in the layout.
        target.tb_title = null;
        target.tv_device_name = null;
        target.tv_setting_language2 = null;
        target.tv_setting_wearing_way2 = null;
        target.cb_vibration = null;
        target.deviceInfoSkinLayout = null;
        target.messageRemindSkinIcon = null;
        target.alarmClockSkinIcon = null;
        target.sedentaryRemindSkinIcon = null;
        target.remoteControlSkinIcon = null;
        target.findDeviceSkinIcon = null;
        target.resetSkinIcon = null;
        target.deviceUpgSkinIcon = null;
        target.languageSkinIcon = null;
        target.wearTypeSkinIcon = null;
        target.syncSysTimeSkinIcon = null;
        target.vibrationSkinIcon = null;
        target.handBrightSkinIcon = null;
        target.sleepMonitorkinIcon = null;
        target.hrAutoMeasureSkinIcon = null;
        target.disturbSkinIcon = null;
        target.unbindDeviceSkinTv = null;
        target.mBandImg = null;

        // Each anonymous listener captures the final target, so a listener left on a view would
        // keep the activity reachable through that view.
        deviceInfoLayoutView.setOnClickListener(null);
        deviceInfoLayoutView = null;
        // unbindDeviceView and deviceInfoLayoutView hold the same objects as the two activity
        // fields nulled above, so removing their listeners here covers those fields too.
        unbindDeviceView.setOnClickListener(null);
        unbindDeviceView = null;
        messageRemindView.setOnClickListener(null);
        messageRemindView = null;
        alarmRemindView.setOnClickListener(null);
        alarmRemindView = null;
        sedentaryRemindView.setOnClickListener(null);
        sedentaryRemindView = null;
        remoteControlView.setOnClickListener(null);
        remoteControlView = null;
        moreSettingView.setOnClickListener(null);
        moreSettingView = null;
        handBrightSwitchView.setOnClickListener(null);
        handBrightSwitchView = null;
        sleepMonitoringSwitchView.setOnClickListener(null);
        sleepMonitoringSwitchView = null;
        heartRateSwitchView.setOnClickListener(null);
        heartRateSwitchView = null;
        disturbModeView.setOnClickListener(null);
        disturbModeView = null;
        findDeviceView.setOnClickListener(null);
        findDeviceView = null;
        restoreFactoryView.setOnClickListener(null);
        restoreFactoryView = null;
        equipmentUpdateView.setOnClickListener(null);
        equipmentUpdateView = null;
        languageView.setOnClickListener(null);
        languageView = null;
        wearingWayView.setOnClickListener(null);
        wearingWayView = null;
        systemTimeView.setOnClickListener(null);
        systemTimeView = null;
        // The private view fields are nulled as their listeners come off, so once unbind returns
        // this binding holds no view references.
        bindDeviceView.setOnClickListener(null);
        bindDeviceView = null;
    }
}
