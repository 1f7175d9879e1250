/*
 * Builds a Baidu SuggestionSearch in initView and sends keywords from a button or the keyboard's
 * search action through search. The SDK answers through onGetSuggestionResult, which refills the
 * results list that ResultAdapter reads by position. Tapping a row turns that suggestion into a
 * PoiModel, with a world flag from isWorld, and opens SearchStrDetailsActivity412. The search
 * object is destroyed in onDestroy.
 */
package com.zalreria.fdui412.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.MyApplication;
import com.zalreria.fdui412.bean.PoiModel;
import com.zalreria.fdui412.databinding.ActivitySearAddressBinding;
import com.zalreria.fdui412.databinding.ItemSearAddressBinding;
import com.zalreria.fdui412.net.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search: a keyword goes to the map SDK's suggestion search; a result opens its details.
 */
public class SearAddressActivity412 extends BaseActivity412<ActivitySearAddressBinding> implements OnGetSuggestionResultListener {

    /**
     * Shared between onGetSuggestionResult, which replaces its contents, and ResultAdapter, which
     * reads it by position; being final and changed only in place, it is the same list the adapter
     * counts.
     */
    private final List<SuggestionResult.SuggestionInfo> results = new ArrayList<>();
    private final ResultAdapter adapter = new ResultAdapter();
    private SuggestionSearch suggestionSearch;

    public static void startIntent(Activity activity) {
        activity.startActivity(new Intent(activity, SearAddressActivity412.class));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_sear_address;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("地点搜索");
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        suggestionSearch = SuggestionSearch.newInstance();
        // The activity itself receives results, set up before search can send the first request.
        suggestionSearch.setOnGetSuggestionResultListener(this);
        viewBinding.tvSearch.setOnClickListener(v -> search());
        // Only the keyboard's search action runs search and is consumed by returning true; other
        // actions fall through to default handling.
        viewBinding.etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    /**
     * A blank keyword sends nothing. The city hint is the stored location's city, else 全国.
     */
    private void search() {
        String keyword = viewBinding.etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        PublicUtil.closeKeyboard(viewBinding.etKeyword, this);
        String city = MyApplication.getInstance().getLocationInfo().getCity();
        // Nothing is returned here; the answer comes later through onGetSuggestionResult.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .keyword(keyword)
                .city(TextUtils.isEmpty(city) ? "全国" : city));
    }

    /**
     * Replaces the list; suggestions without a point cannot be shown on the map and are skipped.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Cleared before the result is checked, so a null result or suggestion list empties the
        // screen and shows tvEmpty instead of keeping the previous search's rows.
        results.clear();
        if (result != null && result.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                if (info.getPt() != null) {
                    results.add(info);
                }
            }
        }
        adapter.notifyDataSetChanged();
        viewBinding.tvEmpty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The suggestion's address already names its city and district; without one, city + district.
     */
    private static String addressOf(SuggestionResult.SuggestionInfo info) {
        // TextUtils.isEmpty treats null and "" alike; then a city of 北京市 with a null district
        // gives 北京市, and both null give an empty string.
        if (!TextUtils.isEmpty(info.getAddress())) {
            return info.getAddress();
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{info.getCity(), info.getDistrict()}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * A place outside China's rough box (latitude 18..54, longitude 73..135) counts as a world
     * place.
     */
    static boolean isWorld(double lat, double lng) {
        // Edges count as inside: 39.9, 116.4 gives false; 1.35, 103.8 gives true because latitude
        // is below 18; exactly 18.0 or 135.0 stays false.
        return lat < 18 || lat > 54 || lng < 73 || lng > 135;
    }

    private void openResult(SuggestionResult.SuggestionInfo info) {
        // Never null here, because onGetSuggestionResult drops suggestions without a point.
        LatLng pt = info.getPt();
        PoiModel poi = new PoiModel();
        // The suggestion's key becomes the place name, the same text each row shows as its title.
        poi.setName(info.getKey());
        poi.setCity(info.getCity());
        poi.setAddress(addressOf(info));
        poi.setLatitude(pt.latitude);
        poi.setLongitude(pt.longitude);
        poi.setWorld(isWorld(pt.latitude, pt.longitude));
        SearchStrDetailsActivity412.startIntent(this, poi);
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (suggestionSearch != null) {
            // Releases the SDK search object made in initView.
            suggestionSearch.destroy();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    private class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {

        @NonNull
        @Override
        public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the row itself; parent
            // supplies only the layout params.
            return new ResultHolder(new ItemSearAddressBinding(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sear_address, parent, false)));
        }

        @Override
        public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
            SuggestionResult.SuggestionInfo info = results.get(position);
            holder.binding.tvName.setText(info.getKey());
            holder.binding.tvAddress.setText(addressOf(info));
            // The listener captures this row's suggestion at bind time and is replaced on each
            // rebind, so a recycled row opens the suggestion it currently shows.
            holder.itemView.setOnClickListener(v -> openResult(info));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    private static class ResultHolder extends RecyclerView.ViewHolder {
        final ItemSearAddressBinding binding;

        ResultHolder(ItemSearAddressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void s234ets() {

    }

    @Override
    public void s2et3s() {

    }

    @Override
    public void s2ets() {

    }

    @Override
    public void s344ets() {

    }

    @Override
    public void s34ets() {

    }

    @Override
    public void sldfjls() {

    }
}
