/*
 * Shows a day's step total, distance, calories and progress toward a step goal, plus today's
 * latest heart-rate count and blood-pressure reading, and shows the band's Bluetooth state as the
 * title bar's right icon. init registers the fragment with the Bluetooth driver and three helper
 * singletons. Their callbacks (state change, sync finished, goal changed, new totals) lead into
 * queryData or updateStepDataAndProgress, and onDestroy removes the registrations. The main-looper
 * handler receives the goal chosen in the picker dialog and also runs the delayed tasks for
 * refresh throttling and for hiding the refresh spinner. todayTotalStepData caches today's totals;
 * pushed totals replace it, and a type 6 sync clears it so the next query reads the database
 * again.
 */
package com.brirolor.hf.function.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basecamera.module.cfg.ActionCfg;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.SportIssuedUtil;
import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepDataHelper;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.device.BleScanActivity;
import com.brirolor.hf.function.home.activity.BpMeasureActivity;
import com.brirolor.hf.function.home.activity.HrMeasureActivity;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.observerModule.TargetHelper;
import com.brirolor.hf.sharedpreferences.DeviceBean;
import com.brirolor.hf.sharedpreferences.SharePreferenceDevice;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.skin.SkinCallback;
import com.brirolor.hf.skin.SkinHelper;
import com.brirolor.hf.skin.SkinType;
import com.brirolor.hf.utils.ChooserUtils;
import com.brirolor.hf.utils.StringUtils;
import com.brirolor.hf.view.StepProgressView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleStateListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment implements BleStateListener, DataSyncHelper.DataSyncListener, TargetHelper.TargetListener, StepDataHelper.StepDataCallback,
        SwipeRefreshLayout.OnRefreshListener,SkinCallback {

    /*-----------控件绑定----------*/

    @BindView(R.id.home_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.total_step_tv)
    TextView tvTotalStep;
    @BindView(R.id.home_step_distance_tv)
    TextView tvStepDistance;
    @BindView(R.id.home_step_calorie_tv)
    TextView tvStepCalorie;

    @BindView(R.id.home_root_layout)
    LinearLayout homeRootSkinLayout;
    @BindView(R.id.home_share_rl)
    RelativeLayout shareRl;

    @BindView(R.id.home_step_progress)
    StepProgressView stepProgressView;
    @BindView(R.id.home_target_step_tv)
    TextView targetTv;
    @BindView(R.id.home_target_done_tv)
    TextView doneTv;

    @BindView(R.id.home_heart_rate_times_tv)
    TextView hrTimesTv;
    @BindView(R.id.home_blood_pressure_tv)
    TextView bpTv;


    /*-----------成员变量----------*/

    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private BpServiceImpl bpService = BpServiceImpl.getInstance();
    /**
     * Days back from today for the data on screen; 0 means today, and only then are heart rate and
     * blood pressure refreshed and pushed totals or goals redrawn.
     */
    private int lastSelectIndex = 0;
    /**
     * Cached totals for today; null makes queryData rebuild them from minute data, and
     * onCurrentTotalData replaces them.
     */
    private DayStepEntity todayTotalStepData = null;
    /**
     * Gate for pull-to-refresh: cleared when a today-history request is sent and set again 5
     * seconds later, so at most one request goes out per 5 s.
     */
    private boolean isRefreshTime = true;
    private boolean isConnected = false;
    /**
     * Goal choices for the picker, filled in init as the strings "1000" to "20000" in steps of
     * 1000.
     */
    private List<String> itemTargetList = new ArrayList<>();
    /**
     * Message code under which the picker posts the chosen goal to handler, with the choice in
     * obj.
     */
    private static final int SELECT_STEP_TARGET_CODE = 10002;
    /**
     * Goal shown in targetTv and preselected in the picker; falls back to 5000 whenever the stored
     * or pushed goal is empty.
     */
    private String strTargetValue = "5000";

    //接收步数目标选择结果
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_STEP_TARGET_CODE) {
                // obj holds the picked entry from itemTargetList, so it is always a whole number
                // of thousands.
                strTargetValue = msg.obj.toString();
                targetTv.setText(strTargetValue);
                // The goal is written to the band only while connected, but it is saved in the
                // user profile and passed to TargetHelper.notify either way.
                if (mActivity.isConnectForNull()) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setSportTarget(Integer.valueOf(strTargetValue)));
                }
                mActivity.info.setAimStep(strTargetValue);
                SharePreferenceUser.saveShareMember(getActivity(), mActivity.info);
                TargetHelper.getInstance().notify(strTargetValue);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {

        titleBar.setTitle(R.string.home_tab_one_text);
        titleBar.setTitleBg(R.color.home_title_bg_color1);

        titleBar.gone();
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);

        // The right icon has three states: bound and connected, bound but not connected, or no
        // bound device.
        if (deviceBean != null && deviceBean.isBandle()) {
            if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT) {
                titleBar.setRightImage(R.mipmap.icon_device_connect);
            } else {
                titleBar.setRightImage(R.mipmap.icon_device_unconnect);
            }
        } else {
            titleBar.setRightImage(R.mipmap.icon_device_unbandle);
        }
        titleBar.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // The scan screen opens only when the band is not connected; when it is connected
                // a toast is shown instead.
                if (BleManage.getInstance().getMySingleDriver().getDeviceState() != DeviceState.CONNECT) {
                    BleManage.getInstance().getMySingleDriver().disableReconnect();//手动点击不重连。
                    showActivity(BleScanActivity.class);
                } else {
                    ToastTool.showNormalShort(getActivity(), getString(R.string.text_bracelet_connect));
                }
            }
        });

        view_status_bar.setBackgroundResource(R.color.home_title_bg_color1);

        // Loads mActivity.info before its goal is read further down.
        mActivity.initUserInfo();

        // Each registration here has a matching removal in onDestroy.
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
        DataSyncHelper.getInstance().registerListener(this);
        StepDataHelper.getInstance().registerCallback(this);
        TargetHelper.getInstance().registerListener(this);


        refreshLayout.setOnRefreshListener(this);

        tvTotalStep.setTypeface(MyApp.getApplication().getNumberTypeface());
        targetTv.setTypeface(MyApp.getApplication().getNumberTypeface());
        tvStepDistance.setTypeface(MyApp.getApplication().getNumberTypeface());
        tvStepCalorie.setTypeface(MyApp.getApplication().getNumberTypeface());
        hrTimesTv.setTypeface(MyApp.getApplication().getNumberTypeface());
        bpTv.setTypeface(MyApp.getApplication().getNumberTypeface());

        //目标

        strTargetValue = TextUtils.isEmpty(mActivity.info.getAimStep()) ? "5000" : mActivity.info.getAimStep();
        targetTv.setText(strTargetValue);
        // The list is cleared first, so running init again does not double the 20 entries.
        itemTargetList.clear();
        for (int i = 1; i <= 20; i++) {
            itemTargetList.add(1000 * i + "");
        }

        // Today's data (index 0) is first loaded 500 ms after init, on the main handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSelect(0);
            }
        }, 500);



        if (!BleManage.getInstance().isEnableBluetooth()){
            BleManage.getInstance().enableBluetooth();
        }
    }

    /******************
     * 点击事件
     *******************/
    @OnClick({R.id.home_measure_hr_ll, R.id.home_measure_bp_ll, R.id.home_set_target_ll})
    void click(View view) {
        switch (view.getId()) {
            case R.id.home_measure_hr_ll:
                // Every action needs mActivity.isConnect(); the goal picker also needs dataType
                // GENERAL, and otherwise only a toast is shown.
                if (mActivity.isConnect()) {
                    showActivity(HrMeasureActivity.class);
                }
                break;
            case R.id.home_measure_bp_ll:
                if (mActivity.isConnect()) {
                    showActivity(BpMeasureActivity.class);
                }
                break;
            case R.id.home_set_target_ll:
                if (mActivity.isConnect()) {
                    if (NotifyOrWriteUtils.dataType == DataType.GENERAL) {
                        // The dialog posts the choice to handler under SELECT_STEP_TARGET_CODE,
                        // preselecting strTargetValue.
                        ChooserUtils.showSingleDialog(getActivity(), getString(R.string.step_target_text), SELECT_STEP_TARGET_CODE, handler, strTargetValue, itemTargetList);
                    } else {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.device_synchronous_text));
                    }
                }
                break;
        }
    }


    /************************
     * 选择日期并且查询数据
     ***************************/
    private void updateSelect(int selectIndex) {
        // Stored so that later sync and goal callbacks redraw the same day.
        lastSelectIndex = selectIndex;
        queryData(selectIndex);
    }

    private void queryData(int selectIndex) {
        mActivity.initUserInfo();

        // selectIndex counts days back: 0 gives today's date string and 1 gives yesterday's, via a
        // negative offset to getTheDayAfterDate.
        String selectDateStr = DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), -selectIndex));

        if (selectIndex == 0) {

            // Minute data is totalled only when nothing is cached; a type 6 sync clears the cache
            // and onCurrentTotalData replaces it.
            if (todayTotalStepData == null) {
                todayTotalStepData = stepService.totalDataByMinuteData(mActivity.info.getUsrId(), selectDateStr);
                LogUtils.e("今天的总统计数据:" + new Gson().toJson(todayTotalStepData));
            }


            updateStepDataAndProgress(todayTotalStepData);

            // The heart-rate and blood-pressure views change only when a record exists, so their
            // previous text stays if today has none.
            DayHrEntity dayHrEntity = hrService.findLast(mActivity.info.getUsrId(), selectDateStr);
            if (dayHrEntity != null) {
                hrTimesTv.setText(String.valueOf(dayHrEntity.getCount()));
            }

            //血压
            DevBloodBean bloodBean = bpService.findLast(mActivity.info.getUsrId(), selectDateStr);
            if (bloodBean != null) {
                // Shown as high/low, e.g. 120/80.
                bpTv.setText(bloodBean.getBpH() + "/" + bloodBean.getBpL());
            }
        } else {//过去的时间数据
            // Past days are totalled on every query and never cached, and the heart-rate and
            // blood-pressure views are left as they are.
            DayStepEntity stepEntity = stepService.totalDataByMinuteData(mActivity.info.getUsrId(), selectDateStr);
            LogUtils.e("date的数据:" + new Gson().toJson(stepEntity));
            updateStepDataAndProgress(stepEntity);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the fragment from every listener list it joined, so the singletons stop calling
        // into a destroyed fragment.
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        DataSyncHelper.getInstance().unRegisterListener(this);
        StepDataHelper.getInstance().unRegisterCallback(this);
        TargetHelper.getInstance().unRegisterListener(this);
        SkinHelper.getInstance().unRegisterCallback(this);
        super.onDestroy();
    }

    /***************************
     * 蓝牙状态改变
     **********************************/
    @Override
    public void deviceStateChange(String deviceId, DeviceState deviceState) {
        LogUtils.e("home deviceStateChange == " + deviceState);
        // Callbacks can arrive after the fragment detaches; a null tvStepCalorie means the view
        // bindings were already cleared.
        if (getActivity() == null) {
            return;
        }

        if (tvStepCalorie == null) {
            return;
        }

        if (deviceState == DeviceState.CONNECT) {//连接状态

            isConnected = true;
            DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
            //蓝牙已经连接且保存的设备不是当前设备时，保存当前设备
            if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT && (deviceBean == null || !deviceBean.getmMac().equals(deviceId))) {
                SharePreferenceDevice.saveShareDevice(mActivity, new DeviceBean(deviceId, BleManage.getInstance().getMySingleDriver().getConnectDevice().getName()));
            }
            titleBar.setRightImage(R.mipmap.icon_device_connect);
        } else {//未连接，断开
            DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
            if (deviceBean != null && deviceBean.isBandle()) {
                titleBar.setRightImage(R.mipmap.icon_device_unconnect);
            } else {
                titleBar.setRightImage(R.mipmap.icon_device_unbandle);
            }
        }
        // Only DISCONNECT sends the broadcast; other states that are not CONNECT just update the
        // icon.
        if (deviceState == DeviceState.DISCONNECT) {
            // 关闭相机:如果打开状态
            Intent intent = new Intent(ActionCfg.exitTakePhotoForAppWithDisconnected);
            MyApp.getApplication().sendBroadcast(intent);
        }
    }


    /***************************
     * 数据改变
     **********************************/

    @Override
    public void onNotifySuccess(String address) {
    }

    @Override
    public void onGet15MinuteDataList() {
    }

    @Override
    public void onDataSyncSuccess(int type) {
        if (getActivity() == null) {
            return;
        }

        if (tvStepCalorie == null) {
            return;
        }

        // View changes are posted to the UI thread before they touch the bound views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("debug==开始通知刷新界面数据了" + type);

                // Type 6 zeroes the step views and drops the cached totals so queryData rebuilds
                // today's figures; other types just query the selected day again.
                if (type == 6) {
                    stepProgressView.setProgress(0);
                    tvTotalStep.setText("0");
                    tvStepDistance.setText("0");
                    tvStepCalorie.setText("0");
                    todayTotalStepData = null;
                }
                //最近的总数据
                queryData(lastSelectIndex);
            }
        });

    }

    /***************************
     * 重连
     **********************************/
    @Override
    public void reConnected(String mac) {
    }


    @Override
    public void onCurrentTarget(String target) {
        if (getActivity() == null) {
            return;
        }

        // An empty goal falls back to 5000, as in init.
        if (TextUtils.isEmpty(target)) {
            strTargetValue = "5000";
        } else {
            strTargetValue = target;
        }
        // The cached totals take the new aim so that progress is computed against it; the screen
        // redraws only while today is selected.
        if (this.todayTotalStepData != null) {
            this.todayTotalStepData.setAim(strTargetValue);
        }
        targetTv.setText(strTargetValue);
        if (lastSelectIndex == 0) {
            updateStepDataAndProgress(this.todayTotalStepData);
        }
    }

    @Override
    public void onCurrentTotalData(DayStepEntity stepEntity) {
        // Stored even while a past day is shown, so a later queryData(0) uses it instead of
        // recomputing.
        this.todayTotalStepData = stepEntity;
        if (lastSelectIndex == 0) {
            updateStepDataAndProgress(this.todayTotalStepData);
        }
    }

    /***************************
     * 下拉刷新
     **********************************/
    @Override
    public void onRefresh() {

        // A today-history request is sent only when connected, dataType is GENERAL and the 5 s
        // gate is open.
        if (mActivity.isConnect()) {
            if (NotifyOrWriteUtils.dataType == DataType.GENERAL) {//运动模块才能同步
                if (isRefreshTime) {
                    isRefreshTime = false;
                    //触发当天数据
                    NotifyOrWriteUtils.writeData(null, SportIssuedUtil.todayHistory());
                    //5s后方可刷新
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefreshTime = true;
                        }
                    }, 5000);
                }
            }
        }

        // The spinner is hidden after 400 ms whether or not a request was sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 400);
    }

    /**************************
     * 更新总步数据和进度
     * @param stepEntity
     ***************************/
    private void updateStepDataAndProgress(final DayStepEntity stepEntity) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("显示的数据:" + (stepEntity != null) + ";" + new Gson().toJson(stepEntity));
                if (stepEntity != null) {
                    tvTotalStep.setText(stepEntity.getSteps());

                    // Distance and calorie strings are divided by 1000; e.g. distance "2345" gives
                    // 2.345, shown as "2.35", while zero shows "0.0" from float concatenation.
                    float distance = Float.valueOf(stepEntity.getDistance()) / 1000;
                    if (distance == 0) {
                        tvStepDistance.setText("" + distance);
                    } else {
                        tvStepDistance.setText(StringUtils.formatStr("%.2f", distance));
                    }

                    float calorie = Float.valueOf(stepEntity.getCalorie()) / 1000;
                    if (calorie == 0) {
                        tvStepCalorie.setText("" + calorie);
                    } else {
                        tvStepCalorie.setText(StringUtils.formatStr("%.2f", calorie));
                    }

                    //此处是首页显示的时候判断
                    if (TextUtils.isEmpty(stepEntity.getSteps())) {
                        stepProgressView.setProgress(0);
                    } else {
                        float stepProgress = Integer.valueOf(stepEntity.getSteps());
                        int progress = TextUtils.isEmpty(stepEntity.getAim()) ? 0 : (int) (stepProgress * 100 / Integer.valueOf(stepEntity.getAim()));
                        stepProgressView.setProgress(progress);
                        if (progress >= 100) {
                            doneTv.setText(getActivity().getString(R.string.text_done));
                        } else {
                            doneTv.setText(getActivity().getString(R.string.text_undone));
                        }
                    }
                } else {
                    stepProgressView.setProgress(0);
                    tvTotalStep.setText("0");
                    tvStepDistance.setText("0");
                    tvStepCalorie.setText("0");
                }
            }
        });
    }

    @Override
    public void onCurrentSkin(SkinType skinType) {

        if (getActivity() == null) {
            return;
        }

        if (refreshLayout == null) {
            return;
        }

    }
}
