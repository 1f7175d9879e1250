/*
 * Shows groups of spots, each row holding a title, a more button and a horizontal nested list of
 * that group's spots. groups, listener and context are public fields the caller assigns directly,
 * and no setter requests a rebind. Each bind builds a new LinearLayoutManager and
 * ForeignListItemAdapter for the row. The same listener is passed down, so spot taps reach
 * onItemClick while the more button reaches onMoreClick.
 */
package com.zalreria.fdui412.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.lib.model.SpotGroup;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 分组景点列表适配器
 */
public class ForeignListAdapter extends RecyclerView.Adapter<ForeignListAdapter.ForeignListViewHolder> {

    /**
     * Read by position on bind and again on more clicks; getItemCount treats null as 0.
     */
    public List<SpotGroup> groups;
    public ForeignListClickListener listener;
    /**
     * Used to build each row's layout manager and nested adapter, so it must be assigned before
     * rows are bound.
     */
    public Context context;

    @NotNull
    @Override
    public ForeignListAdapter.ForeignListViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recy_public, parent, false);
        return new ForeignListAdapter.ForeignListViewHolder(itemView);
    }

    private void dispatchMoreClick(int position, View view) {
        // Reports the group's id, with its name as the tag, both looked up again from groups at
        // click time.
        listener.onMoreClick(groups.get(position).id, groups.get(position).name);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ForeignListAdapter.ForeignListViewHolder holder, int position) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        ForeignListItemAdapter listItemAdapter = new ForeignListItemAdapter(listener, context);
        listItemAdapter.setItems(groups.get(position).spots);
        holder.recyclerView.setAdapter(listItemAdapter);
        // Captures the bind-time position rather than reading the holder's current adapter
        // position.
        holder.moreView.setOnClickListener(v -> dispatchMoreClick(position, v));
        holder.titleView.setText(groups.get(position).name);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public static class ForeignListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public LinearLayout moreView;
        public TextView titleView;

        public ForeignListViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.rv);
            moreView = itemView.findViewById(R.id.moreClick);
            titleView = itemView.findViewById(R.id.tvName);
        }
    }

    public interface ForeignListClickListener {
        void onItemClick(ScenicSpotVO scenicSpotVO);

        void onMoreClick(long groupId, String tag);
    }
}
