/*
 * Shows and changes the connected band's wearing hand and language, and sends one-shot commands to
 * it (unbind, find, request settings, factory reset, time sync), each as a
 * NotifyOrWriteUtils.writeData call. On init it copies the cached flags BleDataUtils.isLeft and
 * isEnglish into local fields and labels the rows from them. It registers as a BleInfoCallback in
 * init and unregisters in onDestroy. Chooser dialogs report the picked text through the handler,
 * keyed by request code in msg.what; the handler updates the label and local flag, then writes the
 * command if connected. callSettingSuccess then copies the local flag into BleDataUtils on
 * success, or restores the local flag and label from it on failure.
 */
package com.brirolor.hf.function.device;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.GeneralUtils;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.utils.ChooserUtils;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：更多设置
 */
public class MoreSettingActivity extends BaseActivity implements BleInfoCallback {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_setting_time_format2)
    TextView tv_setting_time_format2;   // 选择的时间格式
    @BindView(R.id.tv_setting_language2)
    TextView tv_setting_language2;      // 选择的语言
    @BindView(R.id.tv_setting_wearing_way2)
    TextView tv_setting_wearing_way2;   // 佩戴方式

    /**
     * Request codes given to ChooserUtils and read back as msg.what in the handler, so each must
     * differ from the other two.
     */
    private static final int SELECT_TIME_FORMAT_CODE = 1003;
    private static final int SELECT_LANGUAGE_CODE = 1004;
    private static final int SELECT_WEAR_WAY_CODE = 1005;

    /**
     * One list shared by all three choosers, cleared and refilled before each dialog; the handler
     * compares picked text against the same resource strings, so labels and list entries must
     * match exactly.
     */
    private List<String> itemMoreSettingDatas = new ArrayList<String>();    // 更多设置列表数据
    /**
     * Local, not yet confirmed hand; between sending a change and its result it can differ from
     * BleDataUtils.isLeft, which holds the last confirmed value.
     */
    boolean isLeft = true; // 是否左手
    /**
     * Same pairing as isLeft, against BleDataUtils.isEnglish.
     */
    boolean isEnglish = false; // 是否是英文默认0中文

    @Override
    protected int setLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_more_setting);

        // The flags must be copied before initWearing and initLanguage, which read them to pick
        // the row labels.
        isLeft = BleDataUtils.isLeft;
        isEnglish = BleDataUtils.isEnglish;

        initWearing();          // 初始化佩戴
        initLanguage();         // 初始化设置的语言

        // Needed for callSettingSuccess to reach this screen; paired with removeCallBack in
        // onDestroy.
        BleDataUtils.addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops BleDataUtils from calling back into, and holding on to, a destroyed activity.
        BleDataUtils.removeCallBack(this);
    }

    // 初始化佩戴
    private void initWearing() {
        tv_setting_wearing_way2.setText(isLeft ? R.string.set_basic_left_hand : R.string.set_basic_right_hand);
    }

    // 初始化设置的语言
    private void initLanguage() {
        tv_setting_language2.setText(isEnglish ? R.string.set_format_language_en : R.string.set_format_language_zh);
    }

    @OnClick({R.id.rl_set_find_device, R.id.rl_setting_restore_factory,
            R.id.rl_setting_power_save, R.id.rl_setting_equipment_update,
            R.id.rl_setting_time_format, R.id.rl_setting_language,
            R.id.rl_setting_wearing_way, R.id.rl_setting_system_time, R.id.rl_bandle_device})
    public void click(View view) {
        // Every row is routed here by its id, as wired in the binding class.
        switch (view.getId()) {
            // 解除绑定
            case R.id.rl_bandle_device:
                // Commands guarded by isConnect() do nothing when it returns false, with no
                // message to the user.
                if (isConnect()) {
                    NotifyOrWriteUtils.writeData(null, GeneralUtils.bandleDevice());
                }
                break;
            // 查找设备
            case R.id.rl_set_find_device:
                if (isConnect()) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.findBracelet(true));
                }
                break;
            // 请求设置信息
            case R.id.rl_setting_equipment_update:
                NotifyOrWriteUtils.writeData(null, GeneralUtils.requsetSettingInfo());
                break;
            // 恢复出厂
            case R.id.rl_setting_restore_factory:
                // The reset is sent from the dialog's right-button callback, so the connection is
                // checked when the user confirms, not when the row is tapped.
                new ConfigDialogUtils(this).builder()
                        .setTitle(R.string.hint_text).setContent(R.string.restore_factory_text)
                        .setRightBack(new ConfigDialogUtils.RightCallBack() {
                            @Override
                            public void rightBtn(int type) {
                                if (isConnect()) {
                                    NotifyOrWriteUtils.writeData(null, GeneralUtils.restoreFactory());
                                }
                            }
                        }).show();
                break;
            // 进入省电设置
            case R.id.rl_setting_power_save:
                showActivity(PowerSaveModeActivity.class);
                break;
            // 时间显示格式
            case R.id.rl_setting_time_format:
                // The 24-hour entry (index 1) is always preselected whatever was picked before;
                // the handler only relabels the row for this choice and writes nothing to the
                // band.
                itemMoreSettingDatas.clear();
                itemMoreSettingDatas.add(getString(R.string.time_format_12_text));
                itemMoreSettingDatas.add(getString(R.string.time_format_24_text));
                ChooserUtils.showSingleDialog(this, getString(R.string.time_format_select_text),
                        SELECT_TIME_FORMAT_CODE, handler, itemMoreSettingDatas.get(1),
                        itemMoreSettingDatas);
                break;
            // 语言
            case R.id.rl_setting_language:
                itemMoreSettingDatas.clear();
                itemMoreSettingDatas.add(getString(R.string.set_format_language_zh));
                itemMoreSettingDatas.add(getString(R.string.set_format_language_en));
                // Preselects from isEnglish: true picks index 1, the English label, false picks
                // index 0.
                ChooserUtils.showSingleDialog(this, getString(R.string.set_format_language),
                        SELECT_LANGUAGE_CODE, handler,
                        isEnglish ? itemMoreSettingDatas.get(1) : itemMoreSettingDatas.get(0),
                        itemMoreSettingDatas);
                break;
            // 佩戴方式
            case R.id.rl_setting_wearing_way:
                itemMoreSettingDatas.clear();
                itemMoreSettingDatas.add(getString(R.string.set_basic_left_hand));
                itemMoreSettingDatas.add(getString(R.string.set_basic_right_hand));
                // Preselects from isLeft: true picks index 0, the left-hand label, false picks
                // index 1.
                ChooserUtils.showSingleDialog(this, getString(R.string.set_basic_wearing_way),
                        SELECT_WEAR_WAY_CODE, handler, isLeft ? itemMoreSettingDatas.get(0)
                                : itemMoreSettingDatas.get(1), itemMoreSettingDatas);
                break;
            // 时间同步
            case R.id.rl_setting_system_time:
                if (isConnect()) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingSysTime());
                }
                break;
        }
    }

    /**
     * Built with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread and may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the text of the item picked in the chooser.
            switch (msg.what) {
                // 时间格式
                case SELECT_TIME_FORMAT_CODE:
                    // Time format changes only the label; no flag or command follows.
                    String timeFormat = msg.obj.toString();
                    tv_setting_time_format2.setText(timeFormat);
                    break;
                // 语言
                case SELECT_LANGUAGE_CODE:
                    String languageStr = msg.obj.toString();
                    tv_setting_language2.setText(languageStr);

                    // Any text other than the English label is treated as Chinese.
                    if (languageStr.equals(getString(R.string.set_format_language_en))) {
                        // Set before sending so the result callback can keep it or restore it. When
                        // not connected, the field and label still change while BleDataUtils keeps
                        // the old value.
                        isEnglish = true;

                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setLanguage(true));
                        }
                    } else {
                        isEnglish = false;

                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setLanguage(false));
                        }
                    }
                    break;
                // 佩戴方式
                case SELECT_WEAR_WAY_CODE:
                    String wearStr = msg.obj.toString();
                    tv_setting_wearing_way2.setText(wearStr);

                    // Any text other than the left-hand label is treated as right hand.
                    if (wearStr.equals(getString(R.string.set_basic_left_hand))) {
                        // Set before sending, as with the language, so callSettingSuccess can
                        // commit it or roll it back.
                        isLeft = true;

                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setWearingWay(true));
                        }
                    } else {
                        isLeft = false;

                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setWearingWay(false));
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void callSettingSuccess(final SettingSuccess success, final boolean isSuccess) {
        // The result may arrive off the main thread; it touches views and toasts, so it is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_WEARING_WAY) {
                    if (isSuccess) {
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_success_text);
                        // Commits the pick: choosing right hand sets isLeft false, so the cache
                        // becomes false and the next init labels the row right hand.
                        BleDataUtils.isLeft = isLeft;
                    } else {
                        // Failure restores the hand the device holds (the cache) and relabels the
                        // row.
                        isLeft = BleDataUtils.isLeft;
                        initWearing();

                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_LANGUAGE) {
                    if (isSuccess) {
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_success_text);
                        BleDataUtils.isEnglish = isEnglish;
                    } else {
                        // Same restore as for wearing: the language the device holds, and its
                        // label.
                        isEnglish = BleDataUtils.isEnglish;
                        initLanguage();

                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SYS_TIME) {
                    // Time sync keeps no state here, so success and failure differ only in the
                    // toast.
                    if (isSuccess){
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    /**
     * This screen reacts only to setting results; the other callbacks do nothing.
     */
    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

}
