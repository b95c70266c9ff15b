/*
 * Stretches or shortens every programmatic scroll by multiplying its requested duration by a
 * configurable factor.
 */
package cn.priderex.ebusbaipao.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
	private double scale = 1.0;

	public SpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public SpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration is scaled and cut to int, so 250 ms at a scale of 2.0 runs for 500 ms.
		super.startScroll(startX, startY, dx, dy, (int) (duration * scale));
	}

}
