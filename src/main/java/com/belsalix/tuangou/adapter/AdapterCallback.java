package com.belsalix.tuangou.adapter;

import android.view.View;

/**
 * Hooks an adapter calls back for child counts and indexes, item actions and item moves.
 */
public interface AdapterCallback
{

    public abstract int getGroupExpandState(int groupPosition);

    public abstract int getHeaderState(int groupPosition, int childPosition);

    public abstract int getGroupCount();

    public abstract void onItemAction(View view, int groupPosition);

    public abstract void onItemMoved(int groupPosition, int count);
}
