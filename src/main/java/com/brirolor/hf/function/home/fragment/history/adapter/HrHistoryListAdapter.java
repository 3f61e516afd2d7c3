/*
 * Shows DayHrEntity records from the base adapter's list as rows in the same item_hr_blood_bean
 * layout that the blood pressure list uses. On each bind, the entity's time string is cut at index
 * 10: the first part is compared with the previous entry's to decide whether the date header and
 * divider show, and the rest is shown as the time. The row then gets the heart icon, the count as
 * its value and the heart rate unit string. The holder's views are found once through ButterKnife
 * when each holder is created.
 */
package com.brirolor.hf.function.home.fragment.history.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.adapter.BaseRecylerAdapter;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists daily heart rate records in the same row layout as the blood pressure list. A date header
 * shows on the first row and on each row whose date differs from the row above.
 */
public class HrHistoryListAdapter extends BaseRecylerAdapter<DayHrEntity> {

    public HrHistoryListAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Only delegates, so rows keep the base adapter's view type. onCreateViewHolder ignores
        // the type anyway and always inflates one layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout as the blood pressure list, so the ids bound below must exist in it.
        return new ViewHolder(createView(parent, R.layout.item_hr_blood_bean));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        DayHrEntity entity = getList().get(position);
        // The first ten characters count as the date and the remainder as the time. A time string
        // with fewer than ten characters throws StringIndexOutOfBoundsException.
        String date = entity.getTime().substring(0,10);
        String time = entity.getTime().substring(10);
        // The first row always shows its date. A later row shows it only when its date part
        // differs from the previous entry's. Visibility is reset in both branches because recycled
        // holders keep their old state.
        if(position == 0 || !getList().get(position - 1).getTime().substring(0,10).equals(date)){
            ((ViewHolder) holder).tvHrDate.setText(date);
            ((ViewHolder) holder).tvHrDate.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).line.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder) holder).tvHrDate.setText(date);
            ((ViewHolder) holder).tvHrDate.setVisibility(View.GONE);
            ((ViewHolder) holder).line.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).imageView.setImageResource(R.mipmap.heart_avg);
        ((ViewHolder) holder).tvHeTime.setText(time);
        ((ViewHolder) holder).tvHrValue.setText(entity.getCount() + "");
        ((ViewHolder) holder).tvUnit.setText(R.string.unit_hr);
    }

    /**
     * Each field takes the view with the id in its annotation, found when ButterKnife.bind runs in
     * the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hr_item_iv)
        ImageView imageView;
        @BindView(R.id.hr_item_date_tv)
        TextView tvHrDate;
        @BindView(R.id.hr_item_date_line_tv)
        View line;
        @BindView(R.id.hr_item_time_tv)
        TextView tvHeTime;
        @BindView(R.id.hr_item_value_tv)
        TextView tvHrValue;
        @BindView(R.id.hr_item_unit_tv)
        TextView tvUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
