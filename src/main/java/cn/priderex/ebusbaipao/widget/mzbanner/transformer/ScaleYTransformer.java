/*
 * Squashes pages vertically by their distance from the centre: scale Y is 1 - |position|, so
 * position 0.3 gives 0.7, and pages more than one page away collapse to zero height.
 */
package cn.priderex.ebusbaipao.widget.mzbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 竖向缩放的切换效果
 */
public class ScaleYTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) {
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            view.setScaleY(scaleFactor);

        } else {
            view.setScaleY(MIN_SCALE);
        }
    }
}
