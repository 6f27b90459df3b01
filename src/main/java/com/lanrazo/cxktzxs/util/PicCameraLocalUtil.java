/*
 * Launches the camera or the gallery for a result and turns what comes back into a usable file.
 * The caller must keep the File that selectPicFromCamera returns, because the camera writes the
 * photo there. Gallery Uris go through getPicByUri, and revitionImageSize then makes a smaller
 * JPEG copy.
 */
package com.lanrazo.cxktzxs.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照（请求码400）、相册选图（请求码200）
 */
public class PicCameraLocalUtil {

    private static final int MAX_SIZE = 1000;

    /**
     * 打开相机拍照，照片写入新建的文件
     *
     * @return 照片文件
     */
    public static File selectPicFromCamera(Activity activity, File cameraFile) {
        // Without an app-specific external pictures directory, the caller's cameraFile comes back
        // unchanged after a toast, and no camera starts.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            ToastUtil.makeShortText(activity, "SD卡不存在，不能拍照");
            return cameraFile;
        }
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_CAMERA);
        return cameraFile;
    }

    /**
     * 从相册选一张图片
     */
    public static void selectPicFromLocal(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_LOCAL);
    }

    /**
     * 相册返回的Uri对应的文件路径
     */
    public static String getPicByUri(Activity activity, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 压缩图片：长宽缩到不超过1000像素，存成JPEG副本
     *
     * @return 压缩后的文件
     */
    public static File revitionImageSize(String path, Activity activity) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Halves the decoded size until both sides are at most MAX_SIZE: 3000x2000 needs sample 4
        // and decodes at 750x500.
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + path);
        }
        // The copy goes into the app cache directory under a timestamped name at JPEG quality 80.
        // The source file is left as it is.
        File file = new File(activity.getCacheDir(), "revition_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
