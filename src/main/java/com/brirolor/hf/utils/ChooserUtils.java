/*
 * Static helpers that open wheel pickers and a photo-source dialog and report the user's choice.
 * Pickers deliver results asynchronously as a Message to the caller's Handler, tagged with
 * callBackWhat so one Handler can tell several pickers apart. The photo dialog instead calls an
 * OnPhotoItemCallback with a numeric choice.
 */
package com.brirolor.hf.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brirolor.hf.R;
import com.ys.module.log.LogUtils;
import com.ys.module.select.OnPickerOptionsClickListener;
import com.ys.module.select.OnPickerThreeOptionsClickListener;
import com.ys.module.select.SingleOptionsPicker;
import com.ys.module.select.ThreeOptionsPicker;

import java.util.ArrayList;
import java.util.List;

public class ChooserUtils {
    /**
     * 滚轮选择
     *
     * @param title              标题
     * @param contentStr         选中的文字，单选
     * @param singleList         内容列表
     * @param handler            回调
     * @param callBackWhat       操作标记
     */
    public static void showSingleDialog(Activity activity, String title, int callBackWhat, Handler handler, String contentStr, List<String> singleList) {
        // A null contentStr preselects the first item, so singleList must then be non-empty or
        // get(0) throws. The message carries the chosen string, looked up by the wheel index.
        SingleOptionsPicker mPickerSingle = new SingleOptionsPicker<String>(activity, title, contentStr == null ? singleList.get(0) : contentStr, singleList, new OnPickerOptionsClickListener() {
            @Override
            public void onSelect(int options1, View v) {
                Message message = handler.obtainMessage();
                message.what = callBackWhat;
                message.obj = singleList.get(options1);
                handler.sendMessage(message);
            }
        });
        mPickerSingle.show();
    }


    public static void showSingleDialogForTheme(Activity activity, String title, int callBackWhat, Handler handler, String contentStr, List<String> singleList) {
        SingleOptionsPicker mPickerSingle = new SingleOptionsPicker<String>(activity, title, contentStr == null ? singleList.get(0) : contentStr, singleList, new OnPickerOptionsClickListener() {
            @Override
            public void onSelect(int options1, View v) {
                Message message = handler.obtainMessage();
                message.what = callBackWhat;
                // Unlike showSingleDialog, the message carries the position as an Integer, e.g. 1
                // for the second entry, rather than its text.
                message.obj = options1;
                handler.sendMessage(message);
            }
        });
        mPickerSingle.show();
    }





    public static void showThreeDialog(Activity activity, String title, int callBackWhat, Handler handler, TimeSelectBean select,boolean isLayout) {
        // 12-hour picker: getAm() 0 preselects the morning label, any other value the afternoon
        // one; hour and minute are zero-padded to match the wheel items, e.g. hour 7 becomes "07".
        String option1Text = select.getAm() == 0 ? activity.getString(R.string.forenoon_text) : activity.getString(R.string.afternoon_text);
        String option2Text = select.getHour() > 9 ? select.getHour() + "" : "0" + select.getHour();
        String option3Text = select.getMinutes() > 9 ? select.getMinutes() + "" : "0" + select.getMinutes();

        List<String> option1Items = new ArrayList<>();
        List<String> option2Items = new ArrayList<>();
        List<String> option3Items = new ArrayList<>();

        option1Items.add(activity.getString(R.string.forenoon_text));
        option1Items.add(activity.getString(R.string.afternoon_text));

        // Hours run 00 to 11 and minutes 00 to 59, so each wheel index equals the number it shows.
        for (int i = 0; i < 12; i++) {
            if (i < 10) {
                option2Items.add("0" + i);
            } else {
                option2Items.add(i + "");
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                option3Items.add("0" + i);
            } else {
                option3Items.add(i + "");
            }
        }

        ThreeOptionsPicker mPickerThree = new ThreeOptionsPicker<String, String, String>(activity, title, option1Text, option2Text, option3Text, option1Items, option2Items, option3Items, isLayout, new OnPickerThreeOptionsClickListener() {

            @Override
            public void onSelect(int options1, int options2, int options3, View v) {
                LogUtils.e("option1" + options1 + "option2" + options2 + "option3" + options3);
                Message message = new Message();
                // Result holds the raw indices for AM/PM, hour 0-11 and minute 0-59, e.g.
                // afternoon 03:25 arrives as (1, 3, 25).
                message.obj = new TimeSelectBean(options1, options2, options3);
                message.what = callBackWhat;
                handler.sendMessage(message);
            }
        });
        mPickerThree.show();
    }

    public static void showDialog(Activity activity, String title, int callBackWhat, Handler handler, TimeSelectBean select,boolean isLayout) {
        // 24-hour variant with two wheels; the picker's third column gets null text and items.
        String option2Text = select.getHour() > 9 ? select.getHour() + "" : "0" + select.getHour();
        String option3Text = select.getMinutes() > 9 ? select.getMinutes() + "" : "0" + select.getMinutes();

        List<String> option2Items = new ArrayList<>();
        List<String> option3Items = new ArrayList<>();

        // Hours 00 to 23 and minutes 00 to 59; index and value coincide as in showThreeDialog.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                option2Items.add("0" + i);
            } else {
                option2Items.add(i + "");
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                option3Items.add("0" + i);
            } else {
                option3Items.add(i + "");
            }
        }

        ThreeOptionsPicker mPickerThree = new ThreeOptionsPicker<String, String, String>(activity, title, option2Text, option3Text, null, option2Items, option3Items, null,  isLayout, new OnPickerThreeOptionsClickListener() {

            @Override
            public void onSelect(int options1, int options2, int options3, View v) {
                Message message = new Message();
                // Hour and minute arrive in options1 and options2, so they are shifted into the
                // slots showThreeDialog uses, with the first slot fixed at 0; e.g. 18:05 becomes
                // (0, 18, 5).
                message.obj = new TimeSelectBean(0, options1, options2);
                message.what = callBackWhat;
                handler.sendMessage(message);
            }
        });
        mPickerThree.show();
    }

    /**
     * 创建拍照、相册选择弹窗
     *
     * @param activity 当前activity
     * @param onPhotoItemCallback    回调
     */
    public static void creatDialogForPhoto(Activity activity, OnPhotoItemCallback onPhotoItemCallback) {
        // The dialog content is sized to 80% of the default display width, e.g. 864 px on a 1080
        // px screen, with height wrapping its content.
        WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_select, null);
        LinearLayout lLayout_bg = (LinearLayout) inflate.findViewById(R.id.lLayout_bg);
        dialog.setContentView(inflate);// 设置布局
        // An outside touch dismisses without calling onPhotoItemCallback, so no choice is
        // reported, unlike the cancel button which reports 2.
        dialog.setCanceledOnTouchOutside(true);// 点击屏幕其他地方消失
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (d
                .getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        //拍照
        inflate.findViewById(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (onPhotoItemCallback != null){
                    onPhotoItemCallback.onClick(0);
                }
            }
        });
        //从相册选择
        inflate.findViewById(R.id.ll_local_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (onPhotoItemCallback != null){
                    onPhotoItemCallback.onClick(1);
                }
            }
        });
        //取消
        inflate.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (onPhotoItemCallback != null){
                    onPhotoItemCallback.onClick(2);
                }
            }
        });
        dialog.show();
    }

    /**
     * Receives the photo-dialog choice: 0 take photo, 1 pick from album, 2 cancel.
     */
    public interface OnPhotoItemCallback  {
        void onClick(int type);
    }
}
