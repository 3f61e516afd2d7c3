/*
 * Shows one day's blood-pressure readings as a line chart and a swipe-to-delete list, under a date
 * label. The label can be stepped back a day, stepped forward up to today, or set from a calendar.
 * init styles the title and chart, sets up the RecyclerView with a divider, swipe menu and menu
 * listener, shows today's date and calls updateDate. updateDate reads the label, shifts it by
 * dateIndex days and reloads that day's records. Arrow clicks, calendar picks and deletions each
 * set dateIndex and call updateDate again, so the label text carries the selected day from one
 * call to the next.
 */
package com.brirolor.hf.function.home.fragment.newHistory;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.fragment.newHistory.adapter.BpItmeAdapter;
import com.brirolor.hf.utils.ImageTintUtils;
import com.brirolor.hf.view.calendar.MyCalendarView;
import com.brirolor.hf.viewModule.BpLineView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryOfBpActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.bp_history_recyclerView)
    SwipeMenuRecyclerView bpRecyclerView;
    @BindView(R.id.bpLineView)
    BpLineView bpLineView;
    @BindView(R.id.not_bp_data_line_view_tv)
    TextView not_bp_data_line_view_tv;
    @BindView(R.id.bp_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;
    /**
     * Used both to write the label and to parse it back in updateDate; label text that does not
     * match yyyy-MM-dd makes updateDate fall back to today.
     */
    private SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A relative shift in days that the next updateDate applies to the shown date, not an absolute
     * index: -1 for the previous day, 1 for the next, 0 to reload the same day.
     */
    private int dateIndex = 0;
    /**
     * True only while the shown date differs from today; gates the right arrow.
     */
    private boolean canNext = false;
    /**
     * Backing list handed to the adapter, emptied and refilled on each updateDate.
     */
    private List<DevBloodBean> devBpBeanList = new ArrayList<>();
    private BpItmeAdapter bpItmeAdapter = null;
    private BpServiceImpl bpService = BpServiceImpl.getInstance();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_bp;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_blood);
        tb_title.setTitleBg(R.color.bp_history_title_color);
        view.setBackgroundColor(getResources().getColor(R.color.bp_history_title_color));
        bpLineView.setColor(Color.WHITE);
        bpLineView.setColorDeep(Color.parseColor("#FFFFFF"));
        bpLineView.setColorLight(Color.parseColor("#FFD996"));
        bpLineView.setColorShade(Color.parseColor("#FFBF50"));
        bpLineView.setColorCircle(Color.parseColor("#F1AF27"));

        initUserInfo();
        bpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bpRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.line_color), -1, QMUIDisplayHelper.dp2px(this, 1)));
        // 设置菜单创建器。
        bpRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        bpRecyclerView.setSwipeMenuItemClickListener(listener);
        bpItmeAdapter = new BpItmeAdapter(this);
        bpRecyclerView.setAdapter(bpItmeAdapter);
        // Applied to today's date by the updateDate call below, so an extra of -2 first shows two
        // days before today, and the default of 0 shows today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(smp.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }


    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_data_iv:
                // dateIndex stays at -1 after this; the calendar pick and the delete path reset it
                // to 0 before they reload.
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                // When the label already shows today, canNext is false and forward clicks do
                // nothing.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
        }
    }

    private void updateDate() {
        Date d;
        try {

            d = smp.parse(tvDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
        }
        // Makes sure the shift below always has a date to work from.
        if (d == null) d = new Date();
        // If the label shows day D and dateIndex is -1, the label becomes the day before D; with 0
        // it stays D.
        String nowTime = smp.format(DateUtils.getTheDayAfterDate(d, dateIndex));
        tvDate.setText(nowTime);
        // Compares formatted strings, so only the calendar day counts, not the time of day.
        if (nowTime.equals(smp.format(new Date())) == false) {
            canNext = true;
            ImageTintUtils.setImageTint(this, right_data_iv, R.color.white_bg_color);

        } else {
            canNext = false;
            ImageTintUtils.setImageTint(this, right_data_iv, R.color.black_three_color);

        }

        devBpBeanList.clear();
        List<DevBloodBean> dayBpList = bpService.listBpListByDesc(info.getUsrId(), nowTime);
        List<DevBloodBean> devBloodBeans = new ArrayList<>();
        devBloodBeans.addAll(dayBpList);
        // The chart gets a reversed copy, so it receives the records in the opposite order to the
        // list, while dayBpList keeps the service's order for the adapter.
        Collections.reverse(devBloodBeans);
        bpLineView.setBpData(devBloodBeans);
        // An empty day hides the list and shows the no-data text instead; only a non-empty result
        // refills the adapter.
        if (dayBpList == null || dayBpList.size() < 1) {
            bpRecyclerView.setVisibility(View.GONE);
            not_bp_data_line_view_tv.setVisibility(View.VISIBLE);
        } else {
            bpRecyclerView.setVisibility(View.VISIBLE);
            not_bp_data_line_view_tv.setVisibility(View.GONE);
            devBpBeanList.addAll(dayBpList);
            bpItmeAdapter.setList(devBpBeanList);
        }
    }

    /**
     * Every row gets a single right-side delete item, 70dp wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            //添加右侧的，如果不添加，则右侧不会出现菜单。
            rightMenu.addMenuItem(new SwipeMenuItem(HistoryOfBpActivity.this)
                    .setBackgroundColor(Color.parseColor("#FF555B"))
                    .setText(R.string.text_delete)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setWidth(QMUIDisplayHelper.dp2px(HistoryOfBpActivity.this, 70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener listener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The adapter position is captured and the dialog decides what happens; the swipe menu
            // closes right away whatever the user picks.
            int adapterPosition = menuBridge.getAdapterPosition();
            sureDelete(adapterPosition);
            bpRecyclerView.smoothCloseMenu();
        }

    };

    /**
     * Asks for confirmation before deleting the record at position. Cancel only closes the dialog.
     * Confirm deletes the database record by the adapter item's dataId, removes it from
     * devBpBeanList and reloads the same day, so the chart and list are read again from the
     * service.
     */
    private void sureDelete(final int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.sure_delete_this_data))
                .addAction(getString(R.string.text_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.text_confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The id comes from the adapter's list at the position captured when the
                        // menu item was tapped.
                        bpService.delete(bpItmeAdapter.getList().get(position).getDataId());
                        devBpBeanList.remove(position);
                        bpItmeAdapter.notifyDataSetChanged();
                        // Set to 0 so the reload keeps the shown day; otherwise the last arrow
                        // shift would be applied again.
                        dateIndex = 0;
                        updateDate();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onDateSelect(String date) {
        // updateDate parses this text with smp, so a value in any other format shows today
        // instead.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }

    @Override
    public int initColor() {
        // Returns the same color used for the title bar and background in init.
        return R.color.bp_history_title_color;
    }
}
