/*
 * Static and instance helpers for image files. They decode from app-private storage or the SD card
 * cache directory, write PNGs to either place, download over HTTP, convert drawables, and insert
 * images into the system gallery. The SD cache is bounded by trimCache, which saveToCache runs
 * when free space allows; it deletes the oldest-modified files. touchFile refreshes a file's
 * timestamp on each cache hit so recently used files are kept. Only saveToCache and saveToGallery
 * need an instance, since the two limits are instance fields.
 */
package com.belsalix.tuangou.advanced.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * 一系列提供给图片下载,加载,保存等的方法</br>
 * 把它们隔离起来便于管理和维护!
 * 
 */
public final class ImageUtil {

    /**
     * Ends with a slash so file names are appended directly; evaluated once, when the class loads.
     */
    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/belsalix/";
    /**
     * Free space on external storage below this many MB stops cache writes, and it also makes
     * trimCache delete files.
     */
    private int minFreeSpaceMb = 30; //最小剩余空间
    /**
     * 30 * 1024 * 1024 = 31457280 bytes; total cached file size above this makes trimCache delete
     * files.
     */
    private int maxCacheSize = 30 * 1024 * 1024; //最大缓存空间
    
    /**
     * 判断外部存储剩余空间大小(MB)
     * @return 剩余存储空间(MB)
     */
    private static int getAvailableSpaceMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block count is widened to double before multiplying, so the product cannot overflow
        // int. Dividing by 1048576 gives MB, truncated: 10000 blocks of 4096 bytes give 40960000 /
        // 1048576 = 39.
        return (int) ((statFs.getAvailableBlocks() * (double) statFs.getBlockSize()) / 1048576);
    }

    /** 从系统files中读取图片
    *
    * @param context - 上下文,提供获取files的方法
    * @param imgname - 文件名
    * @return 失败返回Null
    */
    public static Bitmap loadFromFiles(Context context, String imgname) {
        BitmapFactory.Options bfoptions = new BitmapFactory.Options();
        bfoptions.inJustDecodeBounds = false;
        bfoptions.inPurgeable = true;//同时设置才会有效
        bfoptions.inInputShareable = true;//当系统内存不够时候图片自动被回收
        /**
         * 
         * support ALPHA_8， ARGB_4444 ，
         * A_8 代表8位Alpha图；(0~255)
         * RGB_565 代表16位RGB图；
         * ARGB_4444 代表16位ARGB图；
         * ARGB_8888 代表32位ARGB图；
         */
        bfoptions.inPreferredConfig = Bitmap.Config.ARGB_4444;	
        // Sample size 1 keeps full resolution. In ARGB_4444 a 100x100 image takes 100 * 100 * 2 =
        // 20000 bytes.
        bfoptions.inSampleSize = 1;

        File dir = context.getFilesDir();
        String fileName = dir.getPath() + "/" + imgname;
        Bitmap bitmap = null;
        try {
            // decodeFile returns null for a missing or undecodable file. An exception thrown while
            // decoding also ends with the still-null bitmap.
            bitmap = BitmapFactory.decodeFile(fileName, bfoptions);
        } catch (Exception e) {
            return bitmap;
        }
        // A recycled bitmap is reported as null, the same as a failed decode.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        } else {
            return null;
        }
    }

    /** Drawable转换为Bitmap
    *
    * @param drawable - Drawable
    * @return Bitmap图像
    */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            // Only BitmapDrawable and NinePatchDrawable are converted; a null drawable or any
            // other type yields null.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof NinePatchDrawable) {

                // The nine-patch is drawn at its intrinsic size into a new bitmap. ARGB_8888 keeps
                // alpha for non-opaque drawables, and RGB_565 uses half the memory for opaque
                // ones.
                bitmap = Bitmap
                        .createBitmap(
                                drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight(),
                                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                        : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // Bounds are set before drawing so the drawable fills the whole new bitmap instead
                // of drawing into whatever bounds it already had.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            }
        }

        return bitmap;
    }

    /**从SD卡缓存目录中读取图片
     *
     * @param path - 文件名
     * @return Bitmap
     */
    public static Bitmap loadFromCache(String path) {
        Bitmap bitmap = null;

        // BitmapFactory是decode图像文件产生Bitmap的类
        BitmapFactory.Options options = new BitmapFactory.Options();
        //当为true时,你仍可得到图像的大小,但Bitmap却为null.
        //这样做可以避免申请大量图像资源而内存不够而OOM,当然options.inSampleSize
        //的值依然可以得到
        options.inJustDecodeBounds = true;

        // path is a bare file name; cacheDir already supplies the trailing slash.
        String fileName = cacheDir + path;

        bitmap = BitmapFactory.decodeFile(fileName, options);

        //将此值设置为false便可以加载Bitmap到内存中.
        options.inJustDecodeBounds = false;

        int h = options.outHeight;
        int w = options.outWidth;
        /**
         * 正常情况下options.outWidth得到的图像的宽, options.outHeight得到的是图像的高, 
         * options.inSampleSize的意思就是又给个几分之一的缩放
         * options.inPreferredConfig = options.inPreferredConfig.RGB_565 
         * 似乎可以减少一半的内存消耗,因为RGB_565每个像素需要二字节
         */
        int scale = 1;
        // With the sample size fixed at 1, the second decode loads the file at full size. A
        // missing file gives null, which BitmapCache treats as not cached.
        options.inSampleSize = scale;
        //得到Bitmap对象
        bitmap = BitmapFactory.decodeFile(fileName, options);

        return bitmap;
    }

    /**
	 * 保存图像到应用的files中，系统自动给出在手机上的路径为：data/data/files
	 * 
	 * @param context
	 *            - 上下文, 提供saveBitmap的方法
	 * @param bitmap
	 *            - 图像
	 * 
	 * @param fileName - 文件名
	 */
    public static void saveToFiles(Context context, Bitmap bitmap,
            String fileName) {
        // Returns without writing when the bitmap, context or file name is null, or when the file
        // name is empty.
        if (bitmap == null || context == null || fileName == null || ("")
                .equals(fileName)) {
            LogUtil.info("belsalix_ImgUtil", " trying to save null bitmap to files");
            return;
        }

        File dir = context.getFilesDir();// 获取应用可以创建文件的目录
        if (!dir.exists()) {// 创建目录
            dir.mkdir();
        }
        LogUtil.debug("belsalix_ImgUtil", dir.getPath() + "");
        File myCaptureFile = new File(dir.getPath(), fileName);
        try {
            // createNewFile leaves an existing file in place, and FileOutputStream truncates it,
            // so a file with this name is overwritten.
            myCaptureFile.createNewFile();
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            LogUtil.info("belsalix_ImgUtil", "save success");
        } catch (FileNotFoundException e) {
            LogUtil.info("belsalix_ImgUtil", "FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            LogUtil.info("belsalix_ImgUtil", "IOException:" + e.getMessage());
        }
    }

    /** * 读取输入流的全部数据

	 * @param inStream - 输入流
	 * @return 读到的bytes数据
	 */
    private static byte[] readStream(InputStream inStream) {
        // Copies the stream in 1024-byte chunks until read returns -1. After an IOException
        // mid-read, the bytes gathered so far are still returned, and the input stream is closed
        // either way.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] data = outStream.toByteArray();
        try {
            inStream.close();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /** * 从指定URL中下载图片

	 * @param urls - 多个文件的URL
	 * @return 图片Bitmap
	 */
    public static Bitmap[] downloadBitmaps(String[] urls) {
        Bitmap[] bitmaps = null;
        int size = urls.length;
        if (urls == null || size <= 0) {
            return bitmaps;
        }

        bitmaps = new Bitmap[size];
        // Downloads the URLs one at a time, in order. One failed download discards everything and
        // returns null rather than a partly filled array.
        for (int i = 0; i < size; i++) {
            byte[] bytes = downloadBytes(urls[i].trim());

            if (bytes == null) {
                bitmaps = null;
                return bitmaps;
            } else {
                // decodeByteArray can still return null for bytes that are not an image, leaving a
                // null slot in the result.
                bitmaps[i] = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
            }
        }
        return bitmaps;
    }

    /**
	 * 获得完整路径
	 * 
	 * @param context - Java的Context类一个
	 * @param fileName - 图片文件的名字
	 * @return 字符串
	 */
    public static String getFilePath(Context context, String fileName) {
        // Builds the same path loadFromFiles reads from, without checking that the file exists.
        File dir = context.getFilesDir();
        return dir.getPath() + "/" + fileName;
    }
    
    /**
     * 检查剩余空间
     */
    private void trimCache() {
        //文件夹下所有文件
        File[] files = (new File(ImageUtil.cacheDir)).listFiles();
        //判断是否需要删除
        if (files != null) {
            // Sum of the directory's file sizes in bytes, which is compared with maxCacheSize.
            int dirSize = 0;
            for (int i = 0; i < files.length; i++) {
                // 做一遍计算,看是否需要删除
                dirSize += files[i].length();
            }
            if (dirSize > maxCacheSize || minFreeSpaceMb > getAvailableSpaceMb()) {
                // Deletes 40 percent of the files plus one, truncated: 10 files give (int)(4.0 +
                // 1) = 5 deletions, and 3 files give (int)2.2 = 2.
                int removeFactor = (int) ((0.4 * files.length) + 1);
                //先按照最后一次修改时间来排序
                //模拟LRU：删除前40%不常用的文件
                Arrays.sort(files, new FileModifiedComparator(this));
                //删除Cache的前removeFactor个文件
                for (int i = 0; i < removeFactor; i++) {
                    // The delete result is ignored. A file that cannot be deleted stays and is
                    // counted again on the next trim.
                    files[i].delete();
                }
            }
        }
    }
    
    /**
     * Update cache file's last modified attribute when it's used!
     * 这个在利用文件时间做比较时必须用，因为这是作为文件程序最后一次判断文件是否有用的标准!
     * @param fileName - 文件名
     */
    public static void touchFile(String fileName) {
        // Called on a cache hit so the file sorts as newest in trimCache and survives trimming
        // longest; the setLastModified result is ignored.
        File f = new File(ImageUtil.cacheDir, fileName);
        f.setLastModified(System.currentTimeMillis());
    }
    
    /**
    * 从指定URL中下载图片
    *
    * @param url
    * @return
    */
    private static byte[] downloadBytes(String url) {
        byte[] bytes = null;
        HttpURLConnection urlConn = null;
        InputStream in = null;

        try {
            URL u = new URL(url);
            urlConn = (HttpURLConnection) u.openConnection();
            urlConn.setDoInput(true);
            urlConn.setRequestMethod("GET");
            // Only the connect timeout is set, to 6 * 1000 = 6000 ms; reading uses the
            // connection's default read timeout.
            urlConn.setConnectTimeout(6 * 1000);
            in = urlConn.getInputStream();
            // Only status 200 reads the body. getInputStream throws an IOException for error
            // statuses, and the catch below turns that into a null result.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bytes = readStream(in);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnecting and closing run on success and after a caught exception alike, so
            // network and IO failures end in null rather than an exception.
            if (urlConn != null) {
                urlConn.disconnect();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
	 * 保存图像到cache中
	 * 
	 * @param bitmap
	 *            - 图像
	 * @param fileName
	 *            - 文件名
	 */
    public final void saveToCache(Bitmap bitmap,
            String fileName) {
        // A null bitmap, as BitmapCache passes after a failed download, is only logged.
        if (bitmap == null) {
            LogUtil.info("belsalix_ImgUtil", " trying to save null bitmap");
            return;
        }
        File cache = new File(ImageUtil.cacheDir);
        // mkdir creates only the last directory level. If a parent is missing, the write below
        // fails with FileNotFoundException, which is logged.
        if (!cache.exists()) {// 创建目录
            cache.mkdir();
        }
        
        // 剩余空间是否满足条件
        if (minFreeSpaceMb > getAvailableSpaceMb()) {
            LogUtil.info("belsalix_ImgUtil", "Low free space onsd, do not cache");
            return;
        } else {
            // 剩余空间满足, 检查Cache空间
            trimCache();
        }
        // Direct concatenation works because cacheDir ends with a slash.
        File myCaptureFile = new File(ImageUtil.cacheDir + fileName);
        try {
            myCaptureFile.createNewFile();
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            LogUtil.info("belsalix_ImgUtil", "save success");
        } catch (FileNotFoundException e) {
            LogUtil.info("belsalix_ImgUtil", "FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            LogUtil.info("belsalix_ImgUtil", "IOException:" + e.getMessage());
        }

    }
    
    /**
    *
    * 保存图片到系统相册中，其在相册中显示的图片名称默认名--fileName
    * @param context
    * @param bitmap
    * @param fileName
    * @return
    */
   public final String saveToGallery(Context context, Bitmap bitmap,
           String fileName) {
	   String url = null;
       // Returns null for a null or recycled bitmap. It also returns null when insertImage throws,
       // and the null or empty result when insertImage returns one.
       if (bitmap == null || bitmap.isRecycled()) {
           LogUtil.info("belsalix_ImgUtil", "bitmap is null");
           return url;
       }
       // The app name becomes the image's description in the gallery, and fileName its title.
       String appName = context.getResources().getString(R.string.app_name);
       try {
           url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, appName);
       } catch (Exception e) {
           return url;
       }
       // notify MediaProvider to scan file
       if (url == null || ("").equals(url)) {
           // the file doesn't really be save in gallery
           return url;
       }
       String[] paths = new String[] {url};
       // scanFile works asynchronously, so the URI string is returned before MediaScanListener
       // logs completion.
       MediaScannerConnection.scanFile(context, paths, null, new MediaScanListener(this));
       return url;
   }
}
