/*
 * Draws the image's drawable as a filled circle whose diameter is the view's smaller side. The
 * bitmap is stretched over that square through a shader matrix. A plain colour drawable is first
 * painted into a bitmap. Any other drawable type falls back to normal ImageView drawing.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {

    /**
     * The shader and the bitmap it wraps are cached between draws. They are rebuilt only when the
     * drawable yields a bitmap that is not equal to the cached one.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix matrix = new Matrix();
    private BitmapShader shader;
    private Bitmap image;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null) {
            // The circle is centred at (size/2, size/2) from the top-left corner. In a 300x200
            // view it has a diameter of 200 and sits at the left edge.
            int size = Math.min(getWidth(), getHeight());
            float scaleWidth = (float) size;
            float scaleHeight = (float) size;

            if (shader == null || !bitmap.equals(image)) {
                image = bitmap;
                shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }

            if (shader != null) {
                // Each axis is scaled independently to fill the square, so aspect ratio is not
                // kept. For example, a 200x100 bitmap in a 100-pixel circle is scaled by 0.5
                // horizontally and 1.0 vertically.
                matrix.setScale(scaleWidth / (float) bitmap.getWidth(), scaleHeight / (float) bitmap.getHeight());
                shader.setLocalMatrix(matrix);
            }

            paint.setShader(shader);
            canvas.drawCircle((float) size / 2f, (float) size / 2f, (float) size / 2f, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Returns null for a null drawable or any type other than BitmapDrawable and ColorDrawable,
     * which sends onDraw back to the superclass. A colour drawable is rendered at its current
     * bounds size.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect bounds = drawable.getBounds();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            int color = ((ColorDrawable) drawable).getColor();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }
        return bitmap;
    }
}
