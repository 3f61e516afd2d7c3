package com.brirolor.hf.function.home.fragment.newHistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.adapter.BaseRecylerAdapter;
import com.brirolor.hf.ble.bean.DevBloodBean;

/**
 * The blood pressure readings of the day shown by HistoryOfBpActivity, in list order (newest
 * first): time, high/low and the unit. The day itself is in the screen's header.
 */
public class BpItmeAdapter extends BaseRecylerAdapter<DevBloodBean> {

    public BpItmeAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryItemHolder(createView(parent, R.layout.item_history));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HistoryItemHolder viewHolder = (HistoryItemHolder) holder;
        DevBloodBean bean = getList().get(position);
        // dateTimeStr is "yyyy-MM-dd HH:mm:ss"; the row shows the time part.
        viewHolder.tvTime.setText(bean.getDateTimeStr().substring(11));
        viewHolder.tvValue.setText(bean.getBpH() + "/" + bean.getBpL());
        viewHolder.tvUnit.setText("mmHg");
    }
}
