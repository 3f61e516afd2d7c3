/*
 * Abstract base for fragments hosted by a BaseActivity. It inflates the subclass layout once,
 * binds views with Butter Knife, sizes a status bar placeholder to the real status bar height,
 * then calls init and setStatusBar. The host activity captured in onAttach backs getHttp and the
 * showActivity overloads, which forward to it. mView is kept when the fragment's view is
 * re-created, so binding and init run only on the first onCreateView.
 */
package com.brirolor.hf.base.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.net.OkHttp;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.utils.StatusBarUtil;

import java.io.Serializable;

/**
 *Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    protected View mView;
    @BindView(R.id.view_status_bar)
    protected View view_status_bar;
    private int fragmentId;
    protected LoadingDialog mLoadingDialog;
    protected FragmentManager mFragmentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseActivity, and every
        // forwarding method below relies on this field.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the cached view is first removed from its old parent, because a view
        // that still has a parent cannot be added to another one.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(setLayoutId(), container, false);
            ButterKnife.bind(this, mView);
            // This runs after bind so that view_status_bar is set. The layout must contain a view
            // with id view_status_bar, or the binding throws.
            ViewGroup.LayoutParams layoutParams = view_status_bar.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity);
            view_status_bar.setLayoutParams(layoutParams);
            view_status_bar.setBackgroundResource(R.color.bg_title_color_green);
            // init runs before setStatusBar, so a subclass can change the status bar color after
            // its own setup.
            init();
            setStatusBar();
        }
        return mView;
    }

    protected void statusBarGone(){
        view_status_bar.setVisibility(View.GONE);
    }

    protected abstract int setLayoutId();

    public OkHttp getHttp(){
        return mActivity.getHttp();
    }

    /**
     * 初始化一些数据
     */
    protected abstract void init();

    /**
     * fragment的状态栏 各自定义颜色
     */
    protected void setStatusBar() {

    }

    public void showActivity(Class<?> mClass) {
        mActivity.showActivity(mClass);
    }

    public void showActivity(Class<?> mClass, int requestCode) {
        mActivity.showActivity(mClass, requestCode);
    }

    public void showActivity(Class<?> mClass, Serializable modelDto) {
        mActivity.showActivity(mClass, modelDto);
    }

    public void showActivityForResult(Class<?> mClass, int requestCode) {
        startActivityForResult(new Intent(mActivity, mClass), requestCode);
    }

    public void showActivitySetResult(Class<?> mClass, int requestCode, Serializable modelDto) {
        Intent intent = new Intent(mActivity, mClass);
        // A null modelDto sends the intent without a "value" extra.
        if (modelDto != null) {
            intent.putExtra("value", modelDto);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
