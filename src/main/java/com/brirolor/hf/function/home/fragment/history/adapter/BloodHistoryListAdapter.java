/*
 * Turns the DevBloodBean entries of the base adapter's list into rows of the item_hr_blood_bean
 * layout, which the heart rate list also uses. Each bind splits the record's timestamp string at
 * index 10 into a date part and a time part. It compares the date part with the entry above to
 * decide whether the header shows, then fills in the time, a high/low pressure reading, a fixed
 * icon and the mmHg unit. ButterKnife fills in each holder's views when the holder is built.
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
import com.brirolor.hf.ble.bean.DevBloodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists blood pressure records, one row each. A date header appears above the first row and above
 * each row whose date differs from the row above.
 */
public class BloodHistoryListAdapter extends BaseRecylerAdapter<DevBloodBean> {

    public BloodHistoryListAdapter(BaseActivity activity) {
        super(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is passed in.
        return new ViewHolder(createView(parent, R.layout.item_hr_blood_bean));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        ViewHolder viewHolder = (ViewHolder) holder;
        DevBloodBean bean = getList().get(position);
        // The first ten characters are taken as the date and everything from index 10 on as the
        // time. A timestamp shorter than ten characters throws StringIndexOutOfBoundsException
        // here.
        String date = bean.getDateTimeStr().substring(0,10);
        String time = bean.getDateTimeStr().substring(10);
        // Position 0 always gets the header because it has no row above it. Both branches set
        // visibility explicitly because a recycled holder may still be showing the header from the
        // row it held before.
        if(position == 0 || !getList().get(position - 1).getDateTimeStr().substring(0,10).equals(date)){
            ((ViewHolder) holder).tvHrDate.setText(date);
            ((ViewHolder) holder).tvHrDate.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).line.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder) holder).tvHrDate.setText(date);
            ((ViewHolder) holder).tvHrDate.setVisibility(View.GONE);
            ((ViewHolder) holder).line.setVisibility(View.GONE);
        }
        viewHolder.imageView.setImageResource(R.mipmap.blood_oxygen);
        viewHolder.tvHeTime.setText(time);
        // High and low are joined with a slash, so 120 and 80 show as "120/80".
        viewHolder.tvHrValue.setText(bean.getBpH() + "/" + bean.getBpL());
        viewHolder.tvUnit.setText("mmHg");

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hr_item_date_tv)
        TextView tvHrDate;
        @BindView(R.id.hr_item_time_tv)
        TextView tvHeTime;
        @BindView(R.id.hr_item_value_tv)
        TextView tvHrValue;
        @BindView(R.id.hr_item_unit_tv)
        TextView tvUnit;
        @BindView(R.id.hr_item_iv)
        ImageView imageView;
        @BindView(R.id.hr_item_date_line_tv)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through BloodHistoryListAdapter$ViewHolder_ViewBinding.
            // The fields stay null until this call runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
