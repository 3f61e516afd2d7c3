/*
 * Detects the phone maker from Build.MANUFACTURER and opens that maker's auto-start or permission
 * settings screen for this app. getDeviceType returns one of the model constants, which callers
 * pass to onViewClicked. onViewClicked picks a ComponentName by model and Android version, and it
 * opens the standard app-details settings page when no component applies.
 */
package com.brirolor.hf.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class Test {

    /**
     * Model codes returned by getDeviceType. onViewClicked switches on the same values written as
     * literals 1 to 5, so renumbering these also requires changing the switch cases.
     */
    public static final int DEFAULT_PHONEMODEL = 0;
    public static final int HUAWEI_PHONEMODEL = 1; //华为
    public static final int XIAOMI_PHONEMODEL = 2; //小米
    public static final int VIVO_PHONEMODEL = 3; //VIVO
    public static final int OPPO_PHONEMODEL = 4; //OPPO
    public static final int SAMSUNG_PHONEMODEL = 5; //三星

    /**
     * Compares the lower-cased manufacturer against fixed names, so the case of the reported
     * string does not matter, and two names both map to HUAWEI_PHONEMODEL. A null or empty
     * manufacturer, or any unlisted name, gives DEFAULT_PHONEMODEL.
     */
    public static int getDeviceType() {
        String deviceBrand = Build.MANUFACTURER;
        System.out.println(" deviceBrand : " + deviceBrand);
        if (!TextUtils.isEmpty(deviceBrand)) {
            if ("honor".equals(deviceBrand.toLowerCase())||"huawei".equals(deviceBrand.toLowerCase())) {
                return HUAWEI_PHONEMODEL;
            } else if ("xiaomi".equals(deviceBrand.toLowerCase())) {
                return XIAOMI_PHONEMODEL;
            } else if ("vivo".equals(deviceBrand.toLowerCase())) {
                return VIVO_PHONEMODEL;
            } else if ("oppo".equals(deviceBrand.toLowerCase())) {
                return OPPO_PHONEMODEL;
            }else if ("samsung".equals(deviceBrand.toLowerCase())) {
                return SAMSUNG_PHONEMODEL;
            }
        }
        return DEFAULT_PHONEMODEL;
    }

    /**
     * The flag is set before the switch, so both the component launch and the settings fallback
     * start in a new task, which startActivity needs when context is not an activity.
     */
    public static void onViewClicked(int phoneModel, Context context) {
        ComponentName componentName = null;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Version checks run newest first, so the first matching branch wins. For case 1, API 28
        // and up takes the first component, 26 to 27 the second, 23 to 25 the third, and anything
        // older the fourth.
        switch (phoneModel) {
            case 1://华为
                /*判断系统版本*/
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                } else {
                    componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.com.huawei.permissionmanager.ui.MainActivity");
                }
                break;
            case 2://小米
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");

                break;
            case 3://vivo
                // Cases 3 and 4 split only at API 23, each choosing a different settings package
                // for older releases.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
                    componentName = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                } else {
                    componentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
                }
                break;
            case 4://oppo
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
                    componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                } else {
                    componentName = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity");
                }
                break;
            case 5://三星
                componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm_cn.com.samsung.android.sm.ui.ram.AutoRunActivity");
                break;
            // DEFAULT_PHONEMODEL and any unknown value leave componentName null, which selects the
            // app-details page below.
            default:
                break;
        }
        // Any exception, such as the chosen component being absent on this device, is caught and
        // dropped. The tap then does nothing, and the app-details page is not tried instead.
        try {
            if (componentName == null) {
                // Targets this app's own details page through a "package" URI built from
                // context.getPackageName().
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                intent.setComponent(componentName);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
