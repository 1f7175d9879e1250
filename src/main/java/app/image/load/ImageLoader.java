/*
 * Static helpers that load a URL into an ImageView through Glide. The image is center-cropped and
 * clipped by RoundedCornersTransform, and the same error drawable serves as the placeholder.
 */
package app.image.load;

import android.content.Context;
import android.widget.ImageView;

import app.image.transform.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cdxw.jijingdt.R;

public class ImageLoader {

    /**
     * The radius 5 is scaled by display density inside the transform, so it becomes 15 px at
     * density 3. The RESOURCE disk strategy caches the transformed bitmap, under a key that
     * includes that radius.
     */
    public static void loadRounded(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.ad_prefix_ic_error)
                .error(R.mipmap.ad_prefix_ic_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new RoundedCornersTransform(5));
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Square corners (radius 0), otherwise the same options as loadRounded.
     */
    public static void loadPlain(Context context, String url,ImageView imageView){
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.ad_prefix_ic_error)
                .error(R.mipmap.ad_prefix_ic_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new RoundedCornersTransform(0));
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
