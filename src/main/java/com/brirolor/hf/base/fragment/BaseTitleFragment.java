/*
 * Base for titled fragments: it declares its own view_status_bar field and gives init an empty
 * body.
 */
package com.brirolor.hf.base.fragment;

import android.view.View;

import butterknife.BindView;

import com.brirolor.hf.R;

/**
 * 有标题的fragment
 */
public abstract class BaseTitleFragment extends BaseFragment{
    @BindView(R.id.view_status_bar)
    View view_status_bar;

    @Override
    protected void init(){
    }

}
