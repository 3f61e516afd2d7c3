/*
 * Shows one day's heart-rate history: a max/avg/min summary, a line chart and a swipe-to-delete
 * list, all loaded from HrServiceImpl for info.getUsrId() and the date shown in tvDate. The date
 * text is the page's state: updateDate parses it, moves it by dateIndex days through
 * DateUtils.getTheDayAfterDate, writes the result back and queries with that string. The arrows,
 * the calendar picker and a confirmed delete each set dateIndex before calling updateDate. The
 * right arrow steps forward only while canNext is true, which updateDate sets whenever the shown
 * date is not today.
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
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.MaxAvgMinBean;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.fragment.newHistory.adapter.HrItmeAdapter;
import com.brirolor.hf.utils.ImageTintUtils;
import com.brirolor.hf.view.calendar.MyCalendarView;
import com.brirolor.hf.viewModule.HrLineView;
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

public class HistoryOfHrActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener{
	@BindView(R.id.tb_title)
	TitleBar tb_title;

	@BindView(R.id.show_date_time_tv)
	TextView tvDate;

	@BindView(R.id.right_data_iv)
	ImageView right_data_iv;

	@BindView(R.id.max_hr_tv)
	TextView tvMaxHr;

	@BindView(R.id.min_hr_tv)
	TextView tvMinHr;

	@BindView(R.id.avg_hr_tv)
	TextView tvAvgHr;

	@BindView(R.id.hrLineView)
	HrLineView hrLineView;

	@BindView(R.id.hr_history_ecyclerView)
	SwipeMenuRecyclerView hrRecyclerView;

	@BindView(R.id.not_sleep_data_tv)
	TextView not_sleep_data_tv;

	@BindView(R.id.hr_calendar_view)
	MyCalendarView mCalendarView;

	private SimpleDateFormat smp=new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * A relative step, not an absolute offset: updateDate applies it to whatever date tvDate
	 * currently shows, so each left-arrow click moves one more day back from the displayed date;
	 * it is set to 0 whenever the same date should simply be reloaded.
	 */
	private int dateIndex = 0;//，-1为昨天，1为明天

	@Override
	protected int setLayoutId() {
		return R.layout.activity_history_of_hr;
	}

	@Override
	protected void init() {
		tb_title.setTitle(R.string.home_tab_hr);
		tb_title.setTitleBg(R.color.heart_history_title_color);
		view.setBackgroundColor(getResources().getColor(R.color.heart_history_title_color));
		hrLineView.setColor(Color.WHITE);
		// Runs before the first updateDate, which uses info.getUsrId() in both database queries.
		initUserInfo();

		hrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		hrRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.line_color), -1, QMUIDisplayHelper.dp2px(this, 1)));
		// Each row gets a right-side delete action; tapping it reaches listener, which opens the
		// confirm dialog in sureDelete.
		hrRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
		hrRecyclerView.setSwipeMenuItemClickListener(listener);
		hrItmeAdapter = new HrItmeAdapter(this);
		hrRecyclerView.setAdapter(hrItmeAdapter);

		// The intent's dayIndex is applied once, to today's date written on the next line, by the
		// first updateDate; without the extra it stays 0 and the page opens on today.
		dateIndex = getIntent().getIntExtra("dayIndex", 0);
		//对日期进行赋值
		tvDate.setText(smp.format(new Date()));
		updateDate();
		mCalendarView.setOnDateSelectListener(this);
	}

	/**
	 * 对点击事件进行处理
	 *
	 * @param view
	 */
	@OnClick({R.id.show_date_time_tv, R.id.right_data_iv, R.id.left_data_iv})
	void click(View view) {
		switch (view.getId()) {
		case R.id.show_date_time_tv:
					mCalendarView.showView();
			break;
		case R.id.right_data_iv:
			// canNext is recomputed in every updateDate and is false when the shown date is today,
			// so the right arrow cannot move past today; the left arrow has no lower limit.
			if (canNext) {
				setDate(1);
			}
			break;
		case R.id.left_data_iv:
			setDate(-1);
			break;
		}
	}

	/**
	 * 获取对应的日期, 并且对页面进行更新
	 *
	 * @param number
	 */
	private void setDate(int number) {
		// Stores a one-day step (-1 or 1), which updateDate applies to the date currently shown
		// rather than to today.
		dateIndex = number;
		updateDate();
	}

	/**
	 * 对页面进行切换
	 */
	private void updateDate() {
		long hrLong=0;
		try {
			hrLong=smp.parse(tvDate.getText().toString()).getTime();
		}catch (ParseException e){
			e.printStackTrace();
		}
		String strDate="";
		// If the shown text cannot be parsed, hrLong stays 0 and the step is applied to the
		// current date instead.
		if (hrLong!=0){
			 strDate = smp.format(DateUtils.getTheDayAfterDate(new Date(hrLong),dateIndex));
		}else {
			strDate=smp.format(DateUtils.getTheDayAfterDate(new Date(),dateIndex));
		}
		tvDate.setText(strDate);
		// Dates are compared as formatted yyyy-MM-dd strings, so only the day matters; the right
		// arrow is tinted white_bg_color when it can step forward and black_three_color when it
		// cannot.
		if (!strDate.equals(smp.format(new Date()))) {
			canNext = true;
			ImageTintUtils.setImageTint(this, right_data_iv, R.color.white_bg_color);
		} else {
			canNext = false;
			ImageTintUtils.setImageTint(this, right_data_iv, R.color.black_three_color);
		}
		//获取当天的最大、平均、最小心率
		MaxAvgMinBean maxAvgMinBean=hrService.getMaxAvgMin(info.getUsrId(),strDate);
		// A maximum of 0 is treated like missing data, so all three values show "--".
		if (maxAvgMinBean!=null && maxAvgMinBean.getMax()!=0){
			tvMaxHr.setText(""+maxAvgMinBean.getMax());
			tvAvgHr.setText(""+maxAvgMinBean.getAvg());
			tvMinHr.setText(""+maxAvgMinBean.getMin());
		}else {
			tvMaxHr.setText("--");
			tvAvgHr.setText("--");
			tvMinHr.setText("--");
		}
		// The chart receives a reversed copy of the query result, so it gets the records in the
		// opposite order to the list.
		devHrBeanList.clear();
		List<DayHrEntity> list=hrService.listHrListByDesc(info.getUsrId(),strDate);
		List<DayHrEntity> entityList=new ArrayList<>();
		entityList.addAll(list);
		Collections.reverse(entityList);
		hrLineView.setHrData(entityList);
		// With no records the list is hidden and not_sleep_data_tv shown; devHrBeanList stays
		// empty because it was cleared above.
		if (list==null || list.size()<1){
			hrRecyclerView.setVisibility(View.GONE);
			not_sleep_data_tv.setVisibility(View.VISIBLE);
		}else {
			hrRecyclerView.setVisibility(View.VISIBLE);
			not_sleep_data_tv.setVisibility(View.GONE);
			devHrBeanList.addAll(list);
			hrItmeAdapter.setList(devHrBeanList);
		}
	}

	private boolean canNext = false;
	/**
	 * Backing list handed to the adapter; cleared at the start of each updateDate and refilled
	 * only when the day has records.
	 */
	private List<DayHrEntity> devHrBeanList = new ArrayList<>();
	private HrItmeAdapter hrItmeAdapter = null;
	private HrServiceImpl hrService=HrServiceImpl.getInstance();

	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
		@Override
		public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
			SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryOfHrActivity.this).setBackgroundColor(Color.parseColor("#FF555B"))
					.setText(R.string.text_delete).setTextColor(Color.parseColor("#FFFFFF"))
					.setWidth(QMUIDisplayHelper.dp2px(HistoryOfHrActivity.this, 70))
					.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			swipeRightMenu.addMenuItem(deleteItem);
		}
	};
	private SwipeMenuItemClickListener listener = new SwipeMenuItemClickListener() {
		@Override
		public void onItemClick(SwipeMenuBridge menuBridge) {
			// The adapter position is captured here and kept by the dialog until the user
			// confirms.
			int adapterPosition = menuBridge.getAdapterPosition();
			menuBridge.getPosition();
			sureDelete(adapterPosition);
			hrRecyclerView.smoothCloseMenu();
		}
	};

	private void sureDelete(final int position) {
		new QMUIDialog.MessageDialogBuilder(this).setMessage(getString(R.string.sure_delete_this_data))
				.addAction(getString(R.string.text_cancel), new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(QMUIDialog dialog, int index) {
						dialog.dismiss();
					}
				}).addAction(0, getString(R.string.text_confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new
				QMUIDialogAction
						.ActionListener() {
					@Override
					public void onClick(QMUIDialog dialog, int index) {
						dialog.dismiss();
						// Deletes the stored record by its dataId, then removes the same index
						// from the local list; the reload that follows rebuilds the summary, chart
						// and list for the same date.
						hrService.delete(hrItmeAdapter.getList().get(position).getDataId());
						devHrBeanList.remove(position);
						hrItmeAdapter.notifyDataSetChanged();
						//刷新当前日期，不再偏移
						dateIndex = 0;
						updateDate();
					}
				}).create(R.style.QMUI_Dialog).show();
	}

	@Override
	public void onDateSelect(String date) {
		// The picked string replaces the shown date and dateIndex is zeroed, so updateDate reloads
		// exactly that date; a string not in yyyy-MM-dd form makes the reload fall back to the
		// current date.
		tvDate.setText(date);
		dateIndex = 0;
		updateDate();
	}

	@Override
	public int initColor() {
		return R.color.heart_history_title_color;
	}
}
