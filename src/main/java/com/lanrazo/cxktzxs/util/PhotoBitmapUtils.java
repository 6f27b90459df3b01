/*
 * Straightens a photo by its EXIF orientation. readPictureDegree maps the tag to 90, 180 or 270.
 * amendRotatePhoto then decodes a downsampled copy, rotates it and writes it as a JPEG beside the
 * original. When decoding or writing fails, it returns the original path.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoBitmapUtils {

    /**
     * 按照片的EXIF方向把图片转正
     *
     * @return 转正后图片的路径（不需要旋转或失败时返回原路径）
     */
    public static String amendRotatePhoto(String originpath, Context context) {
        int degree = readPictureDegree(originpath);
        if (degree == 0) {
            return originpath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originpath, options);
        int sampleSize = 1;
        // Doubles the sample size until both decoded sides are at most 2048: 4000x3000 decodes at
        // sample 2 as 2000x1500. If the bounds could not be read, the sizes are not positive and
        // the sample stays 1.
        while (options.outWidth / sampleSize > 2048 || options.outHeight / sampleSize > 2048) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(originpath, options);
        if (bitmap == null) {
            return originpath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File origin = new File(originpath);
        // The copy is named rotate_ plus the original name in the same directory, so a second call
        // on the same photo overwrites it.
        File file = new File(origin.getParentFile(), "rotate_" + origin.getName());
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return originpath;
        } finally {
            // Both bitmaps are recycled after compress, whether or not the write succeeded.
            bitmap.recycle();
            rotated.recycle();
        }
        return file.getAbsolutePath();
    }

    /**
     * 读取照片EXIF里的旋转角度
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Orientation values other than the three rotations, such as flips or a missing tag,
            // count as 0 degrees. So does an unreadable file.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
