// Stand-in for XTabLayout (com.androidkun.xtablayout; not served here): hands the work on to the
// design library's TabLayout (one tab per pager title, tab click <-> pager page, the tab strip as
// child 0, a LinearLayout). setupWithViewPager, setTabGravity and setTabMode are TabLayout's own.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Reads only TabLayout's attributes, not XTabLayout's own.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
