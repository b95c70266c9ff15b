package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import io.netopen.hotbitmapgg.library.view.RingProgressBar;

/**
 * Shown while a photo uploads: a ring the upload callback moves from 0 to 100 through
 * getProgressBar(), and a "上传中" line. Not cancelable; the callback dismisses it.
 */
public class UploadProgressDialog extends Dialog {

    private final RingProgressBar progressBar;

    public UploadProgressDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        progressBar = new RingProgressBar(context);
        int size = (int) (72 * density);
        root.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView label = new TextView(context);
        label.setText("上传中");
        label.setTextColor(0xFF333333);
        label.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * density);
        root.addView(label, lp);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public RingProgressBar getProgressBar() {
        return progressBar;
    }
}
