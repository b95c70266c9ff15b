/*
 * Gallery-style page transformer: pages beside the centre shrink to minScale while the centred
 * page grows toward maxScale, and each page is shifted sideways to close the gap that scaling
 * leaves. Positions are first shifted by the left padding, taken as a fraction of the inner width,
 * so they are measured from the visible centre rather than the pager's edge. The padding ratio,
 * page width and compensating offset are worked out on the first call that sees non-zero values
 * and reused after that, so all pages are assumed to share one width.
 */
package cn.priderex.ebusbaipao.widget.mzbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊模式动画
 */
public class CoverModeTransformer implements ViewPager.PageTransformer {
    private ViewPager viewPager;
    private float centerOffset = 0;
    private float pageWidth = 0;
    private float paddingRatio = 0;

    private float maxScale = 1;
    private float minScale = 0.9f;

    private int offsetX;

    private static final float MAX_SCALE_OFFSET = 2;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Example: 60px padding on each side of a 600px pager gives an inner width of 480 and a
        // ratio of 0.125; a ratio of 0 is worked out again on every call.
        if (paddingRatio == 0) {
            int pagePaddingLeft = viewPager.getPaddingLeft();
            int pagePaddingRight = viewPager.getPaddingRight();
            //item的大小
            int innerWidth = viewPager.getMeasuredWidth() - pagePaddingLeft - pagePaddingRight;
            //左边padding和item的比
            paddingRatio = (float) pagePaddingLeft / innerWidth;
        }
        //按左边padding修正position
        position = position - paddingRatio;
        // With the default scales the offset is (2 - 1 - 0.9) / 2 = 0.05 of the page width, for
        // example 20px for a 400px page.
        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            //缩放后两侧需要补偿的平移距离
            centerOffset = ((MAX_SCALE_OFFSET - this.maxScale - this.minScale) * pageWidth) / MAX_SCALE_OFFSET;
        }
        // Pages a full page or more away are pinned at minimum scale with a fixed shift, so they
        // don't drift while off to the side.
        if (position <= -1) {
            //左边的view
            page.setTranslationX(centerOffset + offsetX); //修正偏移

            page.setScaleX(this.minScale);
            page.setScaleY(this.minScale);

        } else if (position <= 1.0) {
            // At position 0 the factor is 0.1, giving scale 1.0; at ±0.5 it is 0.05, giving 0.95;
            // at ±1 it is 0, giving 0.9.
            float scaleFactor = (this.maxScale - this.minScale) * Math.abs(1 - Math.abs(position));
            //向右移动相应距离 中点
            float translate = -centerOffset * position;
            if (position <= -0.5) {
                //肯定是左边的
                //向左边挪offsetX 这里取 offsetX / 〇．５的偏移值
                //每个view弹性动画的第一个阶段，偏移是从小到大，第二个阶段是从大到小
                float percent = Math.abs(position) - 0.5f;
                //向左边挪 在〇与〇．５ 的背景挪动偏移
                page.setTranslationX(translate + offsetX * Math.abs(percent) / 0.5f);
            } else if (position <= 0){
                //肯定是左边的
                page.setTranslationX(translate + 0f);
            } else if (position >= 0.5){
                //肯定是又边的
                //向右边挪offsetX 这里取 offsetX
                page.setTranslationX(translate - offsetX * Math.abs(Math.abs(position) -0.5f) / 0.5f);
            }else { //中间的view
                page.setTranslationX(translate -0f);
            }
            //缩放因子在 0 ～ (maxScale - minScale) 之间
            page.setScaleX(this.minScale + scaleFactor);
            page.setScaleY(this.minScale + scaleFactor);
        } else {
            page.setScaleX(this.minScale);
            page.setScaleY(this.minScale);
            //右边的view
            page.setTranslationX(-centerOffset - offsetX); //修正偏移
        }
    }
}
