/*
 * Shows a paged two-column grid of street-view spots and opens a tapped spot in WebActivity.
 * initView reads type and id from the intent and builds the adapter. For type 2 it first loads a
 * country tab list and selects its first entry before any spot is requested. getData builds a
 * SearchScenicSpotDto from type, id and pageIndex, and its callbacks write into dataListAdapter on
 * the UI thread. onLoadMore and country taps drive further requests by changing pageIndex and id,
 * while spot taps go through dataSet, which can put VIP and login dialogs in front of the viewer.
 */
package com.zalreria.fdui412.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.dialog.UserInfoHintDialog;
import base.core.common.callback.StreetListCallback;

import com.cdxw.jijingdt.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zalreria.fdui412.databinding.FragmentItemListTransBinding;
import com.zalreria.fdui412.dialog.DialogLogHintNew;
import com.zalreria.fdui412.dialog.DialogVipHint;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.NRequestManager;
import com.zalreria.fdui412.net.common.dto.SearchScenicSpotDto;
import com.zalreria.fdui412.net.common.vo.CountryVO;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.ui.activity.WebActivity;
import com.zalreria.fdui412.ui.adapters.DataListAdapter;
import com.zalreria.fdui412.ui.adapters.DataListCityTabAdapter;
import com.zalreria.fdui412.view.SpacesItemDecoration;

import java.util.List;

/**
 * Paged list of street-view spots for one of three sources chosen by the "type" extra: 1 domestic,
 * 2 international by country, 3 VR panoramas. Implements OnLoadMoreListener so the refresh layout calls
 * onLoadMore.
 */
public class DataLisActivity412 extends BaseActivity412<FragmentItemListTransBinding> implements OnLoadMoreListener {
    /**
     * Zero-based page number sent by getData. onLoadMore raises it before requesting, a country
     * tap resets it to 0, and the callbacks treat 0 as replace and anything else as append.
     */
    public int pageIndex = 0;
    /**
     * Source selector read from the "type" extra in initView, defaulting to 1. A value other than
     * 1, 2 or 3 makes getData send no request at all.
     */
    private int type = 1;
    private DataListAdapter dataListAdapter;
    /**
     * Country sent for type 2. It starts from the "id" extra and is overwritten by the first
     * country once the country list arrives. Later it is overwritten by each tapped country, and
     * the type 2 callback compares against it.
     */
    private long id = -1L;
    private DataListCityTabAdapter dataListCityTabAdapter;

    /**
     * Builds the request for the current type and pageIndex. Page 0 replaces the adapter items and
     * any later page appends. A page of fewer than 20 items stops further load-more, and the
     * refresh layout's load state is always closed, even for an empty page; an international
     * answer for a country no longer selected is dropped.
     */
    private void getData() {
        // Type 3 sets neither the international flag nor a country, only the tag, an empty keyword
        // and the page.
        if (type == 3) {
            SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
            searchScenicSpotDto.setUserUpload(false);
            searchScenicSpotDto.setKeyword("");
            searchScenicSpotDto.setTag("720yun");
            searchScenicSpotDto.setPageIndex(pageIndex);
            NRequestManager.getStreetListNew(searchScenicSpotDto, new StreetListCallback() {
                @Override
                public void onCountryList(List<CountryVO> countries) {

                }

                @Override
                public void onScenicSpotList(final List<ScenicSpotVO> spotList) {
                    // A null list only closes the load-more state.
                    if (spotList != null) {
                        runOnUiThread(() -> {
                            if (!spotList.isEmpty()) {
                                if (pageIndex == 0) {
                                    dataListAdapter.setItems(spotList);
                                } else {
                                    dataListAdapter.addItems(spotList);
                                }
                                // a full page of 20 means more may follow
                                viewBinding.refreshLayout.setEnableLoadMore(spotList.size() >= 20);
                            }
                            viewBinding.refreshLayout.finishLoadMore();
                        });
                    } else {
                        runOnUiThread(viewBinding.refreshLayout::finishLoadMore);
                    }
                }
            });
        } else if (type == 1) {
            // Type 1 asks for non-international spots and sends no country id.
            SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
            searchScenicSpotDto.setUserUpload(false);
            searchScenicSpotDto.setKeyword("");
            searchScenicSpotDto.setTag("baidu");
            searchScenicSpotDto.setInternational(false);
            searchScenicSpotDto.setPageIndex(pageIndex);
            NRequestManager.getStreetListNew(searchScenicSpotDto, new StreetListCallback() {
                @Override
                public void onCountryList(List<CountryVO> countries) {

                }

                @Override
                public void onScenicSpotList(final List<ScenicSpotVO> spotList) {
                    runOnUiThread(() -> {
                        if (spotList != null && !spotList.isEmpty()) {
                            if (pageIndex == 0) {
                                dataListAdapter.setItems(spotList);
                            } else {
                                dataListAdapter.addItems(spotList);
                            }
                            // Example: a page of 13 spots turns load-more off, and a page of 20
                            // leaves it on, so the next pull asks for pageIndex + 1.
                            viewBinding.refreshLayout.setEnableLoadMore(spotList.size() >= 20);
                        }
                        viewBinding.refreshLayout.finishLoadMore();
                    });
                }
            });
        } else if (type == 2) {
            SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
            searchScenicSpotDto.setUserUpload(false);
            searchScenicSpotDto.setKeyword("");
            searchScenicSpotDto.setInternational(true);
            searchScenicSpotDto.setCountryId(id);
            searchScenicSpotDto.setTag("google");
            searchScenicSpotDto.setPageIndex(pageIndex);
            // Snapshot of id at request time. If country 5 is requested and the user taps country
            // 7 before the answer arrives, id is 7 when the answer lands, so the answer for 5 is
            // ignored.
            final long countryId = id;
            NRequestManager.getStreetListNew(searchScenicSpotDto, new StreetListCallback() {
                @Override
                public void onCountryList(List<CountryVO> countries) {

                }

                @Override
                public void onScenicSpotList(final List<ScenicSpotVO> spotList) {
                    runOnUiThread(() -> {
                        // A late answer for a country no longer selected is dropped.
                        if (countryId != id) {
                            return;
                        }
                        // An empty page after page 0 leaves the items and the load-more setting as
                        // they were and only closes the loading state.
                        if (spotList != null && !spotList.isEmpty()) {
                            if (pageIndex == 0) {
                                dataListAdapter.setItems(spotList);
                            } else {
                                dataListAdapter.addItems(spotList);
                            }
                            viewBinding.refreshLayout.setEnableLoadMore(spotList.size() >= 20);
                        } else if (spotList != null && pageIndex == 0) {
                            // an empty first page clears the previous country's spots
                            dataListAdapter.setItems(spotList);
                        }
                        viewBinding.refreshLayout.finishLoadMore();
                    });
                }
            });
        }
    }

    /**
     * type picks the source (1, 2 or 3). id only matters for type 2, and initView replaces it with
     * the first country whenever the country list comes back non-empty.
     */
    public static void startIntent(Context context, int type, long id) {
        Intent intent = new Intent(context, DataLisActivity412.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
            id = getIntent().getLongExtra("id", -1);
        }
        // Any type other than 1 and 3 gets the type 2 title.
        setTitle(type == 1 ? "国内景观" : type == 3 ? "VR全景" : "全球景点");

        // The search icon appears only when CacheUtils.isNeedPay() is true; tapping it opens
        // AddressLKSearchActivity412 with the current type.
        if (CacheUtils.isNeedPay()) {
            setRightImage(R.mipmap.ic_search);
        }
        // Type 2 builds the spot adapter but requests no spots yet. Its first spot request waits
        // for the country list, whereas types 1 and 3 request page 0 at once through initList.
        if (type == 2) {
            initDataListAdapter();
            viewBinding.cityTabLayout.setVisibility(View.VISIBLE);
            // A country tap resets paging to page 0 and marks the tab as selected before
            // requesting, so the answer replaces the spots of the previous country.
            dataListCityTabAdapter = new DataListCityTabAdapter(new DataListCityTabAdapter.CityTabClickListener() {
                @Override
                public void onCountryClick(CountryVO country) {
                    pageIndex = 0;
                    dataListCityTabAdapter.setSelectedId(country.getId());
                    id = country.getId();
                    getData();
                }
            });
            viewBinding.cityRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
            // A one-column grid, so the country tabs form a single vertical list.
            viewBinding.cityRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            viewBinding.cityRecyclerView.setAdapter(dataListCityTabAdapter);
            // If the country list comes back null or empty, no spot request is made for type 2 and
            // the grid stays empty.
            NRequestManager.getCountryListNet(new StreetListCallback() {
                @Override
                public void onCountryList(List<CountryVO> countries) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // select the first country and load its spots
                            if (countries != null && countries.size() > 0) {
                                dataListCityTabAdapter.setItems(countries);
                                dataListCityTabAdapter.setSelectedId(countries.get(0).getId());
                                id = countries.get(0).getId();
                                getData();
                            }
                        }
                    });
                }

                @Override
                public void onScenicSpotList(List<ScenicSpotVO> spotList) {

                }
            });
        } else {
            viewBinding.cityTabLayout.setVisibility(View.GONE);
            initList();
        }
        if (CacheUtils.isNeedPay()) {
            setRightImage(R.mipmap.ic_search);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fragment_item_list_trans;
    }

    /**
     * The adapter must exist before getData runs, because every response writes into
     * dataListAdapter. Refresh is turned off and only load-more drives paging.
     */
    private void initDataListAdapter() {
        // Taps on a spot go through onSpotClick to dataSet, which chooses between the web viewer
        // and the VIP dialog.
        dataListAdapter = new DataListAdapter((vo) -> {
            onSpotClick(vo);
        });
        viewBinding.recyclerView.setAdapter(dataListAdapter);
        // Spots are laid out two per row.
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        viewBinding.refreshLayout.setEnableRefresh(false);
    }

    private UserInfoHintDialog mVipDialog;

    /**
     * The VIP dialog appears only for a VIP spot when payment is needed and MAP_VR cannot be used.
     * A non-VIP spot, or any spot when no payment is needed, opens WebActivity directly.
     */
    private void dataSet(ScenicSpotVO spotVO) {
        if (spotVO.isVip() && CacheUtils.isNeedPay()) {
            if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                DialogVipHint dialogVipHint = DialogVipHint.newInstance(null);
                // The dialog's result string goes to handleVipChoice, which acts only on "1".
                dialogVipHint.setOnConfirmListener((result) -> {
                    handleVipChoice(result);
                });
                dialogVipHint.show(getSupportFragmentManager(), "DialogVipHint");
            } else {
                WebActivity.startMe(DataLisActivity412.this, spotVO);
            }
        } else {
            WebActivity.startMe(DataLisActivity412.this, spotVO);
        }
    }

    private void initList() {
        initDataListAdapter();
        getData();
    }

    private void onSpotClick(final ScenicSpotVO vo) {
        dataSet(vo);
    }

    /**
     * The loginInfo argument is not read; every call opens LoginActivity412.
     */
    private void goToLogin(String loginInfo) {
        startActivity(new Intent(this, LoginActivity412.class));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, so the first load-more after the initial page 0
        // asks for page 1.
        pageIndex++;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is placed into adLayout again on every resume.
        adControl.showAd(viewBinding.adLayout, this);
    }

    @Override
    public void onRightImageClick(View view) {
        super.onRightImageClick(view);
        AddressLKSearchActivity412.startIntent(this, type);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * This override and the next five have empty bodies.
     */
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

    /**
     * For a "1" result, a saved user name shows UserInfoHintDialog. Without a saved user name, a
     * login hint is shown whose confirm opens the login screen. Any other result does nothing.
     */
    private void handleVipChoice(String result) {
        if (result.equals("1")) {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                new UserInfoHintDialog(DataLisActivity412.this) {

                }.show();
            } else {
                DialogLogHintNew dialogLogHintNew = DialogLogHintNew.newInstance();
                dialogLogHintNew.setOnConfirmListener((callBack) -> {
                    goToLogin(callBack);
                });
                dialogLogHintNew.show(getSupportFragmentManager(), "DialogLogHintNew");
            }
        }
    }
}
