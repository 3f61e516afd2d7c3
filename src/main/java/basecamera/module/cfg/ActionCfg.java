/*
 * Holds the broadcast action strings for taking a photo and for entering and exiting the camera,
 * each built from one shared prefix. It also holds two mutable static strings that other code can
 * reassign at runtime.
 */
package basecamera.module.cfg;

public class ActionCfg {

    /**
     * Joined to each of the six action constants below when the class initializes, so changing
     * this prefix renames all of them together.
     */
    public static final String appActionPre = "Hf Pro.";
    public static final String takePhotoAction = appActionPre+"com.simpleCamera.takePhoto";
    public static final String enterTakePhotoForApp = appActionPre+"com.simpleCamera.enterCamera_for_app";
    public static final String enterTakePhotoForDev = appActionPre+"com.simpleCamera.enterCamera_for_dev";
    public static final String exitTakePhotoForApp = appActionPre+"com.simpleCamera.exitCamera_for_app";
    public static final String exitTakePhotoForDev = appActionPre+"com.simpleCamera.exitCamera_for_dev";
    public static final String exitTakePhotoForAppWithDisconnected = appActionPre+"com.simpleCamera.exitCamera_for_app_with_disconnect";
    public static String withTakeUIDisconnetedMessage = "";

    public static String galleryTitle = "Gallery";
}
