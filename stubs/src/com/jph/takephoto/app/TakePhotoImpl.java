// Stand-in for TakePhoto 4.x (not served here): a plain camera / gallery device. A pick answers
// at once on the main looper with takeSuccess(): the camera writes its picture into the given
// Uri's file; the gallery hands back a picture file from the app's cache dir. The picture is the
// file set by TakePhotoStandIn.setNextImage(path) or else a small solid-colour image. Crop is
// skipped; compression is the identity (compressed path = picture path) while enabled.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int PLACEHOLDER_SIZE = 64;
    private static final int PLACEHOLDER_COLOR = 0xFF3F8EFC;

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing is pending across a restart: picks answer at once.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stand-in device does not answer through activity results.
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        pick(outPutUri, true);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // CropOptions are ignored; TakePhoto crops the picture before takeSuccess.
        pick(outPutUri, true);
    }

    @Override
    public void onPickFromGallery() {
        pick(null, false);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // The crop would have written into outPutUri; without a crop the picture is copied there.
        pick(outPutUri, false);
    }

    private void pick(final Uri outUri, final boolean camera) {
        // No camera or gallery screen opens; TakePhoto launches one and answers through
        // onActivityResult.
        final String given = TakePhotoStandIn.takeNextImage();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    File picture = makePicture(outUri, given, camera);
                    String path = picture.getAbsolutePath();
                    // The compressed path is the original file here, whereas TakePhoto writes a
                    // compressed copy.
                    String compressed = compressConfig != null ? path : "";
                    listener.takeSuccess(new TResult(new TImage(path, compressed)));
                } catch (IOException e) {
                    listener.takeFail(new TResult(new TImage("", "")), "图片获取失败");
                }
            }
        });
    }

    private File makePicture(Uri outUri, String given, boolean camera) throws IOException {
        File target = fileOf(outUri);
        if (target == null) {
            if (given != null && !camera) {
                return new File(given);
            }
            File dir = new File(activity.getCacheDir(), "takephoto");
            dir.mkdirs();
            target = new File(dir, (camera ? "capture_" : "gallery_") + System.currentTimeMillis() + ".jpg");
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (given != null) {
            copy(new File(given), target);
        } else {
            writePlaceholder(target);
        }
        return target;
    }

    private static File fileOf(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        return null;
    }

    private static void writePlaceholder(File target) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLACEHOLDER_COLOR);
        Bitmap.CompressFormat format = target.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(format, 90, out);
        }
        bitmap.recycle();
    }

    private static void copy(File from, File to) throws IOException {
        if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
