/*
 * Measures and clears the app's cache. getTotalCacheSize walks the internal cache directory, plus
 * the external one when external storage is mounted, and sums file lengths recursively. It then
 * formats the total as MB, GB or TB. clearAllCache deletes those same directories recursively and
 * also drops two web view databases. Both public methods check the external storage state
 * separately, so sizing and clearing cover the same locations.
 */
package com.selteno.mmmutually.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class CleanDataUtils {
    /**
     * 获取app的总缓存数据大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {//外部存储是否可用
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // Going through a string gives the same value as a plain cast. For example, 5242880 bytes
        // becomes 5242880.0 and is formatted as 5.00MB.
        return getFormatSize(Double.parseDouble(cacheSize + ""));
    }

    /**
     * 清除app缓存
     */
    public static void clearAllCache(Context context) {
        //只有目录的情况，目录下的文件也会被清空
        deleteDir(context.getCacheDir());

        // The web view databases are deleted only inside this branch, so they stay when external
        // storage is not mounted.
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            //清空数据库
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
    }

    /**
     * 递归删除目录及其中的所有文件，或删除单个文件
     */
    private static Boolean deleteDir(File dir) {
        // Works depth-first: every child is deleted before the directory itself. The first failure
        // aborts the walk and returns false, leaving later siblings in place. A null argument
        // returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            if (children != null && children.length > 0) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } else if (dir != null && dir.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取文件的大小
     */
    private static Long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        // listFiles returns null for a plain file or an unreadable directory, so passing a file
        // rather than a directory yields 0, not its length.
        File[] fileList = file.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        }
        return size;
    }

    /**
     * 格式大小单位 转成带单位的
     */
    private static String getFormatSize(Double size) {
        // Anything below 1 GB is shown in MB, so a 512-byte cache prints 0.00MB. For 1610612736
        // bytes, megaByte is 1536 and gigaByte is 1.5, which prints 1.50GB.
        double megaByte = (size / 1024) / 1024;
        double gigaByte = megaByte / 1024;
        //小于1G
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(megaByte);
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        //小于1T
        if (teraByte < 1) {
            BigDecimal result2 = new BigDecimal(gigaByte);
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = BigDecimal.valueOf(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
