/*
 * Wheel-style picker that draws a list of Pickers as centred text rows: largest and most opaque in
 * the middle, shrinking along a parabola toward the edges. Selection stays near the middle of the
 * list by rotating the list itself in place; dragging past half a row moves an end item to the
 * other end instead of changing selectedIndex. When the finger lifts, a Timer posts ticks every 10
 * ms to a Handler, which eases the leftover offset back to zero and then reports the centred item
 * to the OnSelectListener. Call setData before setSelected; sizes and spacing take effect once the
 * view is measured.
 */
package cn.priderex.ebusbaipao.widget.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Picker相关，滚动的View
 */

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class PickerScrollView extends View {

    public final static String TAG = "PickerView";

    // Row pitch is this many times the minimum text size, for example 2.8 x 25 = 70px in a
    // 400px-tall view.
    public final static float ITEM_SPACE_RATIO = 2.8f; //条目间的距离
    // Used twice: a drag beyond pitch / 2.0 snaps one row, and the settle animation steps 2px per
    // tick and stops once under 2px.
    public final static float SNAP_THRESHOLD = 2.0f;   //最小越过的偏移量


    // Rotated in place by drags and setSelected, so the list given to setData gets reordered too.
    private List<Pickers> items;
    private OnSelectListener selectListener;
    private Timer timer;
    private ScrollTask scrollTask;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    // Index of the item drawn at the centre; setData sets it to size / 2, and setSelected rotates
    // the list so it ends there again.
    private int selectedIndex;
    private float maxTextSize = 20;  //大小
    private float minTextSize = 10;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int textColor = 0x333333;
    // Vertical drag offset of all rows in pixels, positive downward; onTouchMove pulls it back by
    // one pitch whenever it passes half a pitch.
    private float offsetY = 0;  //手指滑动
    private float lastTouchY;
    private boolean measured = false; //测量是否完成

    public PickerScrollView(Context context) {
        super(context);
        init();
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    // Called only from the settle handler, so setData and setSelected never fire the listener.
    private void notifySelected() {
        if (selectListener != null)
            selectListener.onSelect(items.get(selectedIndex));
    }


    // Returns null for a null or empty list instead of throwing.
    public Pickers getSelect() {
        if (items == null || selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    /**
     * 修改items
     *
     * @param items
     */
    public void setData(List<Pickers> items) {
        // items must not be null. An empty list gives selectedIndex 0, draws nothing, and makes
        // getSelect return null.
        this.items = items;
        selectedIndex = items.size() / 2;
        invalidate();
    }

    /**
     * 设置条目的选定
     *
     * @param item
     */
    public void setSelected(int item) {
        // Rotates the list until the chosen item sits at size / 2. Example: for [a,b,c,d,e] and
        // item 4, distances is -2; two first-to-end moves give [c,d,e,a,b] and selectedIndex 2,
        // which is e. Needs a valid index into a list already set by setData.
        selectedIndex = item;
        int distances = items.size() / 2 - selectedIndex;
        if (distances < 0) {
            for (int i = 0; i < -distances; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (distances > 0) {
            for (int i = 0; i < distances; i++) {
                moveLastToStart();
                selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * 设置条目的选择
     *
     * @param item
     */
    public void setSelected(String item) {

        for (int i = 0; i < items.size(); i++) {
            Pickers pickers = items.get(i);

            if (pickers.equals(item)) {
                setSelected(i);
                break;
            }
        }
    }

    private void moveFirstToEnd() {
        Pickers first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void moveLastToStart() {
        Pickers last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text sizes follow the height: a 400px-tall view gives 50px maximum and 25px minimum.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        maxTextSize = viewHeight / 8.0f;//高度的 8分之1
        minTextSize = maxTextSize / 2;
        // Drawing is skipped until this has run at least once, because the sizes above are unset
        // before then.
        measured = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);//填充模式
        paint.setTextAlign(Paint.Align.CENTER);//居中
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (measured) {
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        if (items == null || items.size() <= 0) {
            return;
        }

        //中间的一个最大，距离相应的变小
        float radius = viewHeight / 4.0f;
        // The centre row's distance from the middle is just offsetY, so the centred text shrinks
        // as it is dragged away.
        float factor = curveFactor(radius, offsetY);
        //设置中间选中的条目大小和字体透明度
        float size = (maxTextSize - minTextSize) * factor + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * factor + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offsetY);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the mean of the font's top and bottom metrics centres the glyphs vertically
        // on y instead of resting them on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex).getShowConetnt(), x, baseline, paint);


        // Lower indices are drawn above the centre and higher ones below, so an item rotated to
        // one end of the list appears on that side.
        for (int i = 1; (this.selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; (this.selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, +1);
        }
    }

    /**
     * @param i
     * @param direction 1 or -1
     */
    private void drawItem(Canvas canvas, int i, int direction) {
        float rowSpacing = ITEM_SPACE_RATIO * minTextSize; //条目间的 2.8倍距离

        // Example in a 400px view: one row below with offsetY 10 gives distance 80, factor 1 -
        // (80/100)^2 = 0.36, text size 25 x 0.36 + 25 = 34px and alpha (int) (135 x 0.36 + 120) =
        // 168.
        float distanceFromCenter = rowSpacing * i + direction * offsetY; //中心点的位置


        float radius = viewHeight / 4.0f;
        float factor = curveFactor(radius, distanceFromCenter); //距离中心点的曲线距离

        float size = (maxTextSize - minTextSize) * factor + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * factor + minAlpha));

        // Multiplying by direction makes every row follow the drag the same way: y = centre +
        // direction * rowSpacing * i + offsetY.
        float y = (float) (viewHeight / 2.0 + direction * distanceFromCenter);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.top / 2.0 + fmi.bottom / 2.0));

        int j = this.selectedIndex + i * direction;
        canvas.drawText(items.get(j).getShowConetnt(), (float) (viewWidth / 2.0), baseline, paint);
    }

    /**
     * @param radius 半径
     * @param distanceFromCenter 距离中心点的有效距离
     * @return
     */
    private float curveFactor(float radius, float distanceFromCenter) {
        // Parabolic falloff clamped at 0: distance 0 gives 1, and any distance at or beyond the
        // radius gives 0, so rows more than a quarter of the view height from the centre get
        // minimum size and alpha.
        float factor = (float) (1 - Math.pow(distanceFromCenter / radius, 2));
        if (factor < 0) {
            return 0;
        } else {
            return factor;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        // Consuming every event, including the first DOWN, is what makes the view receive the MOVE
        // and UP that follow.
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        // A new touch stops any settle in progress and takes over from the current offset; the
        // interrupted settle reports no selection.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }


    private void onTouchMove(MotionEvent event) {
        float doY = event.getY();
        float distance = doY - lastTouchY;
        offsetY += distance;
        //当超过条目的一半时，
        if (offsetY > ITEM_SPACE_RATIO * minTextSize / SNAP_THRESHOLD) {
            // Example with a 70px pitch: offsetY 40 exceeds 35, so the last item moves to the
            // front and offsetY becomes -30; the text stays under the finger while a new item
            // becomes the centre. Only one row snaps per move event.
            moveLastToStart(); // 后移
            offsetY -= ITEM_SPACE_RATIO * minTextSize; // 多出的一条距离
        } else if (offsetY < -ITEM_SPACE_RATIO * minTextSize / SNAP_THRESHOLD) {
            moveFirstToEnd();
            offsetY += ITEM_SPACE_RATIO * minTextSize;
        }

        lastTouchY = doY;
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A lift with no leftover offset needs no settling and reports nothing.
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        // The timer fires at once and then every 10 ms on its own thread; ScrollTask only posts a
        // message, so offsetY changes on the handler's thread.
        scrollTask = new ScrollTask(handler);

        timer.schedule(scrollTask, 0, 10);
    }

    // Built with no Looper argument, so it runs on the thread that constructed the view. Each tick
    // moves offsetY 2px toward zero: from -30 it takes 15 ticks to reach 0 and one more to stop.
    // Ticks still queued after the cancel find scrollTask null, so the listener is notified only
    // once.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(offsetY) < SNAP_THRESHOLD) {
                offsetY = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                float mark = offsetY;
                // mark / |mark| is the sign of the offset, +1 or -1, so the step always points
                // toward zero.
                offsetY = offsetY - mark / Math.abs(mark) * SNAP_THRESHOLD;
            }
            invalidate();
        }
    };

    public interface OnSelectListener {
        void onSelect(Pickers pickers);
    }

    // Carries the Timer thread over to the handler; it touches no view state itself.
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

}
