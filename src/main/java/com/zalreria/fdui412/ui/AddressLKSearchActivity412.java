/*
 * Searches scenic spots from the one source picked by the "type" extra and shows them in a
 * two-column grid that loads more pages on demand. On start, if nothing is cached for the type, it
 * requests a recommendation list; the answer to that request is only written to the JSON cache.
 * Keyword searches go through StreetNetEventBusAPI, and their results come back as EventBus events
 * handled on the main thread. Both kinds of request share the isRequesting flag, so only one runs
 * at a time. Tapping a result opens WebActivity, or a VIP prompt when the item is locked.
 */
package com.zalreria.fdui412.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.main.common.util.JsonCacheUtil;
import app.ui.dialog.UserInfoHintDialog;

import com.cdxw.jijingdt.R;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zalreria.fdui412.bean.event.StreetMessageEvent;
import com.zalreria.fdui412.databinding.ActivitySeaAddLkBinding;
import com.zalreria.fdui412.dialog.DialogLogHintNew;
import com.zalreria.fdui412.dialog.DialogVipHint;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.PagedList;
import com.zalreria.fdui412.net.StreetNetEventBusAPI;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.net.util.PublicUtil;
import com.zalreria.fdui412.ui.activity.WebActivity;
import com.zalreria.fdui412.ui.adapters.DataListAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 1-baidu ,2-google,3-720
 */
public class AddressLKSearchActivity412 extends BaseActivity412<ActivitySeaAddLkBinding> implements OnLoadMoreListener, View.OnClickListener {

    /**
     * Chosen from the "type" extra in initView; any value other than 2 or 3 is handled as 1
     * for cache keys and source names, though the hint treats every value besides 1 and 2 as VR.
     */
    private int type = 1;//1-baidu ,2-google,3-720

    /**
     * Set just before either request is sent and cleared by either response handler. While it is
     * true, search and onLoadMore start nothing.
     */
    private boolean isRequesting;

    /**
     * The page sent with each search. A new search resets it to 0 and each load-more raises it by
     * one; getSearchStreetListEvent replaces the items on page 0 and appends them on any later
     * page.
     */
    private int pageIndex = 0;

    private DataListAdapter dataListAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_sea_add_lk;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, AddressLKSearchActivity412.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The cache key and the source name both depend on type: 2 and 3 have their own, and any other
     * value uses the type-1 ones. The recommendation request sends an empty keyword, page 0, and a
     * flag that is true only for type 2.
     */
    private void requestData() {
        List<ScenicSpotVO> cachedSpots = JsonCacheUtil.get(type == 2 ? "worldStreet" : (type == 3 ? "720yunStreet" : "baiduStreet"), new TypeToken<List<ScenicSpotVO>>() {
        }.getType());
        if (cachedSpots == null || cachedSpots.isEmpty()) {
            // Marked in flight, so a search waits until the recommendation has answered.
            isRequesting = true;
            showProgress();
            StreetNetEventBusAPI.getStreetListNew("", type == 2 ? "google" : (type == 3 ? "720yun" : "baidu"), type == 2, 0, new StreetMessageEvent.StreetViewListSearchRecommendMessageEvent());
        }
    }


    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            // Falls back to 1 when the extra is absent.
            type = getIntent().getIntExtra("type", 1);
        }
        viewBinding.etSearch.setHint(type == 1 ? "请输入国内景观关键字" : (type == 2 ? "请输入国外景观关键字" : "请输入VR景观关键字"));
        viewBinding.backView.setOnClickListener(this::onBackClick);
        initRecyclerView();
        initSearchViews();
        requestData();
    }

    private void onItemClick(ScenicSpotVO item) {
        dataSet(item);
    }

    private void initRecyclerView() {
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        dataListAdapter = new DataListAdapter(this::onItemClick);
        viewBinding.recyclerView.setAdapter(dataListAdapter);
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off, so only load-more is used; getSearchStreetListEvent
        // decides whether load-more stays enabled.
        viewBinding.refreshLayout.setEnableRefresh(false);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initSearchViews() {
        viewBinding.ivClear.setOnClickListener(this);
        viewBinding.tvSearchs.setOnClickListener(this);
        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewBinding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Clearing the text hides the header, the empty view and the results panel. The
                // adapter keeps its items until the next search replaces them.
                if (s.length() == 0) {
                    viewBinding.resultsHeader.setVisibility(View.GONE);
                    viewBinding.emptyView.setVisibility(View.GONE);
                    viewBinding.resultsPanel.setVisibility(View.GONE);
                }
            }
        });
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME done action or a hardware Enter key starts a fresh search from
                // page 0, and returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PublicUtil.closeKeyboard(viewBinding.etSearch, AddressLKSearchActivity412.this);
                    search(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the result "1" does anything. A user with a stored user name sees the user-info hint;
     * anyone else sees the login hint, whose confirm opens LoginActivity412.
     */
    private void onVipHintResult(String data) {
        if (data.equals("1")) {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                new UserInfoHintDialog(this) {
                }.show();
            } else {
                DialogLogHintNew loginHintDialog = DialogLogHintNew.newInstance();
                loginHintDialog.setOnConfirmListener(this::startLoginActivity);
                loginHintDialog.show(getSupportFragmentManager(), "DialogLogHintNew");
            }
        }
    }

    private void startLoginActivity(String newPass) {
        startActivity(new Intent(this, LoginActivity412.class));
    }

    private void dataSet(ScenicSpotVO scenicSpotVO) {
        // The VIP prompt appears only when all three conditions hold: the item is VIP, payment is
        // needed, and the MAP_VR feature cannot be used. Otherwise the item opens in WebActivity.
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            DialogVipHint vipHint = DialogVipHint.newInstance(null);
            vipHint.setOnConfirmListener(this::onVipHintResult);
            vipHint.show(getSupportFragmentManager(), "DialogVipHint");
            return;
        }
        WebActivity.startMe(AddressLKSearchActivity412.this, scenicSpotVO);
    }

    /**
     * The page is reset before the keyword check. For example, after two load-mores pageIndex is
     * 2; a new search sends page 0, and the response replaces the list.
     */
    private void search(boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 0;
        }
        String keyword = viewBinding.etSearch.getText().toString();
        // A keyword of only whitespace is rejected before any request is made or any progress
        // dialog is shown.
        if (TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // While a request is pending, further searches are dropped.
        if (isRequesting) return;
        isRequesting = true;
        showProgress();
        StreetNetEventBusAPI.getStreetListNew(keyword, type == 2 ? "google" : (type == 3 ? "720yun" : "baidu"), type == 2, pageIndex, new StreetMessageEvent.SearchStreetViewListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListSearchRecommendMessageEvent event) {
        // The progress dialog and the flag are cleared before the null checks, so an empty
        // response cannot leave later searches blocked.
        hideProgress();
        isRequesting = false;
        if (event == null) return;
        PagedList<ScenicSpotVO> data = event.response.getData();
        if (data == null || data.getContent() == null) return;
        List<ScenicSpotVO> streetViewList = data.getContent();
        // The list is only cached, not shown. The next requestData call for this type finds a
        // non-empty cache and sends no request.
        JsonCacheUtil.put(type == 2 ? "worldStreet" : (type == 3 ? "720yunStreet" : "baiduStreet"), streetViewList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClear) {
            viewBinding.etSearch.setText("");
        } else if (id == R.id.tvSearchs) {
            search(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchStreetListEvent(StreetMessageEvent.SearchStreetViewListMessageEvent event) {
        hideProgress();
        isRequesting = false;
        if (event == null) return;
        PagedList<ScenicSpotVO> data = event.response.getData();
        // When the data or its content is null, the adapter keeps its items, but load-more and
        // refresh are still finished below.
        if (data != null && data.getContent() != null) {
            List<ScenicSpotVO> streetViewList = data.getContent();
            if (pageIndex == 0) {
                dataListAdapter.setItems(streetViewList);
            } else {
                dataListAdapter.addItems(streetViewList);
            }
            if (streetViewList != null) {
                viewBinding.resultsHeader.setVisibility(dataListAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                viewBinding.emptyView.setVisibility(dataListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                viewBinding.resultsPanel.setVisibility(dataListAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                // Load-more stays on only after a full page: 20 items leave it enabled, while 12
                // turn it off because no further page is expected.
                viewBinding.refreshLayout.setEnableLoadMore(streetViewList.size() >= 20);
            }
        }
        // Runs for every non-null event, so the refresh layout's loading indicator always stops.
        viewBinding.refreshLayout.finishLoadMore();
        viewBinding.refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With a request pending or no keyword nothing is loaded: the page stays and loading ends.
        if (isRequesting || TextUtils.isEmpty(viewBinding.etSearch.getText().toString().trim())) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Raised before search(true), which keeps this value and sends it as the next page.
        pageIndex += 1;
        search(true);
    }
}
