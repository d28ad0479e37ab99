package com.belsalix.tuangou.adapter;

import android.view.View;

/**
 * Hooks an adapter calls back for child counts and indexes, item actions and item moves.
 */
public interface AdapterCallback
{

    public abstract int getChildCount(int i);

    public abstract int getChildIndex(int i, int j);

    public abstract int getGroupCount();

    public abstract void onItemAction(View view, int i);

    public abstract void onItemMoved(int i, int j);
}
