/*
 * Runs the band's camera screen: onCreate builds the views, listens for the band's shutter and
 * exit broadcasts, and tells the band to enter camera mode. The camera is opened in onResume and
 * released in onPause. The preview starts once the camera is open and the surface exists, in
 * whichever order the two happen. A shutter press from the button or the band calls takePicture.
 * jpegCallback then restarts the preview, saves the JPEG, scans it into the media store and
 * reports the result through CameraSateHelper.
 */
package basecamera.module.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import basecamera.module.cfg.ActionCfg;
import basecamera.module.cfg.CameraSateHelper;
import basecamera.module.lib.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera screen of the band's remote shutter. It shows the back camera's preview and takes a
 * photo on its shutter button and on the takePhoto broadcast (the band's shutter key). Opening it
 * tells the band to enter its camera mode and closing it to leave it (the *_for_dev broadcasts);
 * the band leaving its camera mode or the link dropping closes it (the *_for_app broadcasts).
 * Photos go to DCIM/Camera; CameraSateHelper reports each one.
 */
public class BaseCameraTakePhotoActivity extends Activity implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private Camera camera;
    private int cameraId;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so openCamera knows whether it can
     * start the preview itself or must leave that to surfaceCreated.
     */
    private boolean surfaceReady;
    /**
     * True from takePicture until the photo is saved; shutter presses in between are dropped.
     */
    private boolean isTaking;

    /**
     * Registered in onCreate and unregistered in onDestroy, so band events are handled for the
     * whole life of the screen, including while it is paused.
     */
    private final BroadcastReceiver cameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ActionCfg.takePhotoAction.equals(action)) {
                takePhoto();
            } else if (ActionCfg.exitTakePhotoForApp.equals(action)) {
                finish();
            } else if (ActionCfg.exitTakePhotoForAppWithDisconnected.equals(action)) {
                // The toast appears only when a disconnect message has been configured; the screen
                // closes either way.
                if (!TextUtils.isEmpty(ActionCfg.withTakeUIDisconnetedMessage)) {
                    Toast.makeText(BaseCameraTakePhotoActivity.this, ActionCfg.withTakeUIDisconnetedMessage, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // Makes surfaceCreated and surfaceDestroyed drive the preview.
        surfaceView.getHolder().addCallback(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionCfg.takePhotoAction);
        filter.addAction(ActionCfg.exitTakePhotoForApp);
        filter.addAction(ActionCfg.exitTakePhotoForAppWithDisconnected);
        // From API 33 a receiver registered at runtime must say whether other apps may reach it;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cameraReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cameraReceiver, filter);
        }
        // Paired with exitTakePhotoForDev in onDestroy.
        sendBroadcast(new Intent(ActionCfg.enterTakePhotoForDev));
    }

    /**
     * Full-screen preview, a close button at the top left and the shutter at the bottom.
     */
    private View createContentView() {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageButton closeBtn = new ImageButton(this);
        closeBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeBtn.setBackgroundColor(Color.TRANSPARENT);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sizes are in dp scaled by density; with density 3.0, 48 dp becomes 144 px and the 72 dp
        // shutter becomes 216 px.
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams((int) (48 * density), (int) (48 * density), Gravity.TOP | Gravity.START);
        closeLp.setMargins((int) (12 * density), (int) (32 * density), 0, 0);
        root.addView(closeBtn, closeLp);

        ImageButton shutterBtn = new ImageButton(this);
        shutterBtn.setImageResource(android.R.drawable.ic_menu_camera);
        shutterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        FrameLayout.LayoutParams shutterLp = new FrameLayout.LayoutParams((int) (72 * density), (int) (72 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterLp.bottomMargin = (int) (40 * density);
        root.addView(shutterBtn, shutterLp);
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is held only while the screen is in front and is given back in onPause.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cameraReceiver);
        // Sent however the screen closes: close button, band exit, link drop or a camera open
        // failure.
        sendBroadcast(new Intent(ActionCfg.exitTakePhotoForDev));
    }

    private void openCamera() {
        // onResume can run again while the camera is still open, so a second open is skipped.
        if (camera != null) {
            return;
        }
        try {
            // Stays 0 when no back-facing camera exists, so the first camera is used instead.
            cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            // Camera.open throws a RuntimeException when the camera is busy or not allowed; the
            // catch reports ERROR_CAMERA and closes the screen.
            camera = Camera.open(cameraId);
            setOrientation();
        } catch (RuntimeException e) {
            LogUtil.e("camera open failed: " + e);
            camera = null;
            CameraSateHelper.getInstance().notifyTakePhotoFailure(CameraSateHelper.ERROR_CAMERA);
            finish();
            return;
        }
        // When the surface is not ready yet, surfaceCreated starts the preview later.
        if (surfaceReady) {
            startPreview(surfaceView.getHolder());
        }
    }

    /**
     * Turns the preview and the saved JPEG upright for the current screen rotation.
     */
    private void setOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Adding 360 keeps the value non-negative before the modulo. A sensor at 90 with the
        // screen at 0 gives 90; with the screen at 270 it gives (90 - 270 + 360) % 360 = 180.
        int rotation = (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(rotation);
        Camera.Parameters parameters = camera.getParameters();
        // The same angle is applied to the saved JPEG, so the photo matches what the preview
        // showed.
        parameters.setRotation(rotation);
        camera.setParameters(parameters);
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // On an IOException the failure is only logged, and the screen stays open without a
            // preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtil.e("camera preview failed: " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field makes takePhoto, startPreview and the picture callback skip the
            // released camera.
            camera = null;
        }
        // Cleared here so that, after resuming, a picture that was in progress at pause cannot
        // keep blocking the shutter.
        isTaking = false;
    }

    private void takePhoto() {
        // Presses are dropped while the camera is closed or a picture is still pending, so a band
        // key pressed twice yields one photo.
        if (camera == null || isTaking) {
            return;
        }
        isTaking = true;
        try {
            // Only the JPEG callback is given; the shutter and raw stages are not used.
            camera.takePicture(null, null, jpegCallback);
        } catch (RuntimeException e) {
            LogUtil.e("takePicture failed: " + e);
            isTaking = false;
            CameraSateHelper.getInstance().notifyTakePhotoFailure(CameraSateHelper.ERROR_CAMERA);
        }
    }

    private final Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            // The preview stops for the picture; it goes on for the next one.
            if (camera != null) {
                camera.startPreview();
            }
            // Cleared before saving, so the next press is accepted as soon as this callback
            // returns.
            isTaking = false;
            String path = savePhoto(data);
            // A null path means the write failed; ERROR_SAVE is reported and no toast is shown.
            if (path == null) {
                CameraSateHelper.getInstance().notifyTakePhotoFailure(CameraSateHelper.ERROR_SAVE);
                return;
            }
            // Scanning adds the file to the media store, so gallery apps can list it.
            MediaScannerConnection.scanFile(BaseCameraTakePhotoActivity.this, new String[]{path}, null, null);
            Toast.makeText(BaseCameraTakePhotoActivity.this, path, Toast.LENGTH_SHORT).show();
            CameraSateHelper.getInstance().notifyTakePhotoSuccess(path);
        }
    };

    /**
     * Writes the JPEG to DCIM/Camera/IMG_yyyyMMdd_HHmmss_SSS.jpg; the path, or null when it failed.
     */
    private String savePhoto(byte[] data) {
        // mkdirs' result is not checked; if the directory cannot be made, opening the stream below
        // fails and null is returned.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Milliseconds in the name keep two shots taken within the same second apart.
        // Locale.ENGLISH keeps the digits ASCII under any device locale.
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date()) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("photo save failed: " + e);
            return null;
        } finally {
            // Closing happens after the return value is chosen, so a close failure is printed but
            // the path is still returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Does nothing until openCamera has set camera.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // Only the preview stops; the camera stays open until onPause releases it.
            camera.stopPreview();
        }
    }
}
