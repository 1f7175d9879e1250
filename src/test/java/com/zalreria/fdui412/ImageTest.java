/*
 * Checks image loading and the rounded-corner transform by reading pixel alpha values from the
 * resulting bitmaps. The loader test puts the same server image into a rounded and a plain 40×30
 * view and polls the main looper until each shows a fitted bitmap. The transform test applies
 * radii 0, 5 and 10 to a solid 60×40 bitmap scaled to 40×40, then compares a corner, points near
 * it and the centre.
 */
package com.zalreria.fdui412;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.load.ImageLoader;
import app.image.transform.RoundedCornersTransform;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.zalreria.fdui412.net.CacheUtils;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest extends AppTestBase {

    /** Own sandbox (NATIVE graphics): a backend it started stops, so the next sandbox starts its own. */
    @AfterClass
    public static void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static int alpha(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y));
    }

    private Bitmap shown(ImageView v) {
        // A width of 40 marks the bitmap fitted to the view, so any earlier drawable is waited
        // past.
        waitFor(() -> v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 40);
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void loaderFitsPosterAndRoundsCorners() {
        Context c = RuntimeEnvironment.getApplication();
        String url = CacheUtils.getConfig("mapvr_image_url_prefix", "") + "1.png";
        ImageView rounded = new ImageView(c), plain = new ImageView(c);
        rounded.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        plain.setLayoutParams(rounded.getLayoutParams());
        ImageLoader.loadRounded(c, url, rounded);
        ImageLoader.loadPlain(c, url, plain);
        Bitmap r = shown(rounded), p = shown(plain);
        assertEquals(30, r.getHeight());
        // Pixel (0,0) is transparent only in the rounded view; its centre (20,15) and the plain
        // view's corner stay opaque.
        assertArrayEquals(new int[]{0, 255, 255}, new int[]{alpha(r, 0, 0), alpha(r, 20, 15), alpha(p, 0, 0)});
    }

    @Test
    public void transformRoundsByItsOwnRadius() {
        Bitmap solid = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        solid.eraseColor(Color.BLUE);
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        RoundedCornersTransform r5 = new RoundedCornersTransform(5), r10 = new RoundedCornersTransform(10);
        Bitmap b0 = new RoundedCornersTransform(0).transform(pool, solid, 40, 40);
        Bitmap b5 = r5.transform(pool, solid, 40, 40), b10 = r10.transform(pool, solid, 40, 40);
        assertEquals(40, b5.getWidth());
        assertEquals(40, b5.getHeight());
        // At (2,2), radius 5 keeps the pixel because it is about 4.2 from the arc centre (5,5),
        // but radius 10 cuts it because it is about 11.3 from (10,10); radius 0 keeps even (0,0).
        assertArrayEquals(new int[]{0, 255, 0, 255, 255}, new int[]{alpha(b5, 0, 0), alpha(b5, 2, 2),
                alpha(b10, 2, 2), alpha(b10, 20, 20), alpha(b0, 0, 0)});
    }
}
