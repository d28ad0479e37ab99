package com.belsalix.tuangou.advanced.bitmapcache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * 缓存单元--一个BitmapCache缓存类里面包含了不定个CacheEntry
 *
 */
final class CacheEntry extends SoftReference<Bitmap> {
    // 注:所有信息都索引于key--picURL

    final BitmapCache owner;
    String key = ""; // Image的URL

    /**
     * 唯一构造器
     *
     * @param owner - 哪个缓存器真正保存了bitmap?
     * @param bitmap - 图片
     * @param queue - 引用队列, 缓存器需要他来从缓存清除无用的引用
     * @param key - Image's URL
     */
    public CacheEntry(BitmapCache owner, Bitmap bitmap, ReferenceQueue queue,
            String key) {
        // Registering with the queue makes this entry come back from queue.poll() once its bitmap
        // is cleared. key then tells the owner which table entry to remove.
        super(bitmap, queue); // Bitmap hold bitmap in a SoftReference
        //and associate an object in a ReferenceQueue
        // in case that we can do cleaning when bitmap's reference is enqueue.
        this.owner = owner;
        this.key = key;
    }
}
