/*
 * Lists live entries read from the bundled asset live.txt and opens a player for the tapped one.
 * initData leads to loadLiveList, which creates the adapter, runs loadLiveData on an io thread and
 * hands the parsed list to setLiveList on the main thread. The RecyclerView only gets its layout
 * manager and adapter there. Taps go to onLiveItemClick, which either asks the host activity for
 * the VIP dialog or starts PlayLiveActivity412.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.cdxw.jijingdt.R;
import com.google.gson.reflect.TypeToken;
import com.zalreria.fdui412.databinding.FragmentMainLiveBinding;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.net.util.GsonUtil;
import com.zalreria.fdui412.net.util.PublicUtil;
import com.zalreria.fdui412.ui.adapters.LiveListAdapter;

import java.util.List;

public class MainLiveFragment412 extends BaseFragment412<FragmentMainLiveBinding> {
    public LiveListAdapter listAdapter;

    public static MainLiveFragment412 newInstance() {
        return new MainLiveFragment412();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_live;
    }

    @Override
    public boolean isUserADControl() {
        return false;
    }

    @Override
    public boolean isUserEvent() {
        return false;
    }

    @Override
    public void initData() {
        initLiveList();
    }

    public final void initLiveList() {
        loadLiveList();
    }

    public final void loadLiveList() {
        // A new adapter is made per call, and its click listener is attached before any data
        // arrives, so items set later are already clickable.
        listAdapter = new LiveListAdapter(requireActivity());
        listAdapter.setListener(this::onLiveItemClick);

        // Read the list from assets off the main thread, deliver it on the main thread
        Observable.create(this::loadLiveData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ScenicSpotVO>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(List<ScenicSpotVO> vos) {
                // Receives the single emitted list; a null or empty list is filtered out in
                // setLiveList.
                setLiveList(vos);
            }

            @Override
            public void onError(Throwable e) {
                // Both end paths hide the progress. onError is also where a read or parse
                // exception thrown in loadLiveData lands, since Observable.create routes it there.
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    private void loadLiveData(ObservableEmitter<List<ScenicSpotVO>> emitter) throws Exception {
        String json = PublicUtil.readAssets(requireActivity(), "live.txt");
        // The anonymous TypeToken keeps the List<ScenicSpotVO> element type, which a plain
        // List.class would lose to erasure.
        List<ScenicSpotVO> vos = GsonUtil.fromJson(json,
                new TypeToken<List<ScenicSpotVO>>() {
                }.getType());
        // Exactly one list is emitted, followed by completion, so onNext runs at most once per
        // load.
        emitter.onNext(vos);
        emitter.onComplete();
    }

    private void onLiveItemClick(ScenicSpotVO vo) {
        // Blocked only when all three conditions hold: the item is VIP, payment is needed and
        // MAP_VR is not usable. For example, a VIP item for a user who can use MAP_VR plays
        // directly.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            // The cast assumes this fragment sits inside MainActivity412; getActivity returns null
            // once the fragment is detached, hence the check.
            MainActivity412 activity = (MainActivity412) getActivity();
            if (activity != null) activity.showVipDialog(0);
            return;
        }
        PlayLiveActivity412.startIntent(requireActivity(), vo);
    }

    public final void setLiveList(List<ScenicSpotVO> vos) {
        // Missing or empty data returns before anything is attached, so the list stays blank with
        // no layout manager or adapter set.
        if (vos == null || vos.isEmpty()) return;
        listAdapter.setItems(vos);
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        // Tells RecyclerView that adapter changes do not alter its own size, so item updates need
        // no relayout of the parent.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, an enclosing scroll container does the scrolling.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(listAdapter);
    }
}
