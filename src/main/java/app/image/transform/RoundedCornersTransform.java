/*
 * Glide bitmap transformation that first center-crops the decoded image to the requested size. It
 * then paints the image into an ARGB_8888 bitmap through a rounded-rectangle shader, so the
 * corners are clipped. updateDiskCacheKey keys cached results by radius, so each radius gets its
 * own entry.
 */
package app.image.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Draws the fitted bitmap through a rounded-rectangle mask with this instance's radius.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    // 圆角半径(像素)
    public final float radiusPx;

    public RoundedCornersTransform(int dpRadius){
        // Scales by the system display density, so 5 at density 3 gives 15 px, and 0 stays 0.
        this.radiusPx = dpRadius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return roundCorners(pool,TransformationUtils.centerCrop(pool,toTransform,outWidth,outHeight));
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Because the radius is part of the key, bitmaps transformed with different radii are
        // stored under different entries.
        messageDigest.update((getClass().getName() + radiusPx).getBytes());

    }

    public Bitmap roundCorners(BitmapPool pool,Bitmap source){
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        // Falls back to a fresh ARGB_8888 bitmap when pool.get yields none.
        if (result == null){
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // The rectangle matches the source size, so the shader maps source pixels one to one and
        // CLAMP never has to extend edges. Anti-aliasing smooths the curved corners, and only the
        // area inside the rounded rectangle is painted.
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f,0f,source.getWidth(),source.getHeight());
        canvas.drawRoundRect(rectF,radiusPx,radiusPx,paint);
        return result;
    }
}
