package com.brirolor.hf.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that gets one image from the system camera (camera()) or gallery (gallery()) and hands
 * it to onImageSelect as a LocalMedia whose path and cut path name a file in the cache directory.
 */
public abstract class BasePictureActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 901;
    private static final int REQUEST_GALLERY = 902;
    private static final String AUTHORITY = "com.brirolor.hf.fileprovider";
    private File photoFile;

    /**
     * Takes a photo with the system camera into cache/picture/.
     */
    protected void camera() {
        photoFile = newPictureFile();
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Picks one image from the gallery.
     */
    protected void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    protected abstract void onImageSelect(List<LocalMedia> select);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        File file;
        if (requestCode == REQUEST_CAMERA) {
            file = photoFile;
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // The picked content is copied, so the caller gets a file path it can upload.
            file = newPictureFile();
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setCutPath(file.getAbsolutePath());
        List<LocalMedia> select = new ArrayList<>();
        select.add(media);
        onImageSelect(select);
    }

    private File newPictureFile() {
        File dir = new File(getCacheDir(), "picture");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
