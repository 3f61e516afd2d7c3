/*
 * Shows the band's alarms from the shared BleDataUtils.alarmClockBeanList and opens the edit
 * screen to add or change one. init builds the title and list, fills the list from the shared
 * data, registers this activity for BLE info callbacks and, when isConnectForNull() is true,
 * writes the alarm request to the band. The reply reaches callAlarmclock, which redraws from the
 * shared list rather than from its argument, and onResume redraws as well so that edits made on
 * the other screen show on return. onDestroy removes the callback that init registered.
 */
package com.brirolor.hf.function.device;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.adapter.BaseRecylerAdapter;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.GeneralUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.DateShowUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.ble.utils.ReportUtils;

import java.util.List;

/**
 * The band's alarms (BleDataUtils.alarmClockBeanList, read from the band on opening). The title's
 * right button adds one and a tap on a row edits it (AlarmclocktimeSetingActivity).
 */
public class AlarmClockRemindActivity extends BaseActivity implements BleInfoCallback {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.rv_alarm_clock)
    RecyclerView rv_alarm_clock;

    /**
     * Created once in init and refilled from the shared list on every redraw.
     */
    private AlarmClockAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm_clock_remind;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_alarm_remind);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        tb_title.setRightBtnText(R.string.add_alarm_clock_text);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // Opens the edit screen with no extras, which marks a new alarm; edit passes
                // position and value for an existing one.
                showActivity(AlarmclocktimeSetingActivity.class);
            }
        });
        adapter = new AlarmClockAdapter(this);
        rv_alarm_clock.setLayoutManager(new LinearLayoutManager(this));
        rv_alarm_clock.setAdapter(adapter);
        // Shows what the shared list already holds at once, before the band answers.
        adapter.setList(BleDataUtils.alarmClockBeanList);
        // Registered before the request is written, so the band's reply can reach this screen.
        BleDataUtils.addCallBack(this);
        // The band's answer comes back through callAlarmclock.
        if (isConnectForNull()) {
            NotifyOrWriteUtils.writeData(null, GeneralUtils.requsetAlarmClockInfo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit screen changes the list, or a read from the band replaces it.
        adapter.setList(BleDataUtils.alarmClockBeanList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the shared callback list would still hold the destroyed activity and call
        // it on later replies.
        BleDataUtils.removeCallBack(this);
    }

    /**
     * Sends the row's index and its AlarmClockBean as extras so the edit screen knows which entry
     * it changes; putting the bean in an Intent requires AlarmClockBean to be Serializable or
     * Parcelable.
     */
    private void edit(int position) {
        Intent intent = new Intent(this, AlarmclocktimeSetingActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("value", BleDataUtils.alarmClockBeanList.get(position));
        startActivity(intent);
    }

    /**
     * Only the alarm reply matters on this screen, so the other callbacks are left empty.
     */
    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {
        // Posted to the UI thread because the adapter must be touched there, whatever thread the
        // reply comes on; the list argument is not used, the shared list is read instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setList(BleDataUtils.alarmClockBeanList);
            }
        });
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {

    }

    /**
     * One row per alarm: its time and its repeat days.
     */
    class AlarmClockAdapter extends BaseRecylerAdapter<AlarmClockBean> {

        AlarmClockAdapter(BaseActivity context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from item_alarm_clock, whose two text views the holder looks up
            // once.
            return new ViewHolder(createView(parent, R.layout.item_alarm_clock));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            AlarmClockBean bean = mList.get(position);
            // show24Time formats the hour and minute as the row's time, and getReport turns the
            // repeat value into its text.
            viewHolder.tv_alarm_time.setText(DateShowUtils.show24Time(mContext, bean.getHour(), bean.getMinute()));
            viewHolder.tv_alarm_report.setText(ReportUtils.getReport(mContext, bean.getReport()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it was bound, so the
                    // index stays right after rows move without a rebind.
                    edit(viewHolder.getAdapterPosition());
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_alarm_time;
            TextView tv_alarm_report;

            ViewHolder(View view) {
                super(view);
                tv_alarm_time = view.findViewById(R.id.tv_alarm_time);
                tv_alarm_report = view.findViewById(R.id.tv_alarm_report);
            }
        }
    }
}
