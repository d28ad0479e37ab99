/*
 * Keeps the title pager in step with the content pager. It remembers the latest scroll state. When
 * a page is selected while the pager is settling, it moves the title pager to the same position.
 * It then gives the selected title text full alpha (255) and dims the titles just before and after
 * it to alpha 155. Titles are found by looking up views whose id equals their page position.
 */
package com.belsalix.tuangou;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

public class SecretaryActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    public SecretaryActivity$MyOnPageChangeListener(SecretaryActivity secretaryactivity)
    {
        activity = secretaryactivity;
    }

    public void onPageScrollStateChanged(int state)
    {
        scrollState = state;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        // 2 为 SCROLL_STATE_SETTLING
        if(scrollState == ViewPager.SCROLL_STATE_SETTLING && activity.titlePager != null)
        {
            activity.titlePager.setCurrentItem(position);
            View view = activity.titlePager.findViewById(position);
            if(view != null)
                ((TextView)view.findViewById(R.id.secretary_filmname)).setTextColor(Color.argb(255, 255, 251, 240));
            // Position 0 has no previous title, so the lookup is skipped there; past the last
            // page, the next lookup simply returns null.
            int previous = position - 1;
            if(previous >= 0)
            {
                View previousView = activity.titlePager.findViewById(position - 1);
                if(previousView != null)
                    ((TextView)previousView.findViewById(R.id.secretary_filmname)).setTextColor(Color.argb(155, 255, 251, 240));
            }
            View nextView = activity.titlePager.findViewById(position + 1);
            if(nextView != null)
                ((TextView)nextView.findViewById(R.id.secretary_filmname)).setTextColor(Color.argb(155, 255, 251, 240));
        }
    }

    /**
     * Holds the last value passed to onPageScrollStateChanged; it is 0 (idle) until the first
     * state change.
     */
    int scrollState;
    final SecretaryActivity activity;
}
