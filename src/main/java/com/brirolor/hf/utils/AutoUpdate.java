/*
 * Asks a server for the latest app release and, when it is newer, prompts the user to update from
 * the Play Store. Either constructor stores the activity and immediately starts
 * checkVersionUpdate, whose success callback hands the server's version to checkUpdateInfo. That
 * method compares it with the installed versionCode and shows the notice dialog. The state flag
 * marks a user-requested check, and only then is an up-to-date toast shown. A Handler plus
 * createFile and installApk make up a download-and-install flow that writes a file to disk and
 * opens the package installer for apkAbsPath.
 */
package com.brirolor.hf.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.function.setting.dto.UpdatedVersionDTO;
import com.brirolor.hf.function.setting.param.VesionParam;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.yscoco.blue.utils.FileWriteUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class AutoUpdate {
    private String mDownloadUrl;

    /**
     * Cast to BaseActivity because the check needs its getHttp() client and setHasNewVersion;
     * passing any other Activity throws ClassCastException.
     */
    private BaseActivity mContext = null;
    /**
     * True when the user asked for the check, so a result with no update is reported by toast;
     * false keeps a background check silent.
     */
    private Boolean state = false;
    private ProgressBar mProgressBar;
    private Dialog mDownloadDialog;
    private Dialog mNoticeDialog;
    private String apkAbsPath = "";//apk绝对路径
    /**
     * 是否中断下载
     */
    private boolean mInterceptFlag;

    private int mProgress;	//记录当前下载进度

    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_CANCEL = 4;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgressBar.setProgress(mProgress);
                    break;
                case DOWN_CANCEL:
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                    }
                    break;
                // Completion closes the progress dialog first, then launches the installer on
                // apkAbsPath.
                case DOWN_OVER:
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                    }
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };


    public AutoUpdate(Activity activity) {
        mContext = (BaseActivity) activity;
        checkVersionUpdate();
    }

    public AutoUpdate(Activity activity, Boolean state) {
        mContext = (BaseActivity) activity;
        this.state = state;
        checkVersionUpdate();
    }

    /**
     * version is the server's versionCode: installed 12 against server 13 marks the activity as
     * having a new version and shows the dialog, while 13 against 13 only toasts on a manual
     * check. If package info lookup throws, the comparison is skipped entirely.
     */
    public void checkUpdateInfo(int version) {
        int localCode = 0;
        try {
            localCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;

            if (localCode < version) {
                //local version is older
                mContext.setHasNewVersion(true);
                showNoticeDialog();
            } else {
                //local version is newer
                if(state) {
                    ToastTool.showNormalShort(mContext, R.string.text_current_version_new);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示版本更新通知对话框
     */
    private void showNoticeDialog() {
        // Not cancelable by back or outside touch, so the user must pick a button; the positive
        // one opens the app's store page with ACTION_VIEW, the negative one just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setInverseBackgroundForced(true);
        builder.setCancelable(false);
        builder.setTitle(R.string.text_version_update);
        builder.setPositiveButton(R.string.text_now_update,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent=new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.brirolor.hf");
                        intent.setData(content_url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
        builder.setNegativeButton(R.string.text_after_update,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mNoticeDialog = builder.create();
        mNoticeDialog.show();
        mNoticeDialog.setCancelable(false);
    }

    private void installApk() {
        LogUtils.e("appFile" + "====>"+apkAbsPath);
        File appFile = new File(apkAbsPath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //超过7.0需要用到content
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.brirolor.hf.fileprovider", appFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(appFile),
                    "application/vnd.android.package-archive");
        }

        mContext.startActivity(intent);
    }

    private void checkVersionUpdate() {
        // The response arrives asynchronously; mDownloadUrl is set before checkUpdateInfo runs so
        // it is ready once an update is found.
        mContext.getHttp().curApp(new VesionParam(), new RequestListener<DataMessageDTO<UpdatedVersionDTO>>(state) {
            @Override
            public void onSuccess(DataMessageDTO<UpdatedVersionDTO> updatedVersionDTO) {
                // instanceof also rejects a null payload, which is then handled like no update.
                if (updatedVersionDTO.getData() instanceof  UpdatedVersionDTO){
                    UpdatedVersionDTO data = updatedVersionDTO.getData();
                    // 初始化清空
                    count = 0;

                    // An empty download URL means the server offers no update, so the version is
                    // not compared.
                    if (com.ys.module.utils.StringUtils.isEmpty(data.getUrl())){
                        if(state) {
                            ToastTool.showNormalShort(mContext, R.string.text_current_version_new);
                        }
                    }else {
                        mDownloadUrl = data.getUrl();
                        checkUpdateInfo(Integer.valueOf(data.getVersion()));
                    }
                }else {
                    if(state) {
                        ToastTool.showNormalShort(mContext, R.string.text_current_version_new);
                    }

                }

            }
        });

    }

    /*
       * 方法说明：将连接返回的数据写入本地文件
       */
    private boolean createFile(HttpURLConnection conn, String path, String name) {
        // Copies the connection body to path + name in 2 KB chunks and returns true only after the
        // whole stream is written; a FileNotFoundException or IOException is logged and yields
        // false.
        try {
            LogUtils.e("localPath" + path);
            InputStream input = conn.getInputStream();
            FileOutputStream outputStream;
            File destFile = FileWriteUtils.makeFilePath(path,name);
            File outfile =new File(path + name);
            if (!outfile.exists()) {
                outfile.createNewFile();
            }

            outputStream = new FileOutputStream(destFile);

            byte[] buffer = new byte[2 * 1024];
            int length;
            while ((length = input.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            input.close();
            outputStream.close();

            LogUtils.e("文件下载成功");
            return true;
        } catch (FileNotFoundException e) {
            LogUtils.e("文件下载失败");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.e("文件下载失败");
            e.printStackTrace();
        }
        return false;
    }



    /**
     * Returns the installed versionCode, the same value checkUpdateInfo compares against.
     */
    private int getVersionCode() {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionCode;
    }


    private int count = 0;

}
