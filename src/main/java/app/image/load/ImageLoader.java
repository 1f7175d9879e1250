package app.image.load;

import android.content.Context;
import android.widget.ImageView;

import app.image.transform.RoundedCornersTransform;

import b.b.a.b_2;
import b.b.a.j.j.h;
import b.b.a.n.e_2;

import com.bumptech.glide.Priority;
import com.yingyongduoduo.ad.R;

public class ImageLoader {

    /**
     * Uses the same error image, priority and options as loadPlain. Only the corner radius (5 dp)
     * differs.
     */
    public static void loadRounded(Context context, String url, ImageView imageView){
        e_2 options = new e_2().d()
                .S(R.mipmap.ad_prefix_ic_error)
                .i(R.mipmap.ad_prefix_ic_error)
                .T(Priority.HIGH)
                .g(h.b)
                .c0(new RoundedCornersTransform(5));
        b_2.t(context)
                .r(url)
                .a(options)
                .s0(imageView);
    }

    /**
     * Constructing the transform with 0 also sets the shared static radius to 0, which rounded
     * loads drawn later will use.
     */
    public static void loadPlain(Context context, String url,ImageView imageView){
        e_2 options = new e_2().d()
                .S(R.mipmap.ad_prefix_ic_error)
                .i(R.mipmap.ad_prefix_ic_error)
                .T(Priority.HIGH)
                .g(h.b)
                .c0(new RoundedCornersTransform(0));
        b_2.t(context)
                .r(url)
                .a(options)
                .s0(imageView);
    }
}
