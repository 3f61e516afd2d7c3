// Stand-in for the share service's share panel: hands the image to the system's share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * show(context) opens the system chooser (ACTION_SEND with the image set by setImagePath as
 * EXTRA_STREAM, through the app's FileProvider). The chooser itself lists every installed app
 * that takes an image, so the extra entries of setCustomerLogo are not shown, and there is no
 * sign-in to skip for disableSSOWhenAuthorize.
 */
public class OnekeyShare {
    private String imagePath;

    public void disableSSOWhenAuthorize() {
        // No third-party sign-in happens in the chooser.
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        // The system chooser offers the installed apps itself.
    }

    public void show(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
