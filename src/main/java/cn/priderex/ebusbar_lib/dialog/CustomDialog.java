/*
 * Fills in the toolbar views of an Activity's window from settings collected by a Builder. The
 * Builder's constructor walks the Context's ContextWrapper chain to find the Activity. create() or
 * build() then looks each toolbar view up by id, sets its text, icon, visibility and click
 * listeners, and returns a helper bound to the same Activity for later setText and
 * setOnClickListener calls. A lookup that finds no view, or a view of the wrong type, is skipped
 * without error, and a null Activity turns every step into a no-op.
 */
package cn.priderex.ebusbar_lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

/**
 * Toolbar helper (not a dialog): fills the toolbar of the Activity's content view, laid out by
 * include_toolbar.xml: title, back (finishes the Activity), right text / icon with its click
 * listener, and a right button. Views missing from a screen's layout are skipped.
 */
public class CustomDialog {
    /**
     * May be null when the Builder's Context did not lead to an Activity; find() then returns null
     * for every id.
     */
    private final Activity activity;

    private CustomDialog(Activity activity) {
        this.activity = activity;
    }

    private View find(int viewId) {
        return activity == null ? null : activity.findViewById(viewId);
    }

    /** Sets the text of a TextView of the screen (e.g. R.id.toolbar_title). */
    public void setText(int viewId, String text) {
        View v = find(viewId);
        // instanceof also rejects null, so a missing view or one that is not a TextView is
        // ignored.
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    /** Sets the click listener of a view of the screen (e.g. R.id.toolbar_back). */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View v = find(viewId);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Unwraps nested ContextWrappers, for example a theme wrapper around an Activity, until an
     * Activity turns up; an application Context or a non-wrapper Context gives null.
     */
    private static Activity toActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String rightText;
        /**
         * A drawable resource id; 0, the default, means no icon was set.
         */
        private int rightIcon;
        private View.OnClickListener rightClickListener;
        private String buttonText;
        private View.OnClickListener buttonClickListener;

        public Builder(Context context) {
            activity = toActivity(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightIcon(int drawableRes) {
            this.rightIcon = drawableRes;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener listener) {
            this.rightClickListener = listener;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setOnButtonClickListener(View.OnClickListener listener) {
            this.buttonClickListener = listener;
            return this;
        }

        /**
         * Same as create(): each call applies the settings to the views again and returns a new
         * helper.
         */
        public CustomDialog build() {
            return create();
        }

        /** Applies the settings to the Activity's toolbar. */
        public CustomDialog create() {
            final CustomDialog helper = new CustomDialog(activity);
            // Without an Activity nothing can be looked up, so the helper comes back without
            // touching any view.
            if (activity == null) {
                return helper;
            }
            if (title != null) {
                helper.setText(R.id.toolbar_title, title);
            }
            // The back view is always wired to finish the Activity, whatever was set on the
            // Builder.
            helper.setOnClickListener(R.id.toolbar_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            if (rightText != null) {
                View v = helper.find(R.id.toolbar_right_text);
                if (v instanceof TextView) {
                    ((TextView) v).setText(rightText);
                    // Views are only made visible here, never hidden, so a right text or icon
                    // hidden in the layout stays hidden unless it was set.
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (rightIcon != 0) {
                View v = helper.find(R.id.toolbar_right_icon);
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(rightIcon);
                    v.setVisibility(View.VISIBLE);
                }
            }
            // The same listener goes on the right container and on both its children, so a tap on
            // any of them reaches it.
            if (rightClickListener != null) {
                helper.setOnClickListener(R.id.toolbar_right, rightClickListener);
                helper.setOnClickListener(R.id.toolbar_right_text, rightClickListener);
                helper.setOnClickListener(R.id.toolbar_right_icon, rightClickListener);
            }
            // Either text or a listener alone is enough to show the button; with only a listener
            // it keeps the text from the layout.
            if (buttonText != null || buttonClickListener != null) {
                View v = helper.find(R.id.toolbar_button);
                if (v instanceof TextView) {
                    if (buttonText != null) {
                        ((TextView) v).setText(buttonText);
                    }
                    v.setVisibility(View.VISIBLE);
                    if (buttonClickListener != null) {
                        v.setOnClickListener(buttonClickListener);
                    }
                }
            }
            return helper;
        }
    }
}
