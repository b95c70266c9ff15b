package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.priderex.ebusbaipao.R;

/**
 * The advert of a new activity: its picture (url) in a dialog with a close mark. A tap on the
 * picture runs the icon listener; once the dialog is gone the small advert entry (picRoot) on
 * the screen below shows, so the user can open the activity later.
 */
public class NewActivityDialog extends Dialog {

    private final String mUrl;
    private final RelativeLayout mPicRoot;
    private View.OnClickListener mIconClickListener;

    public NewActivityDialog(Context context, String url, RelativeLayout picRoot) {
        super(context, R.style.ConfirmDialog);
        mUrl = url;
        mPicRoot = picRoot;
        if (mPicRoot != null) {
            mPicRoot.setVisibility(View.GONE);
        }
        buildContent(context);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (mPicRoot != null) {
                    mPicRoot.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void buildContent(Context context) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        FrameLayout picFrame = new FrameLayout(context);
        ImageView ivPic = new ImageView(context);
        ivPic.setAdjustViewBounds(true);
        ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPic.setImageResource(R.drawable.pic_default);
        if (!TextUtils.isEmpty(mUrl)) {
            Glide.with(context).load(mUrl).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(ivPic);
        }
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIconClickListener != null) {
                    mIconClickListener.onClick(v);
                }
                dismiss();
            }
        });
        picFrame.addView(ivPic, new FrameLayout.LayoutParams(280 * dp, 360 * dp));
        root.addView(picFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvClose = new TextView(context);
        tvClose.setText("×");
        tvClose.setTextColor(Color.WHITE);
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        tvClose.setGravity(Gravity.CENTER);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(44 * dp, 44 * dp);
        closeParams.topMargin = 12 * dp;
        root.addView(tvClose, closeParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    /** Without a picture there is nothing to announce: only the advert entry shows. */
    @Override
    public void show() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mPicRoot != null) {
                mPicRoot.setVisibility(View.VISIBLE);
            }
            return;
        }
        super.show();
    }

    /** The listener for a tap on the advert picture; returns this dialog for chaining. */
    public NewActivityDialog setIconClickListener(View.OnClickListener listener) {
        mIconClickListener = listener;
        return this;
    }
}
