/*
 * Turns path strings into File objects for upload, keeping their order and dropping any path that
 * is not an existing regular file, such as a directory or a placeholder entry.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * 把选中的图片路径转成要上传的文件（跳过"添加"占位项等不存在的路径）
     */
    public static List<File> getFiles(Context context, List<String> paths) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.isFile()) {
                files.add(file);
            }
        }
        return files;
    }
}
