/*
 * Bitmap helpers: one draws a rounded-corner copy of a bitmap onto a new ARGB_8888 bitmap, and the
 * other compresses a bitmap into a file after creating any missing parent folders.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** A copy of the bitmap with rounded corners; recycles the source when asked. */
    public static Bitmap toRoundCorner(Bitmap src, float radius, boolean recycle) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, w, h);
        // The opaque rounded rectangle is drawn first as a mask; with SRC_IN, source pixels are
        // kept only where the mask is, so the corners become transparent.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        // A recycled source can no longer be drawn, so pass true only when nothing else still uses
        // it.
        if (recycle && !src.isRecycled() && src != out) {
            src.recycle();
        }
        return out;
    }

    /** Writes the bitmap to the file; true on success. */
    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        // If mkdirs fails while the folder is still missing, the save returns false before any
        // stream is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the top value for lossy formats, and PNG ignores it; compress returns
            // false when it cannot encode.
            return bitmap.compress(format, 100, os);
        } catch (IOException e) {
            return false;
        } finally {
            if (os != null) {
                try {
                    // Closing flushes the buffered stream; an IOException here is dropped, and the
                    // result already returned from the try still stands.
                    os.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }
}
