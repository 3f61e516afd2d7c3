/*
 * Shows instructions for keeping the app running in the background, tailored to the phone vendor.
 * init builds all instruction texts with initStr and reads the device type into phoneInfo. It then
 * calls showMobileInfo, which picks the starting, power and lock sections to show and fills their
 * text. A bottom sheet lets the user override the detected vendor: setPhoneInfo maps the tapped
 * position to a vendor string in phoneInfo and redraws. initStr must run before any showMobileInfo
 * call, because the display only copies the prebuilt string fields.
 */
package com.brirolor.hf.function.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.utils.MobileInfoUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class KeepAliveActivity extends BaseActivity {
    /**
     * Fields carry no access modifier so the binding class in the same package can assign them
     * directly and null them on unbind.
     */
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.keep_alive_starting_ll)
    LinearLayout mStartingLl;
    @BindView(R.id.keep_alive_power_ll)
    LinearLayout mPowerLl;
    @BindView(R.id.keep_alive_lock_ll)
    LinearLayout mLockAppLl;
    @BindView(R.id.keep_alive_starting_tv)
    TextView mStartingTv;
    @BindView(R.id.keep_alive_power_manager_tv)
    TextView mPowerTv;
    @BindView(R.id.keep_alive_lock_app_tv)
    TextView mLockAppTv;
    @BindView(R.id.keep_alive_sys_setting_tv)
    TextView mSysSettingTv;
    @BindView(R.id.keep_alive_set_starting_tv)
    TextView mSetStartingTv;
    @BindView(R.id.keep_alive_set_power_tv)
    TextView mSetPowerTv;
    @BindView(R.id.keep_alive_device_sys_tv)
    TextView mDeviceSysTv;
    
    /**
     * Vendor key compared case-insensitively by showMobileInfo; it must be non-null by then, since
     * equalsIgnoreCase is called on it. It is set from detection in init and replaced by
     * setPhoneInfo.
     */
    private String phoneInfo;
    /**
     * Newline-joined instruction texts built once in initStr, one per section and vendor; a vendor
     * lacking a power or lock text has that section hidden in showMobileInfo.
     */
    private String miuiStartingStr, miuiPowerStr, miuiLockStr;
    private String oppoStartingStr, oppoPowerStr, oppoLockStr;
    private String emuiStartingStr, emuiPowerStr, emuiLockStr;
    private String samsungStartingStr, samsungPowerStr, samsungLockStr;
    private String meizuStartingStr, meizuLockStr;
    private String vivoStartingStr, vivoPowerStr, vivoLockStr;
    private String leStartingStr;
    private String smartisanStartingStr, smartisanPowerStr, smartisanLockStr;
    private String otherStartingStr;

    @Override
    protected int setLayoutId() {
        // The layout must contain every id the binding class looks up, or binding fails before
        // init runs.
        return R.layout.activity_keep_alive;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.keep_alive_title);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        // Built first so the fields are non-null when showMobileInfo copies them into the text
        // views.
        initStr();
        phoneInfo = MobileInfoUtils.getMobileType();
        // Shows the detected value only; picking another vendor from the sheet later does not
        // update this label.
        mDeviceSysTv.setText(phoneInfo);
        // showMobileInfo never touches this button, so it stays hidden whichever vendor is shown.
        mSetPowerTv.setVisibility(View.GONE);
        showMobileInfo();
    }

    /**
     * One handler for the three ids the binding class wires up, each through a debouncing
     * listener; it branches on the clicked view's id.
     */
    @OnClick({R.id.keep_alive_set_starting_tv, R.id.keep_alive_set_power_tv, R.id.keep_alive_switch_img})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.keep_alive_set_starting_tv://启动管理
                // Passes this activity so MobileInfoUtils can open the system's startup management
                // screen from it.
                MobileInfoUtils.jumpStartInterface(KeepAliveActivity.this);
                break;
            case R.id.keep_alive_set_power_tv://电源管理

                break;
            case R.id.keep_alive_switch_img://换手机
                // Item order defines the positions setPhoneInfo switches on, so reordering or
                // adding items needs matching cases there. For example, the seventh item gives
                // position 6, which becomes "other".
                new QMUIBottomSheet.BottomListSheetBuilder(this)
                        .addItem(getString(R.string.keep_alive_sys_xiaomi))
                        .addItem(getString(R.string.keep_alive_sys_huawei))
                        .addItem(getString(R.string.keep_alive_sys_samsung))
                        .addItem(getString(R.string.keep_alive_sys_meizu))
                        .addItem(getString(R.string.keep_alive_sys_oppo))
                        .addItem(getString(R.string.keep_alive_sys_vivo))
                        .addItem(getString(R.string.keep_alive_sys_other))
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                // The sheet is closed before the page is redrawn for the chosen
                                // vendor.
                                dialog.dismiss();
                                setPhoneInfo(position);
                            }
                        })
                        .build()
                        .show();
                break;


        }

    }

    /**
     * Each string matches one branch of showMobileInfo except "other", which matches none and
     * reaches the fallback branch. A position outside 0–6 leaves phoneInfo unchanged but still
     * redraws.
     */
    private void setPhoneInfo(int position) {
        switch (position) {
            case 0:
                phoneInfo = "Xiaomi";
                break;
            case 1:
                phoneInfo = "HUAWEI";
                break;
            case 2:
                phoneInfo = "samsung";
                break;
            case 3:
                phoneInfo = "Meizu";
                break;
            case 4:
                phoneInfo = "OPPO";
                break;
            case 5:
                phoneInfo = "vivo";
                break;
            case 6:
                phoneInfo = "other";
                break;
        }
        showMobileInfo();
    }

    /**
     * Each branch sets the system label, the visibility of all three sections and their texts.
     * Setting every visibility explicitly means switching from a vendor with hidden sections back
     * to one with full instructions shows them again. A hidden section keeps its old text, which
     * is not visible.
     */
    private void showMobileInfo() {
        if (phoneInfo.equalsIgnoreCase("Xiaomi")) {
            mSysSettingTv.setText(getString(R.string.keep_alive_sys_xiaomi));
            mStartingLl.setVisibility(View.VISIBLE);
            mPowerLl.setVisibility(View.VISIBLE);
            mLockAppLl.setVisibility(View.VISIBLE);

            mStartingTv.setText(miuiStartingStr);
            mPowerTv.setText(miuiPowerStr);
            mLockAppTv.setText(miuiLockStr);
        } else if (phoneInfo.equalsIgnoreCase("samsung")) {
            mSysSettingTv.setText(getString(R.string.keep_alive_sys_samsung));
            mStartingLl.setVisibility(View.VISIBLE);
            mPowerLl.setVisibility(View.VISIBLE);
            mLockAppLl.setVisibility(View.VISIBLE);

            mStartingTv.setText(samsungStartingStr);
            mPowerTv.setText(samsungPowerStr);
            mLockAppTv.setText(samsungLockStr);
        } else if (phoneInfo.equalsIgnoreCase("HUAWEI") || phoneInfo.equalsIgnoreCase("Honor")) {
            mSysSettingTv.setText(getString(R.string.keep_alive_sys_huawei));
            mStartingLl.setVisibility(View.VISIBLE);
            mPowerLl.setVisibility(View.VISIBLE);
            mLockAppLl.setVisibility(View.VISIBLE);

            mStartingTv.setText(emuiStartingStr);
            mPowerTv.setText(emuiPowerStr);
            mLockAppTv.setText(emuiLockStr);
        } else if (phoneInfo.equalsIgnoreCase("vivo")) {
            mSysSettingTv.setText(getString(R.string.keep_alive_sys_vivo));
            mStartingLl.setVisibility(View.VISIBLE);
            mPowerLl.setVisibility(View.VISIBLE);
            mLockAppLl.setVisibility(View.VISIBLE);

            mStartingTv.setText(vivoStartingStr);
            mPowerTv.setText(vivoPowerStr);
            mLockAppTv.setText(vivoLockStr);
        } else if (phoneInfo.equalsIgnoreCase("Meizu")) {
            mSysSettingTv.setText(getString(R.string.keep_alive_sys_meizu));
            mStartingLl.setVisibility(View.VISIBLE);
            // This vendor has no power text, so the section is hidden rather than left showing the
            // previous vendor's power text.
            mPowerLl.setVisibility(View.GONE);
            mLockAppLl.setVisibility(View.VISIBLE);

            mStartingTv.setText(meizuStartingStr);
            mLockAppTv.setText(meizuLockStr);
        } else if (phoneInfo.equalsIgnoreCase("OPPO")) {
            mSysSettingTv.setText(getString(R.string.keep_alive_sys_oppo));
            mStartingLl.setVisibility(View.VISIBLE);
            mPowerLl.setVisibility(View.VISIBLE);
            mLockAppLl.setVisibility(View.VISIBLE);

            mStartingTv.setText(oppoStartingStr);
            mPowerTv.setText(oppoPowerStr);
            mLockAppTv.setText(oppoLockStr);
        } else {
            mSysSettingTv.setText(getString(R.string.keep_alive_sys_other));
            mStartingLl.setVisibility(View.VISIBLE);
            mPowerLl.setVisibility(View.GONE);
            mLockAppLl.setVisibility(View.GONE);

            mStartingTv.setText(otherStartingStr);
        }
    }

    /**
     * Joins numbered string resources with "\n" so each step sits on its own line in the TextView;
     * a three-part text such as the first one has two newlines and shows three lines. Lookups
     * happen once per activity instance and are reused on every redraw.
     */
    private void initStr() {
        miuiStartingStr = getString(R.string.keep_alive_miui_starting1) + "\n"
                + getString(R.string.keep_alive_miui_starting2) + "\n"
                + getString(R.string.keep_alive_miui_starting3);
        miuiPowerStr = getString(R.string.keep_alive_miui_power_manager1) + "\n"
                + getString(R.string.keep_alive_miui_power_manager2) + "\n"
                + getString(R.string.keep_alive_miui_power_manager3) + "\n"
                + getString(R.string.keep_alive_miui_power_manager4);
        miuiLockStr = getString(R.string.keep_alive_miui_lock_app1) + "\n"
                + getString(R.string.keep_alive_miui_lock_app2);


        oppoStartingStr = getString(R.string.keep_alive_oppo_starting1) + "\n"
                + getString(R.string.keep_alive_oppo_starting2) + "\n"
                + getString(R.string.keep_alive_oppo_starting3);
        oppoPowerStr = getString(R.string.keep_alive_oppo_power_manager1) + "\n"
                + getString(R.string.keep_alive_oppo_power_manager2) + "\n"
                + getString(R.string.keep_alive_oppo_power_manager3) + "\n"
                + getString(R.string.keep_alive_oppo_power_manager4) + "\n"
                + getString(R.string.keep_alive_oppo_power_manager5) + "\n"
                + getString(R.string.keep_alive_oppo_power_manager6) + "\n"
                + getString(R.string.keep_alive_oppo_power_manager7);
        oppoLockStr = getString(R.string.keep_alive_oppo_lock_app1) + "\n"
                + getString(R.string.keep_alive_oppo_lock_app2);

        emuiStartingStr = getString(R.string.keep_alive_emui_starting1) + "\n"
                + getString(R.string.keep_alive_emui_starting2) + "\n"
                + getString(R.string.keep_alive_emui_starting3) + "\n"
                + getString(R.string.keep_alive_emui_starting4) + "\n"
                + getString(R.string.keep_alive_emui_starting5) + "\n"
                + getString(R.string.keep_alive_emui_starting6) + "\n"
                + getString(R.string.keep_alive_emui_starting7) + "\n"
                + getString(R.string.keep_alive_emui_starting8) + "\n"
                + getString(R.string.keep_alive_emui_starting9) + "\n"
                + getString(R.string.keep_alive_emui_starting10);
        emuiPowerStr = getString(R.string.keep_alive_emui_power_manager1) + "\n"
                + getString(R.string.keep_alive_emui_power_manager2) + "\n"
                + getString(R.string.keep_alive_emui_power_manager3) + "\n"
                + getString(R.string.keep_alive_emui_power_manager4) + "\n"
                + getString(R.string.keep_alive_emui_power_manager5);
        emuiLockStr = getString(R.string.keep_alive_emui_lock_app1) + "\n"
                + getString(R.string.keep_alive_emui_lock_app2);


        samsungStartingStr = getString(R.string.keep_alive_samsung_starting1) + "\n"
                + getString(R.string.keep_alive_samsung_starting2) + "\n"
                + getString(R.string.keep_alive_samsung_starting3);
        samsungPowerStr = getString(R.string.keep_alive_samsung_power_manager1) + "\n"
                + getString(R.string.keep_alive_samsung_power_manager2) + "\n"
                + getString(R.string.keep_alive_samsung_power_manager3) + "\n"
                + getString(R.string.keep_alive_samsung_power_manager4) + "\n"
                + getString(R.string.keep_alive_samsung_power_manager5);
        samsungLockStr = getString(R.string.keep_alive_samsung_lock_app1) + "\n"
                + getString(R.string.keep_alive_samsung_lock_app2) + "\n"
                + getString(R.string.keep_alive_samsung_lock_app3) + "\n"
                + getString(R.string.keep_alive_samsung_lock_app4);

        meizuStartingStr = getString(R.string.keep_alive_meizu_starting1) + "\n"
                + getString(R.string.keep_alive_meizu_starting2) + "\n"
                + getString(R.string.keep_alive_meizu_starting3) + "\n"
                + getString(R.string.keep_alive_meizu_starting4);
        meizuLockStr = getString(R.string.keep_alive_meizu_lock_app1) + "\n"
                + getString(R.string.keep_alive_meizu_lock_app2);

        vivoStartingStr = getString(R.string.keep_alive_vivo_starting1) + "\n"
                + getString(R.string.keep_alive_vivo_starting2) + "\n"
                + getString(R.string.keep_alive_vivo_starting3);
        vivoPowerStr = getString(R.string.keep_alive_vivo_power_manager1) + "\n"
                + getString(R.string.keep_alive_vivo_power_manager2) + "\n"
                + getString(R.string.keep_alive_vivo_power_manager3);
        vivoLockStr = getString(R.string.keep_alive_vivo_lock_app1) + "\n"
                + getString(R.string.keep_alive_vivo_lock_app2);

        leStartingStr = getString(R.string.keep_alive_le_starting1) + "\n"
                + getString(R.string.keep_alive_le_starting2) + "\n"
                + getString(R.string.keep_alive_le_starting3);
        smartisanStartingStr = getString(R.string.keep_alive_smartisan_starting1) + "\n"
                + getString(R.string.keep_alive_smartisan_starting2) + "\n"
                + getString(R.string.keep_alive_smartisan_starting3);
        smartisanPowerStr = getString(R.string.keep_alive_smartisan_power_manager1) + "\n"
                + getString(R.string.keep_alive_smartisan_power_manager2) + "\n"
                + getString(R.string.keep_alive_smartisan_power_manager3);
        smartisanLockStr = getString(R.string.keep_alive_smartisan_lock_app1) + "\n"
                + getString(R.string.keep_alive_smartisan_lock_app2);

        // Text for the fallback branch of showMobileInfo, shown for any vendor not matched there.
        otherStartingStr = getString(R.string.keep_alive_other_starting1) + "\n"
                + getString(R.string.keep_alive_other_starting2) + "\n"
                + getString(R.string.keep_alive_other_starting3) + "\n"
                + getString(R.string.keep_alive_other_starting4);
    }
}
