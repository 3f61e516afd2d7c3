package com.brirolor.hf.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview (android.hardware.Camera on this SurfaceView). The preview runs while the surface
 * exists; takePicture() saves a JPEG to the app's Pictures directory.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean isLightOn = false;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera() {
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("CameraView open failed: " + e.getMessage());
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Takes a photo and saves it as Pictures/IMG_<time>.jpg in the app's external files directory.
     */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    LogUtils.e("CameraView saved: " + file.getAbsolutePath());
                } catch (IOException e) {
                    LogUtils.e("CameraView save failed: " + e.getMessage());
                }
                // The preview stops after a picture; it is started again for the next one.
                camera.startPreview();
            }
        });
    }

    /**
     * Turns the torch on or off; the icon is shown selected while it is on.
     */
    public void turnLight(ImageView flashIcon) {
        if (camera == null) {
            return;
        }
        isLightOn = !isLightOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(isLightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        flashIcon.setSelected(isLightOn);
    }

    /**
     * Switches between the back and the front camera.
     */
    public void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        isLightOn = false;
        releaseCamera();
        openCamera();
    }
}
