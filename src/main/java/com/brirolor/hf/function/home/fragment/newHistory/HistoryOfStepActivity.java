/*
 * Shows one day of step history, with the displayed date kept only as text in tvDate. Every date
 * change (startup, an arrow tap or a calendar pick) sets dateIndex and calls updateDate.
 * updateDate shifts that text by dateIndex, reloads the day's minute records and totals from
 * StepServiceImpl, and refreshes the chart, the three summary values and the list adapter. The
 * step, distance and calorie buttons only switch what the adapter shows and which summary column
 * updateSelectColor highlights. canNext is recomputed on each updateDate and gates the right
 * arrow.
 */
package com.brirolor.hf.function.home.fragment.newHistory;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.fragment.newHistory.adapter.StepItmeAdapter;
import com.brirolor.hf.utils.ImageTintUtils;
import com.brirolor.hf.utils.StringUtils;
import com.brirolor.hf.view.calendar.MyCalendarView;
import com.brirolor.hf.viewModule.StepDataTableView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfStepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.stepRecyclerView)
    SwipeMenuRecyclerView stepRecyclerView;
    @BindView(R.id.day_step_tv)
    TextView tvTotalStep;
    @BindView(R.id.day_distance_tv)
    TextView tvTotalDistance;
    @BindView(R.id.day_calorie_tv)
    TextView tvTotalCalorie;

    @BindViews({R.id.history_step_name_tv, R.id.history_distance_name_tv, R.id.history_calorie_name_tv})
    TextView[] arrTvName;
    @BindViews({R.id.day_step_tv, R.id.day_distance_tv, R.id.day_calorie_tv})
    TextView[] arrTvValue;
    @BindViews({R.id.day_step_unit_tv, R.id.day_distance_unit_tv, R.id.day_calorie_unit_tv})
    TextView[] arrTvUnit;

    @BindView(R.id.stepDataTableView)
    StepDataTableView stepDataTableView;
    @BindView(R.id.not_sleep_data_tv)
    TextView not_sleep_data_tv;
    @BindView(R.id.step_calendar_view)
    MyCalendarView mCalendarView;

    /**
     * Parses and formats the shown date, and the same pattern is used to compare against today, so
     * the date text must stay in this form.
     */
    private SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Applied once per updateDate call to whatever date tvDate shows, not accumulated, so each
     * caller sets it just before calling updateDate.
     */
    private int dateIndex = 0;//相对当前显示日期的天数偏移，-1：前一天，1：后一天

    private boolean canNext = false;//是否可以点击下一天

    /**
     * Reused for every day: updateDate clears and refills it, then hands this same list to the
     * adapter.
     */
    private List<DayMinuteStepEntity> dayStepEntityList = new ArrayList<>();
    private StepItmeAdapter stepAdapter = null;
    /**
     * Highlight colours, indexed like arrTvName, arrTvValue and arrTvUnit (0 steps, 1 distance, 2
     * calorie); its length also bounds the reset loop in updateSelectColor.
     */
    int[] colorArr = {R.color.step_history_step_count_color, R.color.step_history_step_distance_color, R.color.step_history_step_calorie_color};

    private StepServiceImpl stepService = StepServiceImpl.getInstance();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_step;
    }

    @Override
    protected void init() {

        tb_title.setTitle(R.string.sport_title);
        tb_title.setTitleBg(R.color.step_history_title_color);
        // view is not declared here and comes from the superclass; it is given the title colour,
        // the same one initColor returns.
        view.setBackgroundColor(getResources().getColor(R.color.step_history_title_color));

        stepDataTableView.setColor(Color.WHITE);

        // Called before updateDate, which reads the user ID from info.
        initUserInfo();

        stepRecyclerView.setLayoutManager(new LinearLayoutManager(HistoryOfStepActivity.this));
        stepRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.line_color), -1, QMUIDisplayHelper.dp2px(this, 1)));
        stepAdapter = new StepItmeAdapter(HistoryOfStepActivity.this);
        stepRecyclerView.setAdapter(stepAdapter);

        // The caller's offset is applied to today, because tvDate is set to today's date just
        // below; a dayIndex of -1 opens on yesterday, and a missing extra opens on today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(smp.format(new Date()));

        updateDate();

        stepAdapter.setList(dayStepEntityList);
        // Step is the starting column: highlight index 0 pairs with the adapter's data type 1,
        // which the step button also sets.
        updateSelectColor(0);

        mCalendarView.setOnDateSelectListener(this);

    }

    @OnClick({R.id.left_data_iv,
            R.id.right_data_iv,
            R.id.data_type_step,
            R.id.data_type_distance,
            R.id.data_type_kcal,
            R.id.show_date_time_tv,

    })
    void click(View view) {
        // Arrow taps set a one-day step relative to the shown date; the right arrow does nothing
        // while canNext is false, that is while today is shown.
        switch (view.getId()) {
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
            case R.id.left_data_iv:
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            case R.id.data_type_step:
                // Adapter data types run from 1 while highlight indexes run from 0, so each button
                // passes n to setDataType and n-1 to updateSelectColor.
                stepAdapter.setDataType(1);
                updateSelectColor(0);

                break;
            case R.id.data_type_distance:
                stepAdapter.setDataType(2);
                updateSelectColor(1);

                break;
            case R.id.data_type_kcal:
                stepAdapter.setDataType(3);
                updateSelectColor(2);

                break;
        }
    }

    /**
     * Order matters: the new date text is written first, canNext and the arrow tint are derived
     * from it, and only then are the chart, totals and list reloaded for that same date string.
     */
    private void updateDate() {
        long dateLong = 0;
        try {
            // If the text cannot be parsed, dateLong stays 0 and the offset is applied to today
            // instead.
            dateLong = smp.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateNext = "";
        if (dateLong != 0) {
            dateNext = smp.format(DateUtils.getTheDayAfterDate(new Date(dateLong), dateIndex));
        } else {
            dateNext = smp.format(DateUtils.getTheDayAfterDate(new Date(), dateIndex));
        }
        tvDate.setText(dateNext);

        // Any shown day other than today, compared as formatted strings, enables the right arrow
        // and tints it white; on today it is disabled and tinted with black_three_color.
        if (!dateNext.equals(smp.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(HistoryOfStepActivity.this, right_data_iv, R.color.white_bg_color);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(HistoryOfStepActivity.this, right_data_iv, R.color.black_three_color);
        }

        // Cleared up front so a missing or zero-step day leaves the adapter with no rows.
        dayStepEntityList.clear();
        // The chart gets the day's minute records in ascending order, while the list below is
        // filled in descending order.
        stepDataTableView.updateDate(stepService.queryDayMinuteDataListAsc(info.getUsrId(), dateNext));

        DayStepEntity dayStepEntity = stepService.totalDataByMinuteData(info.getUsrId(), dateNext);

        if (dayStepEntity != null) {
            // The daily total's steps are a string, so a zero day is found by comparing with "0"
            // and is treated like a missing total.
            if (dayStepEntity.getSteps().equals("0")) {
                tvTotalStep.setText("0");
                tvTotalDistance.setText("0");
                tvTotalCalorie.setText("0");
                not_sleep_data_tv.setVisibility(View.VISIBLE);
            } else {
                not_sleep_data_tv.setVisibility(View.GONE);
                tvTotalStep.setText("" + dayStepEntity.getSteps());
                // Stored distance is divided by 1000 for display: for example "2500" becomes 2.5f,
                // whose text "2.5" goes through StringUtils.sportDataRemoveLast. A zero result is
                // shown as is, "0.0". Float.valueOf throws if the stored text is not a number.
                float disTance = Float.valueOf(dayStepEntity.getDistance()) / 1000;
                if (disTance == 0) {
                    tvTotalDistance.setText("" + disTance);
                } else {
                    tvTotalDistance.setText(StringUtils.sportDataRemoveLast(""+disTance));
                }
                // Calorie follows the same divide-by-1000 and zero rule as distance.
                float kACallotie = Float.valueOf(dayStepEntity.getCalorie()) / 1000;
                if (kACallotie == 0) {
                    tvTotalCalorie.setText("" + kACallotie);
                } else {
                    tvTotalCalorie.setText(StringUtils.sportDataRemoveLast(""+kACallotie));
                }
                List<DayMinuteStepEntity> dataList = stepService.queryDayMinuteDataListDesc(info.getUsrId(), dateNext);
                if (dataList != null && dataList.size() > 0) {
                    for (DayMinuteStepEntity entity : dataList) {
                        // A row with any negative field is skipped, so it never reaches the list.
                        if (entity.getCalorie() < 0 || entity.getDistance() < 0 || entity.getSteps() < 0) {
                            continue;
                        }
                        dayStepEntityList.add(entity);
                    }
                }
            }
        } else {
            tvTotalStep.setText("0");
            tvTotalDistance.setText("0");
            tvTotalCalorie.setText("0");
            not_sleep_data_tv.setVisibility(View.VISIBLE);
        }

        // Also reached from the empty branches, where the cleared list makes the adapter show
        // nothing.
        stepAdapter.setList(dayStepEntityList);
    }

    /**
     * 0:步数， 1：距离， 2：卡路里
     *
     * @param select
     */
    private void updateSelectColor(int select) {

        // Resets all three columns to the normal colour before colouring the chosen one; select
        // must be 0, 1 or 2 because it indexes three-element arrays.
        int length = colorArr.length;
        for (int i = 0; i < length; i++) {
            arrTvName[i].setTextColor(getResources().getColor(R.color.step_history_normal_color));
            arrTvValue[i].setTextColor(getResources().getColor(R.color.step_history_normal_color));
            arrTvUnit[i].setTextColor(getResources().getColor(R.color.step_history_normal_color));
        }

        // arrTvValue holds the same views as tvTotalStep, tvTotalDistance and tvTotalCalorie, so
        // the highlighted value is the day total written by updateDate.
        arrTvName[select].setTextColor(getResources().getColor(colorArr[select]));
        arrTvValue[select].setTextColor(getResources().getColor(colorArr[select]));
        arrTvUnit[select].setTextColor(getResources().getColor(colorArr[select]));
    }

    @Override
    public void onDateSelect(String date) {
        tvDate.setText(date);
        // Zero offset so updateDate reloads exactly the picked date instead of shifting it.
        dateIndex = 0;
        updateDate();
    }

    @Override
    public int initColor() {
        // Same colour as the title bar and the background set in init.
        return R.color.step_history_title_color;
    }
}
