package com.brirolor.hf.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.brirolor.hf.Constans;
import com.brirolor.hf.R;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.enums.YN;
import com.brirolor.hf.function.login.param.LoginParam;
import com.brirolor.hf.function.login.param.RegisterParam;
import com.brirolor.hf.function.login.param.ThiredLoginParam;
import com.brirolor.hf.function.login.param.VcodeParam;
import com.brirolor.hf.function.setting.dto.UpdatedVersionDTO;
import com.brirolor.hf.function.setting.param.VesionParam;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.function.userinfo.param.UpdateInfoParam;
import com.brirolor.hf.net.newEntity.DataPackEntity;
import com.brirolor.hf.net.newEntity.FirmwareEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.encrypt.AESUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.dto.base.ListMessageDTO;
import com.yscoco.net.dto.base.MessageDTO;
import com.yscoco.net.param.base.BaseParam;
import com.yscoco.net.response.RequestListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's client of its server. Every call posts the parameters' getAES() text (form field
 * "data") to a path under BASE_URL, with the session token of the last login in the "token"
 * header, and reads the answer as a MessageDTO envelope: code CODE_SUCCESS goes to
 * listener.onSuccess on the main thread; CODE_TOKEN_INVALID forgets the token and sends the
 * "com.brirolor.hf.TOKEN_VAILD" broadcast (MainActivity then returns to the login screen); any
 * other code is toasted with the server's message. A request that cannot be made or read calls
 * listener.netError(). A listener made with true also gets a loading dialog while the request
 * runs (when this client belongs to an activity) and the toasts.
 */
public class OkHttp {
    /**
     * The one setting that points the app at its server: the base URL every path is put under,
     * ending in '/'. The system property "hf.server.url" sets it at start; it defaults to the
     * server replacement on this machine.
     */
    public static String BASE_URL = System.getProperty("hf.server.url", "http://127.0.0.1:8866/");

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final String ACTION_TOKEN_INVALID = "com.brirolor.hf.TOKEN_VAILD";
    private static final String KEY_TOKEN = "token";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Gson gson = new Gson();

    public OkHttp(Context context) {
        this.context = context;
    }

    public void login(LoginParam param, RequestListener<DataMessageDTO<UserInfoDTO>> listener) {
        post("user/login", param, new TypeToken<DataMessageDTO<UserInfoDTO>>() {
        }.getType(), listener);
    }

    public void thriedLogin(ThiredLoginParam param, RequestListener<DataMessageDTO<UserInfoDTO>> listener) {
        post("user/thirdLogin", param, new TypeToken<DataMessageDTO<UserInfoDTO>>() {
        }.getType(), listener);
    }

    public void register(RegisterParam param, RequestListener<DataMessageDTO<UserInfoDTO>> listener) {
        post("user/register", param, new TypeToken<DataMessageDTO<UserInfoDTO>>() {
        }.getType(), listener);
    }

    /**
     * Has the server email a verification code for param.type.
     */
    public void sendSmsCode(VcodeParam param, RequestListener<DataMessageDTO> listener) {
        post("user/sendCode", param, DataMessageDTO.class, listener);
    }

    /**
     * Sets a new password (param.password) of the account param.mobileOrEmail, proven by the
     * code (param.smsCode) sent for VcodeTypeEnum.RESET_PSWD.
     */
    public void resetPswd(RegisterParam param, RequestListener<MessageDTO> listener) {
        post("user/resetPswd", param, MessageDTO.class, listener);
    }

    public void updateInfo(UpdateInfoParam param, RequestListener<DataMessageDTO<UserInfoDTO>> listener) {
        post("user/updateInfo", param, new TypeToken<DataMessageDTO<UserInfoDTO>>() {
        }.getType(), listener);
    }

    /**
     * Uploads the image file at path as the avatar; the answer's data is the address it is
     * served at.
     */
    public void upload(String path, RequestListener<DataMessageDTO<String>> listener) {
        FormParam param = new FormParam();
        param.url = "user/upload";
        Request.Builder builder = new Request.Builder()
                .url(BASE_URL + param.url + "?data=" + param.getAES())
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)));
        call(builder, new TypeToken<DataMessageDTO<String>>() {
        }.getType(), listener);
    }

    /**
     * The newest release of this app; the server answers no data when it knows none.
     */
    public void curApp(VesionParam param, RequestListener<DataMessageDTO<UpdatedVersionDTO>> listener) {
        param.isIos = YN.N;
        param.appId = context.getPackageName();
        post("app/curApp", param, new TypeToken<DataMessageDTO<UpdatedVersionDTO>>() {
        }.getType(), listener);
    }

    /**
     * The newest firmware for a band model and protocol version; no data when there is none.
     */
    public void getLastFirmware(String model, String protocolVersion, RequestListener<DataMessageDTO<FirmwareEntity>> listener) {
        FormParam param = new FormParam()
                .put("model", model)
                .put("protocolVersion", protocolVersion);
        post("app/lastFirmware", param, new TypeToken<DataMessageDTO<FirmwareEntity>>() {
        }.getType(), listener);
    }

    /**
     * A plain POST to an absolute address (a firmware image); the callback runs on OkHttp's
     * thread with the raw response.
     */
    public void basePost(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(null, new byte[0]))
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * A day's step total and its 15-minute rows; the server merges the rows by time.
     */
    public void uploadStep(DayStepEntity dayStep, List<DayMinuteStepEntity> minuteSteps, RequestListener<MessageDTO> listener) {
        FormParam param = new FormParam()
                .put("dateStr", dayStep.getDateStr())
                .put("dayData", gson.toJson(dayStep))
                .put("detailData", gson.toJson(minuteSteps));
        post("data/uploadStep", param, MessageDTO.class, listener);
    }

    /**
     * Heart-rate readings of one band frame, all of one day; the server merges them by time.
     */
    public void uploadHr(List<DayHrEntity> hrList, RequestListener<DataMessageDTO<DayHrEntity>> listener) {
        FormParam param = new FormParam()
                .put("dateStr", hrList.get(0).getDateStr())
                .put("detailData", gson.toJson(hrList));
        post("data/uploadHr", param, new TypeToken<DataMessageDTO<DayHrEntity>>() {
        }.getType(), listener);
    }

    /**
     * A day's sleep summary, with its sleep points when there are any (null sends none).
     */
    public void uploadSleepData(DaySleepEntity daySleep, List<DayMinuteSleepEntity> minuteSleeps, RequestListener<DataMessageDTO> listener) {
        FormParam param = new FormParam()
                .put("dateStr", daySleep.getDateStr())
                .put("dayData", gson.toJson(daySleep))
                .put("detailData", minuteSleeps == null ? null : gson.toJson(minuteSleeps));
        post("data/uploadSleep", param, DataMessageDTO.class, listener);
    }

    /**
     * Days fromDate..toDate ("yyyy-MM-dd", both included) of steps the server keeps for the
     * user, one DataPackEntity a day.
     */
    public void queryStep(String fromDate, String toDate, RequestListener<ListMessageDTO<DataPackEntity>> listener) {
        query("data/queryStep", fromDate, toDate, listener);
    }

    public void querySleep(String fromDate, String toDate, RequestListener<ListMessageDTO<DataPackEntity>> listener) {
        query("data/querySleep", fromDate, toDate, listener);
    }

    public void queryHr(String fromDate, String toDate, RequestListener<ListMessageDTO<DataPackEntity>> listener) {
        query("data/queryHr", fromDate, toDate, listener);
    }

    private void query(String path, String fromDate, String toDate, RequestListener<ListMessageDTO<DataPackEntity>> listener) {
        FormParam param = new FormParam()
                .put("startDate", fromDate)
                .put("endDate", toDate);
        post(path, param, new TypeToken<ListMessageDTO<DataPackEntity>>() {
        }.getType(), listener);
    }

    private <T extends MessageDTO> void post(String path, BaseParam param, Type type, RequestListener<T> listener) {
        param.url = path;
        Request.Builder builder = new Request.Builder()
                .url(BASE_URL + path)
                .post(new FormBody.Builder().add("data", param.getAES()).build());
        call(builder, type, listener);
    }

    private <T extends MessageDTO> void call(Request.Builder builder, final Type type, final RequestListener<T> listener) {
        String token = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE)
                .getString(KEY_TOKEN, "");
        if (!StringUtils.isEmpty(token)) {
            builder.header(KEY_TOKEN, token);
        }
        final LoadingDialog[] dialog = new LoadingDialog[1];
        if (listener.isShowDialog() && context instanceof Activity) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        dialog[0] = new LoadingDialog(activity);
                        dialog[0].show("");
                    }
                }
            });
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("request failed: " + call.request().url() + " " + e);
                deliverError(dialog, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + body);
                    }
                    String newToken = response.header(KEY_TOKEN);
                    if (newToken != null) {
                        saveToken(newToken);
                    }
                    result = gson.fromJson(body, type);
                } catch (IOException | JsonParseException e) {
                    LogUtils.e("request failed: " + call.request().url() + " " + e);
                    deliverError(dialog, listener);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(dialog);
                        if (result.getCode() == CODE_SUCCESS) {
                            listener.onSuccess(result);
                        } else if (result.getCode() == CODE_TOKEN_INVALID) {
                            saveToken("");
                            Intent intent = new Intent(ACTION_TOKEN_INVALID);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } else if (listener.isShowDialog()) {
                            ToastTool.showNormalShort(context, StringUtils.nullTanst(result.getMsg()));
                        }
                    }
                });
            }
        });
    }

    private void deliverError(final LoadingDialog[] dialog, final RequestListener<?> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismiss(dialog);
                if (listener.isShowDialog()) {
                    ToastTool.showNormalShort(context, R.string.net_conn_error);
                }
                listener.netError();
            }
        });
    }

    private static void dismiss(LoadingDialog[] dialog) {
        if (dialog[0] != null && dialog[0].isShowing()) {
            dialog[0].dismiss();
        }
    }

    private void saveToken(String token) {
        context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Parameters of the calls that have no param class of their own, sent the same way:
     * "key=value" pairs in the order put. JSON values stay one pair: Gson writes '&' and '=' as
     * escapes.
     */
    private static class FormParam extends BaseParam {
        private final List<String> pairs = new ArrayList<>();

        FormParam put(String key, String value) {
            pairs.add(key + "=" + StringUtils.nullTanst(value));
            return this;
        }

        @Override
        public String getAES() {
            return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                    pairs.toArray(new String[0]))));
        }
    }
}
