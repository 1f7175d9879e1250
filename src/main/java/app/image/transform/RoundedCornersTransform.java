package app.image.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import b.b.a.j.j.x.e_2;
import b.b.a.j.l.d.f_2;
import b.b.a.j.l.d.w;

import java.security.MessageDigest;

/**
 * Draws the fitted bitmap through a rounded-rectangle mask. The radius is a static field, so every
 * instance uses the value from the most recently constructed one.
 */
public class RoundedCornersTransform extends f_2 {
    // 圆角半径(像素),由最近创建的实例设置,所有实例共用
    public static float radiusPx;

    /**
     * Converts dp to pixels with the system density. For example, 5 dp at density 3.0 gives 15 px.
     */
    public RoundedCornersTransform(int dpRadius){
        this.radiusPx = dpRadius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(@NonNull e_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return roundCorners(pool,w.b(pool,toTransform,outWidth,outHeight));
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * Returns null for null input. The output always matches the input's width and height.
     */
    public static Bitmap roundCorners(e_2 pool,Bitmap of){
        if (of == null) return null;

        Bitmap result = pool.d(of.getWidth(), of.getHeight(), Bitmap.Config.ARGB_8888);

        // Falls back to a fresh ARGB_8888 bitmap when pool.d yields none.
        if (result == null){
            result = Bitmap.createBitmap(of.getWidth(), of.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Only the area inside the rounded rectangle is painted with source pixels.
        paint.setShader(new BitmapShader(of, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f,0f,of.getWidth(),of.getHeight());
        // A radius of 0 draws plain square corners.
        canvas.drawRoundRect(rectF,radiusPx,radiusPx,paint);
        return result;
    }
}
