/*
 * Shows one day's sleep summary for the logged-in user: total, awake, deep and light durations,
 * start and end times, and a pie chart of the deep, light and awake shares. As on the heart-rate
 * page, tvDate holds the state: updateDate parses it, moves it by dateIndex days, writes it back
 * and loads that day's DaySleepEntity from SleepServiceImpl. When a stored summary has all three
 * durations at zero, the durations are rebuilt from the per-minute JSON details by summing each
 * entry's timeOffset by mode. Every path ends either in emptySleepData or in updateSleepData
 * followed by the duration texts.
 */
package com.brirolor.hf.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.utils.ImageTintUtils;
import com.brirolor.hf.view.calendar.MyCalendarView;
import com.ys.module.log.LogUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfSleepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.show_date_time_tv)
    TextView tvDate;

    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;

    @BindView(R.id.total_sleep_time_tv)
    TextView tvTotalSleepTime;

    @BindView(R.id.total_wwakw_time_tv)
    TextView tvTotalAwakeTime;

    @BindView(R.id.sleep_deep_time_tv)
    TextView tvDeepTime;

    @BindView(R.id.sleep_light_time_tv)
    TextView tvLightTime;

    @BindView(R.id.sleep_start_time_tv)
    TextView tvStartTime;

    @BindView(R.id.sleep_end_time_tv)
    TextView tvEndTime;

    @BindView(R.id.history_sleep_pie)
    PieChart pieSleep;

    @BindView(R.id.empty_data_tv)
    TextView tvEmptyData;

    @BindView(R.id.sleep_calendar_view)
    MyCalendarView mCalendarView;

    private Gson gson=new Gson();
    private SimpleDateFormat smp=new SimpleDateFormat("yyyy-MM-dd");
    private SleepServiceImpl sleepService=SleepServiceImpl.getInstance();
    /**
     * Relative one-day step applied to the shown date by updateDate, not an offset from today;
     * reset to 0 when a date should just be reloaded.
     */
    private int dateIndex = 0;//，-1为昨天，1为明天
    private boolean canNext = false;
    /**
     * The chart's data set is built over this list once in initPieChart; updateSleepData later
     * clears and refills it with exactly three entries.
     */
    private List<PieEntry> pieEntries=new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_sleep;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_sleep);
        tb_title.setTitleBg(R.color.sleep_history_title_color);
        view.setBackgroundColor(getResources().getColor(R.color.sleep_history_title_color));
        initUserInfo();

        initPieChart();
        // The intent's dayIndex is applied once, to today's date, by the first updateDate; without
        // the extra the page opens on today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        //对日期进行赋值
        tvDate.setText(smp.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }


    /**
     * 初始化饼图
     */
    private void initPieChart(){
        // With no data the chart shows no text; the separate tvEmptyData view carries the empty
        // message.
        pieSleep.setNoDataText("");
        // Zero hole and transparent-circle radii draw a solid pie, and taps neither rotate it nor
        // highlight slices.
        pieSleep.setHoleRadius(0F);
        pieSleep.setTransparentCircleRadius(0F);
        pieSleep.setRotationEnabled(false);
        pieSleep.setHighlightPerTapEnabled(false);
        //SET USING PERCENT VALUES
        pieSleep.setUsePercentValues(true);
        pieSleep.setDrawEntryLabels(false);
        pieSleep.getDescription().setEnabled(false);

        // The data set wraps pieEntries, still empty here; values are formatted as percentages and
        // drawn outside each slice.
        PieDataSet pieDataSet=new PieDataSet(pieEntries,"");
        ArrayList<Integer> colors=new ArrayList<>();
        pieDataSet.setSliceSpace(1F);
        pieDataSet.setValueLinePart1OffsetPercentage(95F);
        pieDataSet.setValueLinePart1Length(1f);
        pieDataSet.setValueLinePart2Length(0.75F);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // The three colors line up by position with the entries updateSleepData adds: deep, light,
        // awake.
        colors.add(getResources().getColor(R.color.deep_color));
        colors.add(getResources().getColor(R.color.shall_color));
        colors.add(getResources().getColor(R.color.revival_color));
        pieDataSet.setColors(colors);
        PieData data=new PieData(pieDataSet);
        data.setValueFormatter(new PercentFormatter(pieSleep));
        data.setValueTextSize(12F);
        pieSleep.setData(data);

        pieSleep.invalidate();
    }

    /**
     * 对点击事件进行处理
     *
     * @param view
     */
    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
            case R.id.left_data_iv:
                setDate(-1);
                break;
            case R.id.right_data_iv:
                // canNext is false when the shown date is today, so forward stepping stops there;
                // the left arrow has no limit.
                if (canNext) {
                    setDate(1);
                }
                break;
        }
    }

    /**
     * 获取对应的日期, 并且对页面进行更新
     *
     * @param number
     */
    private void setDate(int number) {
        dateIndex = number;
        updateDate();
    }

    /**
     * 对页面进行切换
     */
    private void updateDate(){
        long hrLong=0;
        try{
            hrLong=smp.parse(tvDate.getText().toString()).getTime();
        }catch (ParseException e){
            e.printStackTrace();
        }
        String strDate="";
        // If tvDate cannot be parsed, hrLong stays 0 and the step is applied to the current date.
        if (hrLong!=0){
            strDate = smp.format(DateUtils.getTheDayAfterDate(new Date(hrLong),dateIndex));
        }else {
            strDate=smp.format(DateUtils.getTheDayAfterDate(new Date(),dateIndex));
        }
        tvDate.setText(strDate);
        if (!strDate.equals(smp.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(this, right_data_iv, R.color.white_bg_color);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, right_data_iv, R.color.black_three_color);
        }
        // Start and end are reset first because only the stored-summary branch fills them; the
        // empty and minute-based paths leave "--".
        tvStartTime.setText("--");
        tvEndTime.setText("--");
        DaySleepEntity daySleepData =sleepService.getDaySleepData(info.getUsrId(), strDate);
        if (daySleepData == null) {
            emptySleepData();
        }else {
            // A summary with deep, light and awake all zero is treated as not aggregated, so the
            // per-minute details decide what is shown.
            if(daySleepData.getAwake()==0 && daySleepData.getLight()==0 && daySleepData.getDeep()==0){
                //没有汇总数据的时候，获取按照分钟的数据，然后组装成一条对应的数据
                Type type = new TypeToken<List<DayMinuteSleepEntity>>() {
                }.getType();
                // jsonDetails is read as a list of DayMinuteSleepEntity; a null or empty list goes
                // to emptySleepData, and fewer than six entries do too.
                List<DayMinuteSleepEntity> list=gson.fromJson(daySleepData.getJsonDetails(),type);
                if (list!=null && list.size()>0){
                    //分钟数据至少需要6条
                    if (list.size()<6){
                        emptySleepData();
                    }else {
                        List<DayMinuteSleepEntity> minuteSleepEntityList=new ArrayList<>();
                        minuteSleepEntityList.addAll(list);
                        //生成正常的数据就行
                        daySleepData=new DaySleepEntity();
                        // Starting from a new DaySleepEntity, mode 1 adds to deep, mode 2 to light
                        // and any other mode to awake; entries with mode/timeOffset 1/30, 2/20,
                        // 2/10, 3/5, 1/40, 0/15 add 70 to deep, 30 to light and 20 to awake.
                        for (int i=0;i<minuteSleepEntityList.size();i++){
                            DayMinuteSleepEntity minuteSleepEntity=minuteSleepEntityList.get(i);
                            if (minuteSleepEntity.getMode()==1){
                                daySleepData.setDeep(daySleepData.getDeep()+minuteSleepEntity.getTimeOffset());
                            }else if (minuteSleepEntity.getMode()==2){
                                daySleepData.setLight(daySleepData.getLight()+minuteSleepEntity.getTimeOffset());
                            }else {
                                daySleepData.setAwake(daySleepData.getAwake()+minuteSleepEntity.getTimeOffset());
                            }
                        }
                        updateSleepData(daySleepData);
                        pieSleep.setVisibility(View.VISIBLE);
                        tvEmptyData.setVisibility(View.GONE);
                        if (daySleepData != null) {
                            // The total includes awake time, so the example above shows 02:00
                            // overall.
                            tvTotalSleepTime.setText(getStringByHm(daySleepData.getDeep() + daySleepData.getLight() + daySleepData.getAwake()));
                            tvTotalAwakeTime.setText(getStringByHm(daySleepData.getAwake()));
                            tvDeepTime.setText(getStringByHm(daySleepData.getDeep()));
                            tvLightTime.setText(getStringByHm(daySleepData.getLight()));
                        } else {
                            tvTotalSleepTime.setText(getStringByHm(0));
                            tvTotalAwakeTime.setText(getStringByHm(0));
                            tvDeepTime.setText(getStringByHm(0));
                            tvLightTime.setText(getStringByHm(0));
                        }
                    }
                }else {
                    emptySleepData();
                }
            }else {
                LogUtils.e("=======有睡眠数据===>"+new Gson().toJson(daySleepData));
                updateSleepData(daySleepData);
                pieSleep.setVisibility(View.VISIBLE);
                tvEmptyData.setVisibility(View.GONE);
                // Total is deep + light + awake, for example 300 + 120 + 30 = 450 minutes, shown
                // as 07:30.
                tvTotalSleepTime.setText(getStringByHm(daySleepData.getDeep() + daySleepData.getLight() + daySleepData.getAwake()));
                tvTotalAwakeTime.setText(getStringByHm(daySleepData.getAwake()));
                tvDeepTime.setText(getStringByHm(daySleepData.getDeep()));
                tvLightTime.setText(getStringByHm(daySleepData.getLight()));
                // Offsets are taken modulo 1440 minutes, one day, so a value past midnight wraps:
                // 1860 gives 420, shown as 07:00.
                tvStartTime.setText(getStringByTime(daySleepData.getStartTimeOffset() % 1440));
                tvEndTime.setText(getStringByTime(daySleepData.getEndTimeOffset() % 1440));
            }
        }
    }

    /**
     * Refills the shared entries in deep, light, awake order and tells the chart to recompute and
     * redraw; with percent values on, each slice shows its share of the three-part total.
     */
    private void updateSleepData(DaySleepEntity daySleepEntity){
        int deep=daySleepEntity.getDeep();
        int light=daySleepEntity.getLight();
        int awake=daySleepEntity.getAwake();
        pieEntries.clear();
        pieEntries.add(new PieEntry(deep,getString(R.string.data_show_deep)));
        pieEntries.add(new PieEntry(light,getString(R.string.data_show_light)));
        pieEntries.add(new PieEntry(awake,getString(R.string.data_show_awake)));
        pieSleep.notifyDataSetChanged();
        pieSleep.invalidate();
    }
    /**
     * 这里表示的是多少时多少分
     *
     * @param time
     *
     * @return
     */
    String getStringByHm(int time) {
        // 65535 is shown as 00:00; any other value is split into hours and minutes, so 135 gives
        // 02:15 and 6000 gives 100:00 because %02d only sets a minimum width.
        if (time == 65535) {
            time = 0;
        }
        int hour = time / 60;
        int min = time % 60;
        return String.format("%02d:%02d", hour, min);
    }

    /**
     * 这里表示的是多少点多少分
     *
     * @param time
     *
     * @return
     */
    String getStringByTime(int time) {
        // Same arithmetic as getStringByHm, read as a time of day; the only callers reduce the
        // value modulo 1440 first.
        if (time == 65535) {
            time = 0;
        }
        int hour = time / 60;
        int min = time % 60;
        return String.format("%02d:%02d", hour, min);
    }

    /**
     * Hides the pie, shows the empty-data text and zeroes the four durations; start and end keep
     * the "--" set earlier in updateDate.
     */
    private void emptySleepData(){
        LogUtils.e("debug===睡眠数据不足");
        pieSleep.setVisibility(View.GONE);
        tvEmptyData.setVisibility(View.VISIBLE);
        tvTotalSleepTime.setText(getStringByHm(0));
        tvTotalAwakeTime.setText(getStringByHm(0));
        tvDeepTime.setText(getStringByHm(0));
        tvLightTime.setText(getStringByHm(0));
    }

    @Override
    public void onDateSelect(String date) {
        // The picked string replaces the shown date and dateIndex is zeroed, so updateDate reloads
        // exactly that date.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }

    @Override
    public int initColor() {
        return R.color.sleep_history_title_color;
    }
}
