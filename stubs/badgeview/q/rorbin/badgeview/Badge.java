/*
 * Stand-in for the BadgeView library's Badge: a count (or, when negative, a dot) drawn on a
 * corner of the view it is bound to.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View targetView);

    /** Above zero shows the count, below zero a dot, zero nothing. */
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    void hide(boolean animate);
}
