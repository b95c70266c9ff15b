/*
 * Draws section headers for a RecyclerView that uses a LinearLayoutManager. The titles map gives a
 * header text for each adapter position that starts a section. getItemOffsets reserves
 * headerHeight pixels above each such item, and onDraw paints the header bar into that gap.
 * onDrawOver paints a sticky copy of the current section's header at the top, pushed upward as the
 * next section's header arrives. Both drawing paths share paints and text metrics computed once in
 * the constructor.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.priderex.ebusbaipao.R;

import java.util.Map;

public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
	private final String TAG = FloatingBarItemDecoration.class.getSimpleName();
	/**
	 * 标题顶部绘制的Header的高度
	 */
	private int headerHeight;
	/**
	 * 绘制标题的画笔
	 */
	private Paint textPaint;
	/**
	 * 绘制标题背景的画笔
	 */
	private Paint backgroundPaint;
	/**
	 * 字体高度
	 */
	private int textHeight;
	/**
	 * 纯粹用来保存每个条目对应的标题
	 */
	private Map<Integer, String> titles;

	/**
	 * Distance from the baseline down to the font's bottom. It is subtracted when placing the
	 * baseline, so the glyph bottoms land at the computed spot.
	 */
	private int textBottom;

	private int textMarginLeft;

	private Context context;

	/**
	 * The titles map is kept by reference, so entries changed later affect the next layout and
	 * draw.
	 */
	public FloatingBarItemDecoration(Context context, Map<Integer, String> titles) {
		this.context = context;
		Resources res = this.context.getResources();
		this.titles = titles;
		headerHeight = res.getDimensionPixelSize(R.dimen.activity_horizontal_margin2);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(ContextCompat.getColor(this.context, R.color.gray_app_bg));

		textPaint = new Paint();
		textPaint.setColor(ContextCompat.getColor(this.context, R.color.color_text_black));
		textPaint.setTextSize(this.context.getResources().getDimensionPixelSize(R.dimen.text_size_1));

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Full text height from the top font metric to the bottom one; used together with
		// headerHeight to center titles vertically.
		textHeight = (int) (fm.bottom - fm.top);
		textBottom = (int) fm.bottom;
		textMarginLeft = res.getDimensionPixelOffset(R.dimen.activity_horizontal_margin2);
	}

	/**
	 * 由于顶部修饰部分成功的时候需要占用header的高度，需要在合适的地方告诉系统
	 * 这样，列表才会在正确的位置留出空白区域
	 */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
		// Only titled positions get a top gap. All others get none and sit directly under their
		// neighbors.
		outRect.set(0, titles.containsKey(position) ? headerHeight : 0, 0, 0);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);

		final int brLeft = parent.getPaddingLeft();
		final int brRight = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int index = 0; index < childCount; index++) {
			final View childView = parent.getChildAt(index);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childView.getLayoutParams();
			int adapterPosition = lp.getViewAdapterPosition();
			if (titles.containsKey(adapterPosition)) {
				drawHeader(c, brLeft, brRight, childView, lp, adapterPosition);
			}
		}

	}

	/**
	 * Paints the bar in the gap just above childView, then its title centered inside it. With
	 * headerHeight 48, textHeight 20 and textBottom 4, the baseline sits 14 + 4 = 18 pixels above
	 * the bar's bottom, leaving 14 pixels above and below the text.
	 */
	private void drawHeader(Canvas c, int left, int right, View childView,
			RecyclerView.LayoutParams lp, int adapterPosition) {
		//child的下边界往上移动topMargin的距离就是bar的下边界
		final int brBottom = childView.getTop() - lp.topMargin;
		final int brTop = brBottom - headerHeight;
		c.drawRect(left, brTop, right, brBottom, backgroundPaint);

		//实际标题
		String titleString = titles.get(adapterPosition);

		//左对齐
		c.drawText(titleString, childView.getPaddingLeft() + textMarginLeft, brBottom - (headerHeight - textHeight) / 2 - textBottom, textPaint);
	}


	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);

		// Requires a LinearLayoutManager; any other layout manager fails this cast.
		LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
		int position = layoutManager.findFirstVisibleItemPosition();

		//如果为没有数据的position，不做处理
		if (position == -1) {
			return;
		}

		View view = parent.findViewHolderForAdapterPosition(position).itemView;
		boolean canvasShifted = false;
		String findTitle = findTitle(position);

		if (findTitle != null) {
			// A different title at the next position means the next item starts a new section, so
			// the sticky header may need to be pushed up.
			if (findTitle(position + 1) != null && !findTitle.equals(findTitle(position + 1))) {
				//移动画布，解决文字相切有缝隙
				if ((view.getHeight() + view.getTop()) < headerHeight) {
					c.save();//保存画布当前的状态
					canvasShifted = true;
					// Shifts up by the amount the first item's bottom edge lies above
					// headerHeight. A bottom edge at 30 with headerHeight 48 moves the header up
					// 18 pixels.
					c.translate(0, view.getHeight() + view.getTop() - headerHeight);
				}
			}

			//画布区域进行背景区域的绘制
			c.drawRect(parent.getPaddingLeft(),
					parent.getPaddingTop(),
					parent.getRight() - parent.getPaddingRight(),
					parent.getPaddingTop() + headerHeight,
					backgroundPaint);

			//左对齐
			c.drawText(findTitle, view.getPaddingLeft() + textMarginLeft, parent.getPaddingTop() + headerHeight - (headerHeight - textHeight) / 2 - textBottom, textPaint);

			if (canvasShifted) {
				//把画布的平移取消(因为移动画布后,后续的绘制也跟着移动，后续的内容只是恰好的tag)
				c.restore();//把当前画布返回保存时的状态
			}
		}

	}

	/**
	 * 向上查找第一个有标题的position
	 *
	 * @return null 表示没有需要
	 */
	private String findTitle(int position) {
		// Walks backward to the nearest titled position at or before the given one. With titles at
		// 0 and 5, position 3 gives the title of 0 and position 7 that of 5. With no key at or
		// below the position, the result is null.
		while (position >= 0) {
			if (titles.containsKey(position)) {
				return titles.get(position);
			}
			position--;
		}
		return null;
	}
}
