/*
 * Edits which app notifications the device should relay, one checkbox per source. initShow makes a
 * Gson copy of the shared BleDataUtils.notifyBean and checks each box from it. On confirm, the box
 * states are copied back into that copy and sent to the device. When the device acknowledges,
 * callSettingSuccess stores the bytes, replaces the shared bean and saves the switches. The screen
 * registers for BLE callbacks in init and unregisters in onDestroy.
 */
package com.brirolor.hf.function.device;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.bean.NotifyBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.sharedpreferences.SharePreferenceNotify;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

import ycble.runchinaup.util.BleUtil;

public class MessageRemindSetingActivity extends BaseActivity implements BleInfoCallback {


    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_tel)
    CheckBox cb_tel;
    @BindView(R.id.cb_sms)
    CheckBox cb_sms;
    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;
    @BindView(R.id.cb_qq)
    CheckBox cb_qq;
    @BindView(R.id.cb_facebook)
    CheckBox cb_facebook;
    @BindView(R.id.cb_twitter)
    CheckBox cb_twitter;
    @BindView(R.id.cb_skype)
    CheckBox cb_skype;
    @BindView(R.id.cb_whatspp)
    CheckBox cb_whatsapp;
    @BindView(R.id.cb_line)
    CheckBox cb_line;
    @BindView(R.id.cb_kakao_talk)
    CheckBox cb_kakao_talk;
    @BindView(R.id.cb_instagram)
    CheckBox cb_instagram;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_remind_seting;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_message_remind);
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setTitleBg(R.color.home_title_bg_color1);

        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // confirm() copies the checkbox states into the bean and writes them only if
                // connected. The dialog shows only then, and is closed in callSettingSuccess.
                confirm();
                if (isConnectForNull()) {
                    dialog.show("");
                }
            }
        });

        // The boxes are filled before registering, so a callUserUpdate can only redraw a screen
        // that is already populated.
        initShow();
        BleDataUtils.addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }

    private void confirm() {
        LogUtils.e("MessageRemindSetingActivity == confirm");
        // bean is a copy of BleDataUtils.notifyBean (see initShow); it replaces the shared one after
        // the device's ack. Each switch is stored as 1 for on and 0 for off.
        bean.setTelNotify(cb_tel.isChecked() ? 1 : 0);
        bean.setSmsNotify(cb_sms.isChecked() ? 1 : 0);
        bean.setWechatNotify(cb_wechat.isChecked() ? 1 : 0);
        bean.setQqNotify(cb_qq.isChecked() ? 1 : 0);
        bean.setFacebookNotify(cb_facebook.isChecked() ? 1 : 0);
        bean.setTwitterNotify(cb_twitter.isChecked() ? 1 : 0);
        bean.setSkypeNotify(cb_skype.isChecked() ? 1 : 0);
        bean.setWhatsappNotify(cb_whatsapp.isChecked() ? 1 : 0);
        bean.setLineNotify(cb_line.isChecked() ? 1 : 0);
        bean.setKakaoTalkNotify(cb_kakao_talk.isChecked() ? 1 : 0);
        bean.setInstagramNotify(cb_instagram.isChecked() ? 1 : 0);
        // The write happens only while connected; the switches are saved on the device's ack.
        if (isConnect()) {
            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingNotify(bean));
        }
    }

    /**
     * Null until initShow first runs in init. confirm and callSettingSuccess both read it.
     */
    NotifyBean bean;

    private void initShow() {
        // A copy of whatever BleDataUtils.notifyBean holds now.
        bean = new Gson().fromJson(new Gson().toJson(BleDataUtils.notifyBean), NotifyBean.class);
        cb_tel.setChecked(bean.getTelNotify() == 1);
        cb_sms.setChecked(bean.getSmsNotify() == 1);
        cb_wechat.setChecked(bean.getWechatNotify() == 1);
        cb_qq.setChecked(bean.getQqNotify() == 1);
        cb_facebook.setChecked(bean.getFacebookNotify() == 1);
        cb_twitter.setChecked(bean.getTwitterNotify() == 1);
        cb_skype.setChecked(bean.getSkypeNotify() == 1);
        cb_whatsapp.setChecked(bean.getWhatsappNotify() == 1);
        cb_line.setChecked(bean.getLineNotify() == 1);
        cb_kakao_talk.setChecked(bean.getKakaoTalkNotify() == 1);
        cb_instagram.setChecked(bean.getInstagramNotify() == 1);
    }

    @Override
    public void callUserUpdate() {
        // Rebuilds bean from the shared one and resets every box, so any unconfirmed checkbox
        // changes are discarded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initShow();
            }
        });
    }

    /**
     * The settings, alarm-clock and device-control events are not used by this screen.
     */
    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockDatas) {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callSettingSuccess(final SettingSuccess settingEnum, final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refused ack shows the failure toast; acknowledgements for any other setting
                // are not this screen's.
                if (settingEnum == SettingSuccess.SUCCESS_KEY_SETTING_NOTIFY_REMIND && isSuccess) {
                    dialog.cancel();
                    // Stores the same encoding that was sent, as hex under "key_notify_remind".
                    SpUtils.saveData("key_notify_remind", BleUtil.byte2HexStr(SettingIssuedUtils.settingNotify(bean)));
                    BleDataUtils.notifyBean = bean;
                    //保存通知开关
                    SharePreferenceNotify.saveShareNotify(MessageRemindSetingActivity.this, bean);
                    ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_success_text);
                } else if (settingEnum == SettingSuccess.SUCCESS_KEY_SETTING_NOTIFY_REMIND) {
                    dialog.cancel();
                    ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_fail_text);
                }
            }
        });
    }
}
