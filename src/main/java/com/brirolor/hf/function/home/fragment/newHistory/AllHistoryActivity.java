/*
 * Shows a history screen with step, sleep, heart-rate and blood-pressure charts for the current
 * user, in one of three date ranges picked from a radio group. init sets the title and wires the
 * radio group so that each of its three buttons calls updateWeekData with 1, 2 or 3. It then turns
 * on touch for three of the charts and schedules the first load, range 1, 300 ms later.
 * updateWeekData asks each service singleton for data by user id and range, logs the result as
 * JSON and passes it to the matching chart.
 */
package com.brirolor.hf.function.home.fragment.newHistory;

import android.os.Handler;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.viewModule.history.HistoryBpDataView;
import com.brirolor.hf.viewModule.history.HistoryDataView;
import com.brirolor.hf.viewModule.history.HistoryHrBarView;
import com.ys.module.log.LogUtils;

import java.util.List;

public class AllHistoryActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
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


    /**
     * Service singletons taken once when the activity is constructed and shared by every
     * updateWeekData call.
     */
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private BpServiceImpl bpService = BpServiceImpl.getInstance();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_all;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.history_data);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The week, month and year buttons map to dateType 1, 2 and 3 in that order; any
                // other id leaves the charts as they are.
                switch (checkedId) {
                    case R.id.date_type_week:
                        updateWeekData(1);
                        break;
                    case R.id.date_type_month:
                        updateWeekData(2);
                        break;
                    case R.id.date_type_year:
                        updateWeekData(3);
                        break;
                }
            }
        });

        // The blood-pressure view is not given setCanTouch here.
        hdvStepView.setCanTouch(true);
        hdvSleepView.setCanTouch(true);
        hdvHrView.setCanTouch(true);

        // The Handler with no arguments posts to the looper of the thread running init, so the
        // first load runs 300 ms after init returns rather than inside it; it does not change
        // which radio button is checked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateWeekData(1);
            }
        }, 300);


    }

    private void updateWeekData(int dateType) {
        // Called on every range change, right before info.getUsrId() is read for all four queries.
        initUserInfo();
        //db Step data
        List stepData = stepService.getWeekMonthAndYearData(info.getUsrId(), dateType);
        LogUtils.e("db step ==" + new Gson().toJson(stepData));
        // The step and sleep charts share the HistoryDataView type and are told apart only by this
        // second argument: 1 here, 2 for sleep.
        hdvStepView.setData(stepData, 1);
        //db Sleep data
        List sleepData = sleepService.getWeekMonthAndYearData(info.getUsrId(), dateType);
        LogUtils.e("db sleep == " + new Gson().toJson(sleepData));
        hdvSleepView.setData(sleepData, 2);
        //db Hr data
        List pointData = hrService.getPointData(info.getUsrId(), dateType);
        LogUtils.e("db hr == " + new Gson().toJson(pointData));
        hdvHrView.setData(pointData);
        //db Bp data
        List bpData = bpService.getWeekMonthAndYearData(info.getUsrId(), dateType);
        LogUtils.e("db bp == " + new Gson().toJson(bpData));
        // Blood pressure uses its own view type and setter, setBpData.
        hdvBpView.setBpData(bpData);
    }
}
