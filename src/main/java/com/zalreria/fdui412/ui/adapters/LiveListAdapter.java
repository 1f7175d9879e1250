/*
 * Lists spots with title, poster and VIP badge. Spots tagged live may carry a full image URL or an
 * app asset path instead of a name under the configured prefix. getPosterUrl picks the image
 * source for each spot, and onBindViewHolder passes it to ImageLoader. The badge rule is reduced
 * to a single flag, showVip, computed in the constructor, and background taps go to the listener
 * set through the chainable setListener.
 */
package com.zalreria.fdui412.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.load.ImageLoader;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveListViewHolder> {

    /**
     * Instance field initializers run before the constructor body, so this value is already set
     * when the constructor reads it as the config fallback.
     */
    public String defaultImageUrlPrefix = "https://assets.example/static/mapvr/";

    public String imageUrlPrefix;
    public List<ScenicSpotVO> items;
    public LiveListClickListener listener;
    public boolean showVip;

    public LiveListAdapter(Context context) {
        this.imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", defaultImageUrlPrefix);
        // Evaluated once: the badge needs payment to be required and MAP_VR to be unavailable.
        showVip = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    @NotNull
    @Override
    public LiveListAdapter.LiveListViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live, parent, false);
        return new LiveListAdapter.LiveListViewHolder(itemView);
    }

    private void dispatchClick(ScenicSpotVO scenicSpotVO, View view) {
        if (listener != null) {
            listener.onItemClick(scenicSpotVO);
        }
    }

    public void setItems(List<ScenicSpotVO> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns this so that construction and listener setup can be chained.
     */
    public LiveListAdapter setListener(LiveListClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * For tag live, a poster starting with http (which also covers https) is used as is. Anything
     * else, including an empty poster, becomes a path under the app's asset folder; e.g. img/a.png
     * loads the asset img/a.png. Any other tag gets the configured prefix plus the poster.
     */
    public final String getPosterUrl(ScenicSpotVO scenicSpotVO) {
        String poster = scenicSpotVO.getPoster();
        if ("live".equals(scenicSpotVO.getTags())) {
            if (TextUtils.isEmpty(poster) || !poster.startsWith("http")) {
                return "file:///android_asset/" + poster;
            }
            return poster;
        }
        return imageUrlPrefix + poster;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull LiveListAdapter.LiveListViewHolder holder, int position) {
        ScenicSpotVO scenicSpotVO = items.get(position);
        holder.titleView.setText(scenicSpotVO.getTitle());
        ImageLoader.loadPlain(holder.iconView.getContext(), getPosterUrl(scenicSpotVO), holder.iconView);
        // INVISIBLE keeps the badge's space when it is hidden.
        holder.vipView.setVisibility(showVip && scenicSpotVO.isVip() ? View.VISIBLE : View.INVISIBLE);

        // The tap target is the llBackground view, not the whole itemView.
        holder.backgroundView.setOnClickListener(v -> dispatchClick(scenicSpotVO, v));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class LiveListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView vipView;
        public View itemLayout;
        public View backgroundView;

        public LiveListViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            vipView = itemView.findViewById(R.id.ivVip);
            itemLayout = itemView.findViewById(R.id.item_layout);
            backgroundView = itemView.findViewById(R.id.llBackground);
        }
    }

    public interface LiveListClickListener {
        void onItemClick(ScenicSpotVO scenicSpotVO);
    }
}
