package com.brirolor.hf.function.home.fragment.newHistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.adapter.BaseRecylerAdapter;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;

/**
 * The heart rate readings of the day shown by HistoryOfHrActivity, in list order (newest first):
 * time, beats per minute and the unit. The day itself is in the screen's header.
 */
public class HrItmeAdapter extends BaseRecylerAdapter<DayHrEntity> {

    public HrItmeAdapter(BaseActivity activity) {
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
        DayHrEntity entity = getList().get(position);
        // time is "yyyy-MM-dd HH:mm:ss"; the row shows the time part.
        viewHolder.tvTime.setText(entity.getTime().substring(11));
        viewHolder.tvValue.setText(String.valueOf(entity.getCount()));
        viewHolder.tvUnit.setText(R.string.unit_hr);
    }
}
