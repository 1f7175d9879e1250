/*
 * Fragment showing a two-column grid of scenic spots, plus entry points to three list screens and
 * a search screen. initData wires the clicks, builds the DataListAdapter and then calls
 * loadStreetList, which fetches one page of spots and hands a non-empty result to the adapter on
 * the UI thread. A tapped spot goes through openSpot: a VIP-only spot, when payment is needed and
 * MAP_VR cannot be used, shows a VIP hint dialog. Its "1" answer opens either a user-info dialog
 * when a user name is cached or a login hint leading to LoginActivity412. Any other spot opens
 * WebActivity directly.
 */
package com.zalreria.fdui412.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.dialog.UserInfoHintDialog;
import base.core.common.callback.StreetListCallback;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.FragmentJingjieBinding;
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

import java.util.List;

public class JieJingFragment412 extends BaseFragment412<FragmentJingjieBinding>
{

    /**
     * loadStreetList's callback uses this, and initData assigns it before calling loadStreetList.
     */
    public DataListAdapter adapter;


    /**
     * Only the answer "1" does anything, and equals is called on result, so result must not be
     * null. A non-empty cached user name shows UserInfoHintDialog. An empty or null name shows the
     * login hint instead.
     */
    private void onVipHintResult(String result) {
        if(result.equals("1")) {
            if(!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                new UserInfoHintDialog(requireActivity()) {}.show();
            }else {
                DialogLogHintNew loginHintDialog = DialogLogHintNew.newInstance();
                loginHintDialog.setOnConfirmListener((String answer) -> {
                    startLogin(answer);
                });
                loginHintDialog.show(getChildFragmentManager(),"DialogLogHintNew");
            }
        }
    }


    /**
     * isSearchWorld=false goes into the arguments bundle, which Android keeps when it recreates
     * the fragment.
     */
    public static JieJingFragment412 newInstance() {
        JieJingFragment412 fragment = new JieJingFragment412();
        Bundle args = new Bundle();
        args.putBoolean("isSearchWorld", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return R.layout.fragment_jingjie;
    }

    @Override
    public void initData()
    {
        binding.firstListEntry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each entry passes its own list number (1, 2 or 3) and the same -1L to
                // DataLisActivity412.
                DataLisActivity412.startIntent(requireActivity(),1,-1L);
            }
        });
        binding.thirdListEntry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DataLisActivity412.startIntent(requireActivity(),3,-1L);
            }
        });
        binding.secondListEntry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DataLisActivity412.startIntent(requireActivity(),2,-1L);
            }
        });
        // Shown only when isNeedPay() is true at the time initData runs, and not checked again
        // afterwards.
        binding.searchEntry.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE:View.GONE);
        binding.searchEntry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SearAddressActivity412.startIntent(requireActivity());
            }
        });
        adapter = new DataListAdapter(new DataListAdapter.DataListItemClickListener()
        {
            @Override
            public void onItemClick(ScenicSpotVO scenicSpot)
            {
                openSpot(scenicSpot);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(),2));

        loadStreetList();
    }



    public final void openSpot(ScenicSpotVO scenicSpot)
    {
        // All three conditions must hold for the VIP dialog. For example, a VIP spot while
        // isNeedPay() is false opens WebActivity directly.
        if(scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR))
        {
            DialogVipHint dialogVipHint = DialogVipHint.newInstance(null);
            dialogVipHint.setOnConfirmListener((String result) -> {
                onVipHintResult(result);
            });
            dialogVipHint.show(getChildFragmentManager(),"DialogVipHint");
        }else {
            WebActivity.startMe(requireActivity(),scenicSpot);
        }
    }


    /**
     * Opens LoginActivity412 with no extras, whatever answer the login hint passed.
     */
    private void startLogin(String result) {
        Intent intent = new Intent(requireActivity(),LoginActivity412.class);
        startActivity(intent);
    }


    public final void loadStreetList() {
        // Requests page 0 with an empty keyword, international set, user uploads excluded and the
        // tag "google".
        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        searchScenicSpotDto.setUserUpload(false);
        searchScenicSpotDto.setKeyword("");
        searchScenicSpotDto.setInternational(true);
        searchScenicSpotDto.setTag("google");
        searchScenicSpotDto.setPageIndex(0);
        NRequestManager.getStreetListNew(searchScenicSpotDto, new StreetListCallback() {
            @Override
            public void onScenicSpotList(List<ScenicSpotVO> spots) {
                // The callback's thread is not fixed, so the adapter is updated on the UI thread.
                // A fragment already detached has no activity, and the answer is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // A null or empty result leaves the current items in place rather than
                    // clearing the grid.
                    if(spots==null || spots.isEmpty()) {
                        return;
                    }
                    adapter.setItems(spots);
                });
            }

            @Override
            public void onCountryList(List<CountryVO> countries) {
            }
        });
    }

}
