/*
 * Pairs an Android Bitmap with an ImageView and an int flag in one object. While an instance is
 * reachable, it keeps both the bitmap and the view strongly reachable, so neither can be
 * garbage-collected until the references are cleared or the instance itself is dropped.
 */
package com.belsalix.tuangou.server.object;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 回收内存
 */
public class RecycleObj
{

    /** 图 */
    private Bitmap     bitmap;

    /** 布局 */
    private ImageView  imageView;

    /** 标志 */
    private int        flag;

    /**
     * Leaves both references null and the flag at 0 until the setters are called.
     */
    public RecycleObj()
    {
    }

    public RecycleObj(Bitmap bitmap, ImageView imageView, int flag)
    {
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.flag = flag;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public int getFlag()
    {
        return flag;
    }

    public ImageView getImageView()
    {
        return imageView;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public void setImageView(ImageView imageView)
    {
        this.imageView = imageView;
    }

}
