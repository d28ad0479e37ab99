package com.belsalix.tuangou.adapter;

import android.view.View;

/**
 * Hooks an adapter calls back for group expand states, header states, header setup and
 * expand-state changes.
 */
public interface AdapterCallback
{

    public abstract int getGroupExpandState(int groupPosition);

    public abstract int getHeaderState(int groupPosition, int childPosition);

    public abstract int getGroupCount();

    public abstract void configureHeader(View view, int groupPosition);

    public abstract void setGroupExpandState(int groupPosition, int state);
}
