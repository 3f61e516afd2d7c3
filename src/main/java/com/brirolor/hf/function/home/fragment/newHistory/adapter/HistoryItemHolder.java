package com.brirolor.hf.function.home.fragment.newHistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirolor.hf.R;

/**
 * A row of the day history lists (layout item_history): the record's time, its value and the unit.
 */
class HistoryItemHolder extends RecyclerView.ViewHolder {
    TextView tvTime;
    TextView tvValue;
    TextView tvUnit;

    HistoryItemHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.history_item_time_tv);
        tvValue = itemView.findViewById(R.id.history_item_value_tv);
        tvUnit = itemView.findViewById(R.id.history_item_unit_tv);
    }
}
