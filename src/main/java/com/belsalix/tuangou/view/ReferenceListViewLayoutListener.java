/*
 * Copies the header content's height into the owning list after a global layout, then unregisters
 * itself so later layouts leave the value unchanged.
 */
package com.belsalix.tuangou.view;

import android.view.ViewTreeObserver;

final class ReferenceListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{	
	final ReferenceListView owner;

    ReferenceListViewLayoutListener(ReferenceListView listView)
    {
        owner = listView;
    }

    @Override
    public final void onGlobalLayout()
    {
        owner.headerRefreshHeight = owner.headerContent.getHeight();
        owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
