/*
 * Static helpers that load a URL or resource into an ImageView with Glide, bound to the view's
 * context. The variants add placeholder and error images, center cropping, fixed pixel sizes or no
 * fade-in. The circular variants pass each decoded bitmap through CircleTransform, which takes the
 * centered square of the source and paints it as a circle.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lanrazo.cxktzxs.R;

/**
 * 图片加载（Glide 3.7）
 */
public class GlideUtil {

    /**
     * 圆形图片
     */
    public static void loadCircleImg(ImageView iv, String url) {
        Context context = iv.getContext();
        Glide.with(context).load(url)
                .transform(new CircleTransform(context))
                .into(iv);
    }

    /**
     * 圆形头像，没有头像或加载失败时显示默认头像
     */
    public static void loadHeaderImg(ImageView iv, String url) {
        Context context = iv.getContext();
        Glide.with(context).load(url)
                .placeholder(R.drawable.beans_default_avatar)
                .error(R.drawable.beans_default_avatar)
                .transform(new CircleTransform(context))
                .into(iv);
    }

    public static void loadImg(ImageView iv, String url) {
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    /**
     * 整屏的广告/引导图，不做淡入
     */
    public static void loadImg2(ImageView iv, String url) {
        Glide.with(iv.getContext()).load(url).centerCrop().dontAnimate().into(iv);
    }

    /**
     * Requests exactly width by height pixels, then center-crops the image to fill that box.
     */
    public static void loadOverrideImage(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext()).load(url).override(width, height).centerCrop().into(iv);
    }

    public static void loadOverrideImage(ImageView iv, int resId, int width, int height) {
        Glide.with(iv.getContext()).load(resId).override(width, height).centerCrop().into(iv);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Works on the largest centered square: a 400x300 source gives size 300, x = 50 and y
            // = 0. outWidth and outHeight are not used, so the result is size by size.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            // Reuses a pooled bitmap of this size and config when one is free; otherwise allocates
            // a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifting the shader by -x, -y lines the centered square of the source up with the
            // result's origin, so the circle of radius size/2 shows that square.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 puts this id into the cache key of transformed images, so it must stay
            // distinct from the ids of other transformations.
            return "GlideUtil.CircleTransform";
        }
    }
}
