/*
 * Shows scenic spots as rows with a title, a poster loaded from a configured URL prefix, and a VIP
 * badge. The list is either replaced with setItems or extended with addItems, and both trigger a
 * full rebind. Payment and feature flags are read from CacheUtils once in the constructor, so rows
 * reflect the values at construction time. Row clicks go through dispatchClick to the
 * DataListItemClickListener passed in.
 */
package com.zalreria.fdui412.ui.adapters;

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

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 景点列表适配器
 */
public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.DataListViewHolder> {

    /**
     * Null until the first setItems or non-empty addItems call; getItemCount reports 0 while null.
     */
    public List<ScenicSpotVO> items;
    public final DataListItemClickListener listener;
    public final String imageUrlPrefix;
    public final boolean needPay;
    public final boolean canUseMapVr;

    public DataListAdapter(DataListItemClickListener listener) {
        this.listener = listener;
        // The default prefix ends in a slash because bind appends the poster name directly, with
        // no separator.
        imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://assets.example/static/mapvr/");
        needPay = CacheUtils.isNeedPay();
        canUseMapVr = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    /**
     * Null or empty input is ignored and causes no rebind. Since setItems stores the caller's list
     * itself, a later addItems appends into that same list object.
     */
    public void addItems(List<ScenicSpotVO> items) {
        if (items != null && !items.isEmpty()) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @NotNull
    @Override
    public DataListAdapter.DataListViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_internall_list, parent, false);
        return new DataListAdapter.DataListViewHolder(itemView);
    }

    private void dispatchClick(ScenicSpotVO scenicSpotVO, View view) {
        if (listener != null) {
            listener.onItemClick(scenicSpotVO);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull DataListAdapter.DataListViewHolder holder, int position) {
        // The click lambda below captures this bound item, so a recycled holder reports whichever
        // spot it was last bound to.
        ScenicSpotVO scenicSpotVO = items.get(position);
        holder.titleView.setText(scenicSpotVO.getTitle());
        ImageLoader.loadPlain(holder.iconView.getContext(), imageUrlPrefix + scenicSpotVO.getPoster(), holder.iconView);
        // INVISIBLE rather than GONE keeps the badge's space. The badge shows only when MAP_VR
        // cannot be used, payment is required and the spot is VIP; e.g. canUseMapVr true hides it
        // on every row.
        holder.vipFlagView.setVisibility(!canUseMapVr && needPay && scenicSpotVO.isVip() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(v -> dispatchClick(scenicSpotVO, v));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<ScenicSpotVO> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public static class DataListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView vipFlagView;

        public DataListViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            vipFlagView = itemView.findViewById(R.id.ivVipFlag);
        }

    }

    public interface DataListItemClickListener {
        void onItemClick(ScenicSpotVO scenicSpotVO);
    }
}
