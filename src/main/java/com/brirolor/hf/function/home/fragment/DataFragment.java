/*
 * Shows history charts for steps, sleep, heart rate and blood pressure over a range picked in a
 * radio group: week (1), month (2) or year (3). Picking a range stores its code in lastSelect and
 * reloads all four charts for the current user from service singletons. The fragment registers
 * with DataSyncHelper in init and unregisters in onDestroy. Between those calls, every successful
 * sync schedules a reload of the last chosen range 100 ms later.
 */
package com.brirolor.hf.function.home.fragment;

import android.os.Handler;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.utils.UserUtils;
import com.brirolor.hf.viewModule.history.HistoryBpDataView;
import com.brirolor.hf.viewModule.history.HistoryDataView;
import com.brirolor.hf.viewModule.history.HistoryHrBarView;
import com.ys.module.log.LogUtils;

import java.util.List;

public class DataFragment extends BaseFragment implements DataSyncHelper.DataSyncListener{


    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.group)
    RadioGroup group;

    @BindView(R.id.hdvStepView)
    HistoryDataView hdvStepView;
    @BindView(R.id.hdvSleepView)
    HistoryDataView hdvSleepView;
    @BindView(R.id.hdvHrView)
    HistoryHrBarView hdvHrView;
    @BindView(R.id.hdvBpView)
    HistoryBpDataView hdvBpView;

    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private BpServiceImpl bpService = BpServiceImpl.getInstance();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_all;
    }

    /**
     * Range code shared by the radio listener and update, starting at 1 so that a sync before any
     * choice reloads weekly data.
     */
    private int lastSelect = 1;

    @Override
    protected void init() {
        titleBar.setTitle(R.string.history_data);
        titleBar.setTitleBg(R.color.home_title_bg_color1);
        titleBar.gone();
        view_status_bar.setBackgroundResource(R.color.home_title_bg_color1);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id outside these three cases leaves both lastSelect and the charts
                // unchanged.
                switch (checkedId) {
                    case R.id.date_type_week://七天数据

                        lastSelect = 1;
                        updateWeekData(1);

                        break;
                    case R.id.date_type_month://30天数据
                        lastSelect = 2;
                        updateWeekData(2);
                        break;
                    case R.id.date_type_year://12个月数据
                        lastSelect = 3;
                        updateWeekData(3);
                        break;

                }
            }
        });

        hdvStepView.setCanTouch(true);
        hdvSleepView.setCanTouch(true);
        hdvHrView.setCanTouch(true);
        // This registration is paired with unRegisterListener in onDestroy, and between the two
        // every sync success calls update.
        DataSyncHelper.getInstance().registerListener(this);
    }



    public void update() {
        // A Handler created with no argument uses the calling thread's Looper, so the delayed
        // reload runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateWeekData(lastSelect);
            }
        }, 100);
    }

    /**
     * type goes unchanged to each service. Step, sleep and blood pressure use
     * getWeekMonthAndYearData, and heart rate uses getPointData. Both step and sleep draw on a
     * HistoryDataView, passed 1 and 2 respectively.
     */
    private void updateWeekData(int type) {
        List weekData = stepService.getWeekMonthAndYearData(UserUtils.getUserId(), type);

        // Each list is serialized to JSON only for this log line, then drawn.
        LogUtils.e("db step ==" + new Gson().toJson(weekData));
        hdvStepView.setData(weekData, 1);

        List sleepData = sleepService.getWeekMonthAndYearData(UserUtils.getUserId(), type);

        LogUtils.e("db sleep == " + new Gson().toJson(sleepData));
        hdvSleepView.setData(sleepData, 2);

        List hrData = hrService.getPointData(UserUtils.getUserId(), type);

        LogUtils.e("db hr == " + new Gson().toJson(hrData));
        hdvHrView.setData(hrData);

        List bpData = bpService.getWeekMonthAndYearData(UserUtils.getUserId(), type);

        LogUtils.e("db bp == " + new Gson().toJson(bpData));
        hdvBpView.setBpData(bpData);
    }

    @Override
    public void onDataSyncSuccess(int type) {
        update();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before super.onDestroy, so no sync callback reaches the fragment
        // during or after teardown.
        DataSyncHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }
}
