/*
 * Crops a bitmap for Glide to the largest centred square, then paints that square through a
 * circular mask. The result goes onto an ARGB_8888 bitmap taken from the pool, or onto a new one
 * when the pool has none.
 */
package cn.priderex.ebusbaipao.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an image to the largest centred circle (avatars).
 */
public class CircleCrop extends BitmapTransformation {

    public CircleCrop(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circle(pool, toTransform);
    }

    /**
     * Ignores the requested output size: the result is always size × size, where size is the
     * source's shorter side.
     */
    static Bitmap circle(BitmapPool pool, Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // These offsets centre the square. A 300×200 source gives size 200, x 50 and y 0, so 50 px
        // are cut from each side.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills the drawn circle with the pixels of the squared image at the same
        // coordinates.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The circle has centre (r, r) and radius r, so it touches all four edges of the square;
        // for size 200, r is 100.
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // The class name is the cache id, so every instance counts as the same transformation.
        return getClass().getName();
    }
}
