/*
 * Fills the horizontal nested list inside a ForeignListAdapter row with fixed-width spot cards
 * showing title, poster and VIP badge. It is created per group row with the parent's click
 * listener and context, receives the spots through setItems, and forwards card taps to the
 * listener's onItemClick. The URL prefix and VIP flags come from CacheUtils once, at construction.
 */
package com.zalreria.fdui412.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.load.ImageLoader;
import app.ui.kit.common.util.DensityUtils;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 分组景点列表适配器中的内容适配器
 */
public class ForeignListItemAdapter extends RecyclerView.Adapter<ForeignListItemAdapter.ForeignListItemViewHolder> {

    public List<ScenicSpotVO> items;
    /**
     * Shared with the parent adapter, so one listener receives spot taps from every group.
     */
    public ForeignListAdapter.ForeignListClickListener listener;
    public String imageUrlPrefix;
    public Context context;
    public boolean needPay;
    public boolean canUseMapVr;

    public ForeignListItemAdapter(ForeignListAdapter.ForeignListClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://assets.example/static/mapvr/");
        needPay = CacheUtils.isNeedPay();
        canUseMapVr = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    @NotNull
    @Override
    public ForeignListItemAdapter.ForeignListItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_foreign_list_sub_item, parent, false);
        return new ForeignListItemAdapter.ForeignListItemViewHolder(itemView);
    }

    private void dispatchClick(ScenicSpotVO scenicSpotVO, View view) {
        if (listener != null) {
            listener.onItemClick(scenicSpotVO);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ForeignListItemAdapter.ForeignListItemViewHolder holder, int position) {
        ScenicSpotVO scenicSpotVO = items.get(position);

        // The cast requires llBackground to be the card's root view, whose params come from the
        // RecyclerView parent at inflate time.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.backgroundView.getLayoutParams();
        // Forces every card to 120 dp wide, whatever width the layout file declares.
        layoutParams.width = DensityUtils.dp2px(120);
        holder.backgroundView.setLayoutParams(layoutParams);
        holder.titleView.setText(scenicSpotVO.getTitle());
        // The poster URL is the prefix with the poster name appended directly.
        ImageLoader.loadPlain(context, imageUrlPrefix + scenicSpotVO.getPoster(), holder.iconView);
        // The badge shows only when payment is required, MAP_VR is unavailable and the spot is
        // VIP; INVISIBLE keeps its space.
        holder.vipFlagView.setVisibility(!canUseMapVr && needPay && scenicSpotVO.isVip() ? View.VISIBLE : View.INVISIBLE);

        // The click goes on the card view rather than itemView and captures the spot bound here.
        holder.backgroundView.setOnClickListener(v -> {
            dispatchClick(scenicSpotVO, v);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the given list as is and rebinds everything.
     */
    public void setItems(List<ScenicSpotVO> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public static class ForeignListItemViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout backgroundView;
        public final TextView titleView;
        public final ImageView iconView;
        public final ImageView vipFlagView;

        public ForeignListItemViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.llBackground);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            vipFlagView = itemView.findViewById(R.id.ivVipFlag);
        }
    }
}
