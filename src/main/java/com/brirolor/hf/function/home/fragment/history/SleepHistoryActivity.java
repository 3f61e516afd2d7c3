/*
 * Shows the current user's sleep history: a column chart that switches between day, week and
 * month, a sleep line chart, and four average values. init fills the line chart with a fixed list
 * of six entries and writes a DevSleepBean for today through SleepServiceImpl. It then connects
 * the radio group to showData and the chart's select callback to updateAvgData, and shows the day
 * view and today's averages. initUserInfo must run before info's user id is read.
 */
package com.brirolor.hf.function.home.fragment.history;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.brirolor.hf.ColumnData;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.bean.DevSleepBean;
import com.brirolor.hf.databaseMoudle.absimpl.SleepDataShowAdapter;
import com.brirolor.hf.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.TimeUtil;
import com.brirolor.hf.view.ChatLinearViewSleep;
import com.brirolor.hf.view.ColumnChartView;
import com.ys.module.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepHistoryActivity extends BaseActivity {
    private SleepServiceImpl sleepService= SleepServiceImpl.getInstance();

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.columnChartView)
    ColumnChartView columnChartView;
    @BindView(R.id.ref_bottom_group)
    RadioGroup ref_bottom_group;
    @BindViews({R.id.date_type_day,R.id.date_type_week,R.id.date_type_month})
    RadioButton[] radioButtons;
    @BindViews({R.id.history_sleep_deep_tv,R.id.history_sleep_light_tv,R.id.history_sleep_time_tv,R.id.history_sleep_awake_tv})
    TextView[] arrTvData;

    @BindView(R.id.clv_sleep)
    ChatLinearViewSleep clv_sleep;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_sleep;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_sleep);

        // All three date-type buttons get the same background drawable.
        for(int i=0;i<radioButtons.length;i++){
            radioButtons[i].setBackgroundResource(R.drawable.radio_button_sleep_bg);
        }

        // The line chart gets this fixed list of six entries, not data read from storage.
        List<DayMinuteSleepEntity> arrData = new ArrayList<>();
        arrData.add(new DayMinuteSleepEntity(5,1));
        arrData.add(new DayMinuteSleepEntity(20,3));
        arrData.add(new DayMinuteSleepEntity(80,1));
        arrData.add(new DayMinuteSleepEntity(110,3));
        arrData.add(new DayMinuteSleepEntity(115,1));
        arrData.add(new DayMinuteSleepEntity(130,2));
        clv_sleep.initValue(arrData);

        initUserInfo();

        // Saves a record of 200 deep and 400 light minutes for today. Its data id is the
        // yyyy-MM-dd date, an underscore and the user id; for example, user id 7 gives the date
        // followed by _7. So every init on the same day produces the same id.
        DevSleepBean devSleepBean = new DevSleepBean();
        devSleepBean.setDeepMinute(200);
        devSleepBean.setLightMinute(400);
        devSleepBean.setUserId(info.getUsrId());
        devSleepBean.setDateTimeStr(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        devSleepBean.setDataId(devSleepBean.getDateTimeStr()+"_"+devSleepBean.getUserId());
        SleepServiceImpl.getInstance().saveOrUpdate(devSleepBean);

        // Maps the checked button to a view type: day gives 1, week gives 2 and month gives 3. Any
        // other id changes nothing.
        ref_bottom_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.date_type_day:
                        showData(1);
                        break;
                   case R.id.date_type_week:
                       showData(2);
                        break;
                    case R.id.date_type_month:
                        showData(3);
                        break;
                    default:
                        break;
                }
            }
        });

        // The day view is drawn once here, because the listener only fires on later changes to the
        // checked button.
        showData(1);


        // When a column is picked, the averages are recomputed for that column's start and end
        // dates. runOnUiThread keeps the TextView updates on the main thread, whichever thread
        // calls onSelect.
        columnChartView.setOnSelectCallback(new ColumnChartView.OnSelectCallback() {
            @Override
            public void onSelect(int dataType, final ColumnData columnData) {
                LogUtils.e("debug==dataType==>"+dataType);
                LogUtils.e("debug==columnData==>"+columnData.toString());
                //callback time
                SleepHistoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAvgData(columnData.getStartDate(),columnData.getEndDate());
                    }
                });

            }
        });

        // Start and end are both today, so the first averages cover a single day.
        String strTodayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        updateAvgData(strTodayDate,strTodayDate);
    }

    /**
     * Writes each string from avgData, passed through TimeUtil.getTimeFormatHMByMinute, into the
     * text view with the same index, in the order deep, light, time, awake. avgData must return at
     * most four strings, or arrTvData[i] throws ArrayIndexOutOfBoundsException.
     */
    private void updateAvgData(String startDate, String endDate) {
        String[] arrSleep = sleepService.avgData(info.getUsrId(),startDate,  endDate);
        for (int i =0 ;i<arrSleep.length;i++){
            arrTvData[i].setText(TimeUtil.getTimeFormatHMByMinute(arrSleep[i]));
        }
    }

    /**
     * Picks the chart query by type: 1 for day, 2 for week, 3 for month; any other value draws
     * nothing. initUserInfo runs again first so info is set for the query. A ParseException is
     * printed and not passed on.
     */
    private void showData(int i) {
        try {
            initUserInfo();
            switch (i) {
                case 1:
                    new SleepDataShowAdapter().showDayData(info.getUsrId(), columnChartView);
                    break;
                case 2:
                    new SleepDataShowAdapter().showWeekData(info.getUsrId(), columnChartView);
                    break;
                case 3:
                    new SleepDataShowAdapter().showMonthData(info.getUsrId(), columnChartView);
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
