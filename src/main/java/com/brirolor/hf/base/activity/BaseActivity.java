package com.brirolor.hf.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brirolor.hf.R;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.net.OkHttp;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;

import java.io.Serializable;
import java.util.List;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Base of the app's activities
 * Sets the layout, binds the views, draws the status bar strip, then runs onCreateMap and init.
 * Every activity is kept in ActivityCollectorUtils from onCreate to onDestroy.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * The current user, loaded by initUserInfo().
     */
    public UserInfoDTO info;
    /**
     * The strip under the status bar, coloured with initColor(). It is part of the screen only when
     * isDisableStatusBar() is false.
     */
    protected View view;
    protected LoadingDialog dialog;
    private OkHttp okHttp;
    private boolean hasNewVersion = false;
    private YCPermissionRequester permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.addActivity(this);
        initStatusBar();
        // The bindings look the views up in the decor view, so the content must be set first.
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        onCreateMap(savedInstanceState);
        init();
    }

    /**
     * The content is drawn under a transparent status bar. When the status bar is not disabled, a
     * strip of the status bar's height in initColor() sits above the layout; otherwise the layout
     * (its fragments' view_status_bar) fills that space itself.
     */
    private void initStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        view = new View(this);
        view.setBackgroundResource(initColor());
        if (isDisableStatusBar()) {
            setContentView(setLayoutId());
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));
        View content = LayoutInflater.from(this).inflate(setLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    protected abstract int setLayoutId();

    /**
     * Sets up the screen
     */
    protected abstract void init();

    /**
     * Runs after the views are bound and before init(); savedInstanceState is null on a first start.
     */
    protected void onCreateMap(Bundle savedInstanceState) {

    }

    /**
     * true: the status bar stays transparent over the layout.
     */
    public boolean isDisableStatusBar() {
        return false;
    }

    /**
     * Status bar colour (colour resource)
     */
    public int initColor() {
        return R.color.bg_title_color_green;
    }

    public void initUserInfo() {
        info = SharePreferenceUser.readShareMember(this);
    }

    public OkHttp getHttp() {
        if (okHttp == null) {
            okHttp = new OkHttp(this);
        }
        return okHttp;
    }

    /**
     * Whether the band is connected; shows a toast when it is not.
     */
    public boolean isConnect() {
        boolean isConnect = isConnectForNull();
        if (!isConnect) {
            ToastTool.showNormalShort(this, R.string.device_not_connect);
        }
        return isConnect;
    }

    /**
     * Whether the band is connected, without a toast.
     */
    public boolean isConnectForNull() {
        return BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    /**
     * Requests permissions: okPermissions() when all are granted, notPermissions() when any is denied.
     */
    public void requestPermission(String[] permissions) {
        RequestPermissionInfo permissionInfo = new RequestPermissionInfo();
        permissionInfo.setPermissionArr(permissions);
        permissionRequester = new YCPermissionRequester(permissionInfo);
        permissionRequester.requestPermission(this, permissionCallback);
    }

    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGetAllPermission() {
            okPermissions();
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> granted) {

        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> denied) {
            notPermissions();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
        }
    }

    public void okPermissions() {

    }

    public void notPermissions() {

    }

    public void showActivity(Class<?> mClass) {
        startActivity(new Intent(this, mClass));
    }

    public void showActivity(Class<?> mClass, int value) {
        Intent intent = new Intent(this, mClass);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    public void showActivity(Class<?> mClass, Serializable value) {
        Intent intent = new Intent(this, mClass);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    public void showActivityForResult(Class<?> mClass, int requestCode, int value) {
        Intent intent = new Intent(this, mClass);
        intent.putExtra("value", value);
        startActivityForResult(intent, requestCode);
    }

    public void showActivityForWebView(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        ActivityCollectorUtils.removeActivity(this);
        super.onDestroy();
    }
}
