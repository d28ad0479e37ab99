package com.belsalix.tuangou;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * Moves the title pager to the page chosen in the content pager and highlights that title.
 */
public class SecretaryActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    public SecretaryActivity$MyOnPageChangeListener(SecretaryActivity secretaryactivity)
    {
        activity = secretaryactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
        // Stored so onPageSelected can act only while the pager is settling.
        scrollState = i;
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        // 2 为 SCROLL_STATE_SETTLING
        if(scrollState == 2 && activity.titlePager != null)
        {
            activity.titlePager.setCurrentItem(i);
            // This lookup needs each title page view's id to equal its position.
            View view = activity.titlePager.findViewById(i);
            if(view != null)
                ((TextView)view.findViewById(R.id.secretary_filmname)).setTextColor(Color.argb(255, 255, 251, 240));
            int j = i - 1;
            if(j >= 0)
            {
                View view1 = activity.titlePager.findViewById(i - 1);
                if(view1 != null)
                    ((TextView)view1.findViewById(R.id.secretary_filmname)).setTextColor(Color.argb(155, 255, 251, 240));
            }
            View view2 = activity.titlePager.findViewById(i + 1);
            if(view2 != null)
                ((TextView)view2.findViewById(R.id.secretary_filmname)).setTextColor(Color.argb(155, 255, 251, 240));
        }
    }

    int scrollState;
    final SecretaryActivity activity;
}
