/*
 * Orders files by last-modified time, oldest first. Sorting with it puts the least recently
 * touched cache files at the front of the array.
 */
package com.belsalix.tuangou.advanced.bitmapcache;

import java.io.File;
import java.util.Comparator;

/**
 * 比较文件修改时间的比较器
 */
final class FileModifiedComparator implements Comparator {
    final ImageUtil imageUtil;

    FileModifiedComparator(ImageUtil imageUtil) {
        this.imageUtil = imageUtil;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        File lh = (File) lhs;
        File rh = (File) rhs;

        // Compares the long timestamps directly instead of subtracting them, so no narrowing to
        // int can flip the sign.
        if (lh.lastModified() > rh.lastModified()) {
            return 1;
        } else {
            if (lh.lastModified() == rh.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
