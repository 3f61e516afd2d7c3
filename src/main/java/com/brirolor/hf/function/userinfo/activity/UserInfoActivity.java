/*
 * Shows and edits the user's profile (nickname, avatar, sex, birthday, height and weight) and
 * keeps two copies of it in step: userInfoDTO, read from shared preferences, and info, the request
 * form sent to the server. Each picker writes its result into the matching TextView and into both
 * copies. The confirm button first runs verifyUserInfo. It then either saves userInfoDTO locally
 * (when Constans.isNetVersion is false) or sends info through getHttp().updateInfo and saves the
 * returned data. In both branches it passes the profile to UpdateInfoUtils, writes it through
 * NotifyOrWriteUtils when isConnectForNull() is true, and closes the screen. Avatar changes skip
 * confirm and are stored at once by updateNet.
 */
package com.brirolor.hf.function.userinfo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import basecamera.module.lib.util.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brirolor.hf.Constans;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BasePictureActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.function.userinfo.param.UpdateInfoParam;
import com.brirolor.hf.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.utils.ChooserUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.ys.module.dialog.EditDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;

public class UserInfoActivity extends BasePictureActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.iv_head)
    SketchImageView iv_head;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_bron_day)
    TextView tv_bron_day;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;

    /**
     * One option list shared by the sex, height and weight pickers. Each case in onClick clears
     * and refills it before showing its dialog, so its contents are always those of the last
     * picker opened.
     */
    private List<String> itemDatas = new ArrayList<>();

    /**
     * Request codes handed to ChooserUtils.showSingleDialog together with handler; they come back
     * as msg.what so handleMessage can tell which picker answered.
     */
    private static final int SELECT_CODE = 1001;
    private static final int SELECT_WEIGHT_CODE = 1002;
    private static final int SELECT_HEIGHT_CODE = 1003;
    private static final int SELECT_SEX_CODE = 1004;
    private ArrayList<String> list;
    /**
     * Read from the intent extra "intOpsType" in init, defaulting to 1. Only the value 0 makes
     * confirm open MainActivity before finishing.
     */
    private int intOpsType = 1; // 0：第一次初始化界面   1：点击修改界面
    /**
     * Server form whose fields are strings: sex is "BOY" or "GIRL", birthday is "yyyy-MM-dd", and
     * height and weight are decimal text. verifyUserInfo checks this object, not userInfoDTO.
     */
    UpdateInfoParam info = new UpdateInfoParam();
    /**
     * Stays null until init reads it. It is replaced by an empty DTO when nothing is stored, so
     * initView and the pickers can call its getters.
     */
    UserInfoDTO userInfoDTO = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void init() {
        intOpsType = getIntent().getIntExtra("intOpsType", 1);
        tb_title.setTitle(R.string.text_personal_info);
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // Validation covers info. The local branch then saves userInfoDTO, which every
                // picker updates alongside info, so the two carry the same values.
                if (verifyUserInfo()) {
                    if (!Constans.isNetVersion) {
                        SharePreferenceUser.saveShareMember(UserInfoActivity.this, userInfoDTO);
                        UpdateInfoUtils.init().updateUserInfo(userInfoDTO);
                        // The profile goes out through NotifyOrWriteUtils only when
                        // isConnectForNull() is true; otherwise the save is local only.
                        if (isConnectForNull()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setProfile(userInfoDTO));
                        }
                        // On the first-setup flow (intOpsType 0) the main screen is opened before
                        // this one closes.
                        if(intOpsType == 0){
                            showActivity(MainActivity.class);
                        }
                        finish();
                    } else {
                        // The server's returned data, not userInfoDTO, becomes the saved and
                        // pushed profile. The screen closes only from onSuccess, so if the request
                        // does not succeed the user stays on this page.
                        getHttp().updateInfo(info, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
                            @Override
                            public void onSuccess(DataMessageDTO<UserInfoDTO> dataMessageDTO) {
                                SharePreferenceUser.saveShareMember(UserInfoActivity.this, dataMessageDTO.getData());
                                UpdateInfoUtils.init().updateUserInfo(dataMessageDTO.getData());
                                if (isConnectForNull()) {
                                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setProfile(dataMessageDTO.getData()));
                                }
                                if(intOpsType == 0){
                                    showActivity(MainActivity.class);
                                }
                                finish();
                            }
                        });
                    }
                }
            }
        });
        // Loaded before initView, which reads every field of userInfoDTO to fill the views.
        userInfoDTO = SharePreferenceUser.readShareMember(UserInfoActivity.this);
        if (userInfoDTO == null) {
            userInfoDTO = new UserInfoDTO();
        }
        initView();
    }

    /**
     * Copies stored values into both the views and info, so an unedited profile can pass
     * verifyUserInfo straight away. For example, a stored height of 170 shows "170" followed by
     * cm_text and sets info.height to "170".
     */
    private void initView() {
        loadHead();
        if (!StringUtils.isEmpty(userInfoDTO.getNickName())) {
            tv_nick_name.setText(userInfoDTO.getNickName());
            info.nickName = userInfoDTO.getNickName();

        }
        // Any non-empty gender other than "BOY" is treated as "GIRL". An empty gender falls back
        // to "BOY", so info.sex is always filled after this step.
        if(!StringUtils.isEmpty(userInfoDTO.getGender())){
            if (userInfoDTO.getGender().equals("BOY")){
                tv_sex.setText(getString(R.string.text_man));
                info.sex = "BOY";
            }else{
                tv_sex.setText(getString(R.string.text_woman));
                info.sex = "GIRL";
            }
        }else{
            tv_sex.setText(getString(R.string.text_man));
            info.sex = "BOY";
        }

        if (!StringUtils.isEmpty(userInfoDTO.getBirthday())) {
            // The birthday is shown as an age computed by DateUtils.getAge, while info keeps the
            // raw date string.
            tv_bron_day.setText(DateUtils.getAge(userInfoDTO.getBirthday()));
            info.birthday = userInfoDTO.getBirthday();
        }
        if (userInfoDTO.getHeight() != null) {
            tv_height.setText(userInfoDTO.getHeight() + getString(R.string.cm_text));
            info.height = userInfoDTO.getHeight() + "";
        }
        if (userInfoDTO.getWeight() != null) {
            tv_weight.setText(userInfoDTO.getWeight() + getString(R.string.kg_text));
            info.weight = userInfoDTO.getWeight() + "";
        }
    }

    /**
     * Loads the avatar into iv_head. The fallback image follows the gender: female for any
     * non-empty value other than "BOY", and male otherwise. handleMessage calls this again after
     * the sex changes.
     */
    private void loadHead(){
        if(!StringUtils.isEmpty(userInfoDTO.getGender())){
            if (userInfoDTO.getGender().equals("BOY")){
                ImageUtils.loadHead(UserInfoActivity.this, StringUtils.nullTanst(userInfoDTO.getAvatar()), iv_head, R.mipmap.male_selected);
            }else{
                ImageUtils.loadHead(UserInfoActivity.this, StringUtils.nullTanst(userInfoDTO.getAvatar()), iv_head, R.mipmap.female_selected);
            }
        }else{
            ImageUtils.loadHead(UserInfoActivity.this, StringUtils.nullTanst(userInfoDTO.getAvatar()), iv_head, R.mipmap.male_selected);
        }
    }

    @OnClick({R.id.rl_sex, R.id.rl_height, R.id.rl_weight, R.id.rl_born_day, R.id.rl_head, R.id.rl_nick_name})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rl_sex:
                itemDatas.clear();
                itemDatas.add(getString(R.string.text_man));
                itemDatas.add(getString(R.string.text_woman));
                // The last argument picks the preselected item: woman when the gender is non-null
                // and not "BOY", and man otherwise, including when the gender is null.
                ChooserUtils.showSingleDialog(UserInfoActivity.this, getString(R.string.text_sex), SELECT_SEX_CODE, handler,
                        userInfoDTO.getGender()!= null && !userInfoDTO.getGender().equals("BOY")?itemDatas.get(1):itemDatas.get(0), itemDatas);
                break;
            case R.id.rl_height:
                itemDatas.clear();
                // Offers heights from 50 to 199 cm (150 items). The preselect is "170" unless a
                // height is stored, in which case intValue drops any fraction.
                for (int i = 50; i < 200; i++) {
                    itemDatas.add(i + "");
                }
                String height = "170";
                if (userInfoDTO.getHeight() != null) {
                    height = userInfoDTO.getHeight().intValue() + "";
                }
                ChooserUtils.showSingleDialog(UserInfoActivity.this, getString(R.string.text_select_height) + "("+getString(R.string.cm_text)+")", SELECT_HEIGHT_CODE, handler,
                        height, itemDatas);
                break;
            case R.id.rl_weight:
                itemDatas.clear();
                // Offers weights from 5 to 199 kg (195 items). The preselect is "50" unless a
                // weight is stored.
                for (int i = 5; i < 200; i++) {
                    itemDatas.add(i + "");
                }
                String weight = "50";
                if (userInfoDTO.getWeight() != null) {
                    weight = userInfoDTO.getWeight().intValue() + "";
                }
                ChooserUtils.showSingleDialog(UserInfoActivity.this, getString(R.string.text_select_weight) + "("+getString(R.string.kg_text)+")", SELECT_WEIGHT_CODE, handler, weight, itemDatas);
                break;
            case R.id.rl_born_day:
                pickerDate();
                break;
            case R.id.rl_nick_name:
                EditDialogUtils dialogUtils = new EditDialogUtils(UserInfoActivity.this);
                dialogUtils.builder();
                // The dialog is prefilled from the text on screen rather than from userInfoDTO.
                String datas = tv_nick_name.getText().toString().trim();
                if (!StringUtils.isEmpty(datas)) {
                    dialogUtils.setContent(datas);
                }
                dialogUtils.setTitle(R.string.text_alter_nickname)
                        .setRightBack(new EditDialogUtils.RightCallBack() {
                            @Override
                            public void rightBtn(int type, String edittext) {
                                // Updates the view, the DTO and info together. Nothing is saved
                                // until confirm, and verifyUserInfo does not check the nickname.
                                tv_nick_name.setText(edittext);
                                userInfoDTO.setNickName(edittext);
                                info.nickName = edittext;
                            }
                        }).show();
                break;
            case R.id.rl_head:
                ChooserUtils.creatDialogForPhoto(UserInfoActivity.this, new ChooserUtils.OnPhotoItemCallback() {
                    @Override
                    public void onClick(int pos) {
                        // Position 0 starts the camera and 1 the gallery; any other position does
                        // nothing.
                        switch (pos) {
                            case 0:
                                camera();
                                break;
                            case 1:
                                gallery();
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Bound to the main looper, so picker results update views on the UI thread. msg.obj carries
     * the chosen item's text.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_HEIGHT_CODE:
                    String obj = msg.obj.toString();
                    tv_height.setText(obj+getString(R.string.cm_text));
                    info.height = obj;
                    // Integer.valueOf succeeds because every height item was built from an int;
                    // for example, "170" becomes 170.
                    userInfoDTO.setHeight(Integer.valueOf(obj));
                    break;
                case SELECT_WEIGHT_CODE:
                    String data = msg.obj.toString();
                    tv_weight.setText(data + getString(R.string.kg_text));
                    info.weight = data;
                    userInfoDTO.setWeight(Integer.valueOf(data));
                    break;
                case SELECT_SEX_CODE:
                    String sex = msg.obj.toString();
                    tv_sex.setText(sex);
                    // Compares the result against the localized man label, so any other label,
                    // such as the woman label, maps to "GIRL".
                    if (getResources().getString(R.string.text_man).equals(sex)) {
                        info.sex = "BOY";
                    } else {
                        info.sex = "GIRL";
                    }
                    userInfoDTO.setGender(info.sex);
                    // Reloads the avatar so the fallback image matches the new sex.
                    loadHead();
                    Log.e("userinfo", "类名===" + "UserInfoActivity" + " 方法名===" + "handleMessage()" + info.sex);
                    break;
            }
        }
    };

    /**
     * Used only after an avatar upload. It sends the whole info form and saves the response, but
     * unlike confirm it neither writes to the device nor closes the screen.
     */
    private void updateInfo() {
        getHttp().updateInfo(info, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> dataMessageDTO) {
                SharePreferenceUser.saveShareMember(UserInfoActivity.this, dataMessageDTO.getData());
                UpdateInfoUtils.init().updateUserInfo(dataMessageDTO.getData());
            }
        });
    }

    @Override
    protected void onImageSelect(List<LocalMedia> select) {
        // Only the first selected item is used, so the list must not be empty. The preview uses
        // the original path with a circle crop, while the upload uses getCutPath.
        LocalMedia localMedia = select.get(0);
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(UserInfoActivity.this)
                .load(localMedia.getPath())
                .apply(options)
                .into(iv_head);
        updateNet(localMedia.getCutPath());
    }

    private void pickerDate() {
        LogUtil.e("userInfoDTO.getBirthday() == " + userInfoDTO.getBirthday());
        String data = "";
        // The picker gets the stored birthday, or an empty string when there is none.
        if (userInfoDTO.getBirthday() != null) {
            data = userInfoDTO.getBirthday();
        }
        UnLimitDatePicker customDatePicker = new UnLimitDatePicker(this, data, new OnPickerTimeClickListener() {
            @Override
            public void onSelect(Date date, View v) {
                // Locale.US keeps the formatted "yyyy-MM-dd" digits independent of the device
                // language, which matches the format that info.birthday carries.
                SimpleDateFormat timeSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String time = timeSDF.format(date);
                info.birthday = time;
                userInfoDTO.setBirthday(info.birthday);
                tv_bron_day.setText(DateUtils.getAge(time));
            }
        });
        customDatePicker.show();
    }

    /**
     * 更新用户头像
     */
    public void updateNet(String file) {
        // In the local version the file path itself becomes the avatar. In the network version the
        // file is uploaded first, and the string the server returns is stored as the avatar and
        // sent through updateInfo.
        if (!Constans.isNetVersion) {
            info.avatar = file;
            userInfoDTO.setAvatar(file);
            SharePreferenceUser.saveShareMember(MyApp.getApplication(), userInfoDTO);
            UpdateInfoUtils.init().updateUserInfo(userInfoDTO);
        } else {
            getHttp().upload(file, new RequestListener<DataMessageDTO<String>>() {
                @Override
                public void onSuccess(DataMessageDTO<String> stringDataMessageDTO) {
                    LogUtils.e("debug===data==上传结果" + stringDataMessageDTO.getData());
                    info.avatar = stringDataMessageDTO.getData();
                    userInfoDTO.setAvatar(stringDataMessageDTO.getData());
                    SharePreferenceUser.saveShareMember(MyApp.getApplication(), userInfoDTO);
                    updateInfo();
                }
            });
        }
    }

    /**
     * Checks info in the order sex, birthday, height, weight. It stops at the first empty field,
     * shows a toast and returns false. Nickname and avatar are not required.
     */
    private boolean verifyUserInfo() {
        if (TextUtils.isEmpty(info.sex)) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_sex);
            return false;
        }
        // Re-derives info.sex from the label shown in tv_sex, so the visible text decides the
        // value that gets sent.
        if (getResources().getString(R.string.text_man).equals(tv_sex.getText())) {
            info.sex = "BOY";
        } else {
            info.sex = "GIRL";
        }

        if (TextUtils.isEmpty(info.birthday)) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_birthday);
            return false;
        }
        if (TextUtils.isEmpty(info.height)) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_height);
            return false;
        }
        if (TextUtils.isEmpty(info.weight)) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_weight);
            return false;
        }
        return true;
    }
}
