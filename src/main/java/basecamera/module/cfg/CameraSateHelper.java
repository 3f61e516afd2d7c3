package basecamera.module.cfg;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens about the photos the camera screen takes: the saved file's path,
 * or an error code.
 */
public class CameraSateHelper {
    /**
     * The camera could not be opened or refused to take the picture.
     */
    public static final int ERROR_CAMERA = 1;
    /**
     * The picture was taken but could not be written to a file.
     */
    public static final int ERROR_SAVE = 2;

    private static CameraSateHelper helper;
    private final List<CameraCallback> callbacks = new ArrayList<>();

    public static synchronized CameraSateHelper getInstance() {
        if (helper == null) {
            helper = new CameraSateHelper();
        }
        return helper;
    }

    public synchronized void registerCallback(CameraCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unRegisterCallback(CameraCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyTakePhotoSuccess(String photoPath) {
        for (CameraCallback callback : copy()) {
            callback.onTakePhotoSuccess(photoPath);
        }
    }

    public void notifyTakePhotoFailure(int errorCode) {
        for (CameraCallback callback : copy()) {
            callback.onTakePhotoFailure(errorCode);
        }
    }

    // A callback may unregister itself while it is told.
    private synchronized List<CameraCallback> copy() {
        return new ArrayList<>(callbacks);
    }

    public interface CameraCallback {
        void onTakePhotoSuccess(String photoPath);

        void onTakePhotoFailure(int errorCode);
    }
}
