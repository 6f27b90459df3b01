/*
 * Reports and clears Glide's image cache through one shared, eagerly created instance.
 * getCacheSize walks the photo cache directory recursively and formats the byte total.
 * clearImageAllCache drops the memory cache on the calling thread and clears the disk cache on a
 * new background thread, since Glide needs disk clearing done off the main thread.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片缓存的大小与清理（设置页“清除缓存”）
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 磁盘缓存大小，如 "1.2MB"
     */
    public String getCacheSize(Context context) {
        return formatSize(folderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * 清内存缓存（主线程），磁盘缓存在后台线程清
     */
    public void clearImageAllCache(final Context context) {
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Sums file lengths depth-first. A null or missing path counts as 0, and a directory whose
     * listFiles returns null adds nothing.
     */
    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Each unit step divides by 1024 and keeps one decimal: 1536 bytes gives "1.5KB" and 1023
     * gives "1023B".
     */
    private String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fGB", size / 1024f / 1024f / 1024f);
    }
}
