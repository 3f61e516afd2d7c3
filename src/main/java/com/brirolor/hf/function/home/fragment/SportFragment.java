/*
 * Lets the user pick one of four sport types and start a sport session. init hides the title bar,
 * stores four cursor views in the same order as the type buttons and marks the first one. click
 * maps each type button to index 0 to 3 for onSelect, and the start button opens
 * BeforeStartSportActivity. onSelect changes only backgrounds, and the chosen index is not stored
 * in a field.
 */
package com.brirolor.hf.function.home.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.function.sport.BeforeStartSportActivity;

public class SportFragment extends BaseFragment {
    @BindView(R.id.tb_title)
    TitleBar tb_title;

    /**
     * Index i holds the cursor for the type that click maps to i: walk 0, run 1, ride 2, clime 3.
     */
    private View[] cursorArr = new View[4];

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sport;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.sport_title);
        tb_title.gone();
        tb_title.setTitleBg(R.color.trans);
        tb_title.setVisibility(View.GONE);

        cursorArr[0] = mView.findViewById(R.id.sport_cursor_1);
        cursorArr[1] = mView.findViewById(R.id.sport_cursor_2);
        cursorArr[2] = mView.findViewById(R.id.sport_cursor_3);
        cursorArr[3] = mView.findViewById(R.id.sport_cursor_4);

        // The first type (walk) is highlighted by default.
        onSelect(0);
    }


    @OnClick({
            R.id.sport_type_walk,
            R.id.sport_type_run,
            R.id.sport_type_ride,
            R.id.sport_type_clime,
            R.id.sport_fragment_start_btn })
    void click(View v) {
        switch (v.getId()) {
            case R.id.sport_type_walk: {
                onSelect(0);
                break;
            }
            case R.id.sport_type_run: {
                onSelect(1);
                break;
            }
            case R.id.sport_type_ride: {
                onSelect(2);
                break;
            }
            case R.id.sport_type_clime: {
                onSelect(3);
                break;
            }
            case R.id.sport_fragment_start_btn: {
                showActivity(BeforeStartSportActivity.class);
                break;
            }
        }
    }

    /**
     * All four cursors are reset before one is marked, so exactly one shows the arrow. index must
     * be 0 to 3, and init must have filled cursorArr first. Otherwise this throws an array or
     * null-pointer exception.
     */
    public void onSelect(int index) {
        for (int i = 0; i < 4; i++) {
            cursorArr[i].setBackgroundResource(R.color.white_bg_color);
        }
        cursorArr[index].setBackgroundResource(R.mipmap.arrow_transparent);
    }

}
