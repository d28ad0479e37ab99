/*
 * Returns a bitmap for an image URL from three tiers. First it looks for softly held bitmaps in
 * memory, then for files in the SD card cache directory, and last it downloads the image, which is
 * also written to that directory. Each memory entry is a CacheEntry registered with the shared
 * reference queue, so entries whose bitmap the collector cleared can be removed by their URL key.
 */
package com.belsalix.tuangou.advanced.bitmapcache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

/**
 * Bitmap缓存类
 */
public final class BitmapCache {

    /**
     * Maps a full image URL to the entry that softly holds its bitmap.
     */
    private Hashtable<String, CacheEntry> entries = new Hashtable<String, CacheEntry>(); // 真正的Cache</br>
    private ReferenceQueue<Bitmap> queue = new ReferenceQueue<Bitmap>(); // 引用队列, 存放引用
    private static BitmapCache instance = null; // BitmapCache类的引用实例


    private BitmapCache() {
        // 为单例模式服务
    }

    /**
     * 得到BitmapCache实例
     * @return
     */
    public static BitmapCache getInstance() {
        // Created on the first call; later calls return that same instance.
        if (instance == null)
            instance = new BitmapCache();
        return instance;
    }

    /**
     * 根据图片的url获得Bitmap
     * @param picurl - 图片URL
     * @return
     */
    public final Bitmap getBitmap(String picurl) {
        Bitmap bitmap = null;
        // 判断Cache中是否存在该Bitmap, 否则就要从指定url中读取bitmap
        if (entries.containsKey(picurl)) {
            // An entry whose bitmap was cleared or recycled counts as a miss and falls through to
            // the reload below.
            Bitmap bmp = entries.get(picurl).get();
            // 软引用在后台已经被回收
            if (bmp != null && !(bmp.isRecycled())) {
                bitmap = bmp;
            }
        }
        if (bitmap == null) {
            // 在 Cache 里没有找到对应的图片，因此去读取它
            // 先从文件系统中读取，文件系统没有，再从net上读取
            // 获取图片名称
            String picName = picurl.substring(picurl.lastIndexOf("/") + 1, picurl.length());
            ImageCacheMarker imgCMarker = new ImageCacheMarker();// Marker!
            Bitmap imgCache = ImageUtil.loadFromCache(picName);
            if (imgCache == null) {
                // 不在文件系统中, 需要从网络上读取又将其保存在文件系统中
                String[] urls = new String[1];
                urls[0] = picurl;
                Bitmap[] bitmaps = ImageUtil.downloadBitmaps(urls);
                // When the download fails, imgCache stays null. saveToCache then only logs, and an
                // entry holding null is stored, which the next lookup treats as a miss.
                if (bitmaps != null && bitmaps.length > 0) {
                    imgCache = bitmaps[0];
                }
                //保存到文件系统中
                new ImageUtil().saveToCache(imgCache, picName);
            } else {
                // 文件系统中存在, 这里仅做更新
                ImageUtil.touchFile(picName);
            }
            bitmap = imgCache;

            // 清除已被回收的Bitmap占用的SoftReference在Cache中的空间，
            // 防止该类本身占用过多的内存!
            CacheEntry entry;
            // Drains the queue before each insert so keys whose bitmaps were collected leave the
            // table. The cast holds because this private queue only ever receives CacheEntry
            // objects.
            while ((entry = (CacheEntry) queue.poll()) != null) {
                entries.remove(entry.key);
            }

            // 添加Bitmap到Cache
            entries.put(picurl, new CacheEntry(this, bitmap, queue, picurl));
        }

        return bitmap;
    }
}
