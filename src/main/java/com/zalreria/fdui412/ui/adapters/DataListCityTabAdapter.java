/*
 * Renders country tabs and highlights the one whose id equals selectedId by swapping its
 * background drawable and text color. A click only reports the country through
 * CityTabClickListener. The highlight moves only when the caller passes the chosen id to
 * setSelectedId, which rebinds every row.
 */
package com.zalreria.fdui412.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.net.common.vo.CountryVO;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 国家列表适配器
 */
public class DataListCityTabAdapter extends RecyclerView.Adapter<DataListCityTabAdapter.CityTabViewHolder> {

    public List<CountryVO> items;
    /**
     * -1 means no tab is highlighted, unless a country actually has id -1.
     */
    public long selectedId = -1L;
    public final CityTabClickListener listener;

    public DataListCityTabAdapter(CityTabClickListener listener) {
        this.listener = listener;
    }

    @NotNull
    @Override
    public DataListCityTabAdapter.CityTabViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lt, parent, false);
        return new DataListCityTabAdapter.CityTabViewHolder(itemView);
    }

    private void dispatchClick(CountryVO countryVO, View view) {
        if (listener != null) {
            listener.onCountryClick(countryVO);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull DataListCityTabAdapter.CityTabViewHolder holder, int position) {
        CountryVO countryVO = items.get(position);
        holder.nameView.setText(countryVO.getName());
        // Background and text color are both chosen by the same id comparison and set on every
        // bind, so a recycled view always loses an old highlight.
        holder.nameView.setBackground(holder.nameView.getContext().getDrawable(selectedId == countryVO.getId() ? R.drawable.shape_map_item_bg_s : R.drawable.shape_map_item_bg));
        holder.nameView.setTextColor(Color.parseColor(selectedId == countryVO.getId() ? "#123ce6" : "#333333"));
        holder.itemView.setOnClickListener(v -> dispatchClick(countryVO, v));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the list reference as given. selectedId survives the swap, so a country in the new
     * list with the same id stays highlighted.
     */
    public void setItems(List<CountryVO> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows because both the previously selected tab and the new one need restyling.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public static class CityTabViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CityTabViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }

    public interface CityTabClickListener {
        void onCountryClick(CountryVO countryVO);
    }
}
