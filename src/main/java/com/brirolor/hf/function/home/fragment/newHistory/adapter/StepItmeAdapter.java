package com.brirolor.hf.function.home.fragment.newHistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.adapter.BaseRecylerAdapter;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.hf.utils.StringUtils;

/**
 * The step records of the day shown by HistoryOfStepActivity, newest first: the record's time and,
 * by the selected type, its steps, distance (km) or calories (kcal), in that type's colour.
 */
public class StepItmeAdapter extends BaseRecylerAdapter<DayMinuteStepEntity> {
    /**
     * 1 steps, 2 distance, 3 calories
     */
    private int dataType = 1;

    public StepItmeAdapter(BaseActivity activity) {
        super(activity);
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryItemHolder(createView(parent, R.layout.item_history));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HistoryItemHolder viewHolder = (HistoryItemHolder) holder;
        DayMinuteStepEntity entity = getList().get(position);
        // time is "yyyy-MM-dd HH:mm"; the row shows the time part.
        viewHolder.tvTime.setText(entity.getTime().substring(11));
        int color;
        switch (dataType) {
            case 2:
                viewHolder.tvValue.setText(kilo(entity.getDistance()));
                viewHolder.tvUnit.setText("km");
                color = R.color.step_history_step_distance_color;
                break;
            case 3:
                viewHolder.tvValue.setText(kilo(entity.getCalorie()));
                viewHolder.tvUnit.setText("kcal");
                color = R.color.step_history_step_calorie_color;
                break;
            default:
                viewHolder.tvValue.setText(String.valueOf(entity.getSteps()));
                viewHolder.tvUnit.setText(R.string.unit_step);
                color = R.color.step_history_step_count_color;
                break;
        }
        viewHolder.tvValue.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * Metres or calories shown in thousands, as the day totals are: 2500 gives "2.5", 0 gives "0.0".
     */
    private String kilo(int value) {
        float f = value / 1000f;
        return f == 0 ? "" + f : StringUtils.sportDataRemoveLast("" + f);
    }
}
