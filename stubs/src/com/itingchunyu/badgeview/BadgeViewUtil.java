// Stand-in for BadgeView (com.itingchunyu.badgeview; not served here): the chainable badge styling
// that BadgeTextView.setBadgeCount returns.
package com.itingchunyu.badgeview;

public interface BadgeViewUtil {

    /** Shows or hides the badge. */
    BadgeViewUtil setShown(boolean shown);

    /** Fill colour of the badge's rounded background. */
    BadgeViewUtil setBackgroundColor(int color);

    /** Corner radius of the badge background, in pixels. */
    BadgeViewUtil setmDefaultRadius(int radius);

    /** Distance of the badge from the target's top edge, in pixels. */
    BadgeViewUtil setmDefaultTopPadding(int padding);

    /** Distance of the badge from the target's right edge, in pixels. */
    BadgeViewUtil setmDefaultRightPadding(int padding);
}
