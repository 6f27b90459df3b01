/*
 * Returns the app's external files directory, falling back to internal files storage when external
 * storage is unavailable, as an absolute path with a trailing slash so file names can be appended
 * directly.
 */
package com.lanrazo.cxktzxs.mp3;

import com.lanrazo.cxktzxs.base.AppContext;

import java.io.File;

public class FileUtils {

    /**
     * 应用的文件目录（以"/"结尾），录音文件保存在这里
     */
    public static String getAppPath() {
        File dir = AppContext.context().getExternalFilesDir(null);
        if (dir == null) {
            dir = AppContext.context().getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }
}
