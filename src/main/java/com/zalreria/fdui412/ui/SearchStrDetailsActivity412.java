/*
 * Shows one place passed in by the caller on a satellite map, with a marker, zoom buttons, a
 * chooser for going there, and a street view entry that appears only when a panorama exists at the
 * place. startIntent stores the place under "mPoi", and initParam reads it into mPoi, mLat and
 * mLng and fills the title and address. initView wires the buttons, registers for EventBus and
 * loads the street list from the cache or requests it. Map setup waits for onMapLoaded, which
 * configures the map and centres it on mPoi through initLocationSdk and showPoiLocation. Zooming
 * past a set level and opening street view both depend on the paid feature checks in CacheUtils.
 */
package com.zalreria.fdui412.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import app.ads.base.config.AppConfig;
import app.main.common.util.GpsUtil;
import app.main.common.util.JsonCacheUtil;
import app.main.common.util.MyOrientationListener;
import app.ui.dialog.MapChooserDialog;
import base.core.common.util.ToastUtil;
import lib.dialog.core.DialogHelper;
import lib.logging.core.util.LogHelper;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.cdxw.jijingdt.R;
import com.google.gson.reflect.TypeToken;
import com.zalreria.fdui412.MyApplication;
import com.zalreria.fdui412.bean.PoiModel;
import com.zalreria.fdui412.bean.event.StreetMessageEvent;
import com.zalreria.fdui412.databinding.ActivityAddPoiBinding;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.PagedList;
import com.zalreria.fdui412.net.StreetNetEventBusAPI;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.ui.activity.BaiduStreetViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchStrDetailsActivity412 extends BaseActivity412<ActivityAddPoiBinding> implements View.OnClickListener, BaiduMap.OnMapLoadedCallback, MyOrientationListener.OnOrientationListener {


    /**
     * Passed to startActivityForResult by startIntent, so the calling activity sees 166 as the
     * request code when this screen finishes.
     */
    public static final int REQUEST_SETTING_HOME = 166; //回家设置请求码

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

    private BaiduMap baiduMap;
    private MyOrientationListener myOrientationListener;   //定位方向监听器

    /**
     * showPoiLocation sets the zoom only while this is true and then clears it. The first centring
     * therefore zooms to a fixed level, and later ones, such as the ivMyLocation tap, keep the
     * zoom the user chose.
     */
    private boolean isFirstRequest = true; //是否是第一次定位

    /**
     * The place travels as a Parcelable extra under "mPoi", which initParam reads back with the
     * same key.
     */
    public static void startIntent(Activity activity, PoiModel poi) {
        Intent intent = new Intent(activity, SearchStrDetailsActivity412.class);
        intent.putExtra("mPoi", poi);
        activity.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }

    private PoiModel mPoi;
    private int mType = 3;  //构建地图的类型

    /**
     * Set from the place in initParam and used by the street view check and launch; both stay 0
     * when no place is passed.
     */
    private double mLat, mLng;  //当前位置纬度，当前位置经度

    /**
     * Created lazily by initEngineManager and reused on later calls, so init always runs on the
     * same manager.
     */
    private BMapManager mBMapManager = null;
    /**
     * Looks up the cached street list under a key picked by mPoi.isWorld(). Only when nothing is
     * cached, or the cached list is empty, it asks the network for page 0. That reply comes back
     * through getStreetListEvent and is cached under the same key. It reads mPoi directly, so a
     * place must already be set when it runs.
     */
    private void initRecyclerView() {
        List<ScenicSpotVO> list = JsonCacheUtil.get(mPoi.isWorld()?"worldStreet":"baiduStreet",new TypeToken<List<ScenicSpotVO>>() {
        }.getType());
        if(list==null||list.isEmpty()){
            StreetNetEventBusAPI.getStreetListNew("", mPoi.isWorld()?"google":"baidu", mPoi.isWorld(), 0,new StreetMessageEvent.StreetViewListMessageEvent());
        }


    }

    /**
     * Opens the system location settings with request code 9007 and always returns true.
     */
    private boolean openLocationSettings(View view) {

        startActivityForResult(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9007);
        return true;
    }


    @Override
    public void initView() {
        super.initView();
        myOrientationListener = new MyOrientationListener(this);// 方向传感器
        myOrientationListener.setOnOrientationListener(this);
        // The check keeps a repeated initView from registering twice, which EventBus refuses with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onPause, onResume and the map callbacks all use this field, so they depend on initView
        // having run first.
        baiduMap = viewBinding.mapView.getMap();




        viewBinding.backImage.setOnClickListener(this);

        viewBinding.headerLayout.setOnClickListener(this);
        viewBinding.goThereImage.setOnClickListener(this);
        viewBinding.mapPlusImage.setOnClickListener(this);
        viewBinding.mapMinusImage.setOnClickListener(this);
        viewBinding.thumbnailLayout.setOnClickListener(this);
        // Map setup and centring are deferred to onMapLoaded, so they run only once the map itself
        // is ready.
        baiduMap.setOnMapLoadedCallback(this);


        // INVISIBLE rather than GONE keeps the layout space when the info bar is hidden.
        viewBinding.mapNoLayout.setVisibility(AppConfig.isShowMapInfo()?View.VISIBLE:View.INVISIBLE);
        if(!TextUtils.isEmpty(AppConfig.getMapInfoText())){
            viewBinding.streetAddressText.setText(AppConfig.getMapInfoText());
        }
        initRecyclerView();
    }

    /**
     * Delivered on the main thread, so views can be touched here. The progress indicator is hidden
     * before any check, so it clears even when the reply carries no list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListMessageEvent streetViewListMessageEvent) {
        hideProgress();

        if(streetViewListMessageEvent==null)return;
        PagedList<ScenicSpotVO> pagedList = streetViewListMessageEvent.response.getData();
        if(pagedList==null||pagedList.getContent()==null)return;
        List<ScenicSpotVO> list = pagedList.getContent();
        // The list is cached only when a place is present, since the key depends on
        // mPoi.isWorld(). The next initRecyclerView then finds it and skips the request.
        if(mPoi!=null){
            JsonCacheUtil.put(mPoi.isWorld()?"worldStreet":"baiduStreet",list);
        }


    }

    /**
     * The check runs only when a map movement ends. When isWorld() is false the limit is 17:
     * ending at zoom 18 with payment needed and MAP_VR unavailable animates back to 15 and shows
     * the VIP dialog. Ending at exactly 17 passes, because the test is strict. World places use 8
     * and fall back to 7. The fallback animation ends below the limit, so it does not trigger the
     * dialog again.
     */
    public BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogHelper.log("zoom = " + mapStatus.zoom);
            if (mapStatus.zoom > (mPoi!=null&&mPoi.isWorld()? 8f : 17f)) {
                if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(mPoi!=null&&mPoi.isWorld()? 7f : 15f));
                    showScaleVipDialog();
                }
            }
        }
    };

    /**
     * Builds the manager once and calls init on every call. A false result only shows a long
     * toast, and the activity carries on.
     */
    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        if (!mBMapManager.init(iError -> {
        })) {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(), "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The map view needs its lifecycle calls forwarded from these activity methods. Its onCreate
     * is forwarded here after super.onCreate, while the engine is initialised before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        initEngineManager(MyApplication.getInstance());
        super.onCreate(savedInstanceState);
        viewBinding.mapView.onCreate(this, savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before the base class tears down the activity.
        viewBinding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Turning off the location layer and stopping the orientation sensor stops updates while
        // the screen is not visible. onResume turns both back on.
        viewBinding.mapView.onPause();
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        myOrientationListener.stop();  //关闭 方向感应器
        super.onPause();
    }

    @Override
    public void onResume() {
        viewBinding.mapView.onResume();
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        myOrientationListener.start();//开启 方向传感器
        super.onResume();
    }

    @Override
    public void initParam() {
        super.initParam();
        if(getIntent() != null){
            mPoi = getIntent().getParcelableExtra("mPoi");
        }

        if(mPoi != null){
            //mPoi有值，不需要定位，地图就显示mPoi的位置
            mLat = mPoi.getLatitude();
            mLng = mPoi.getLongitude();
            // Either coordinate being exactly 0 counts as missing, so a place at latitude 30.5 and
            // longitude 0 still gets the warning. The screen goes on loading with those values.
            if(mLat == 0 || mLng == 0){
                ToastUtil.show(this, "抱歉，没有查到该位置的地理信息");
            }
            //显示地点的名称和地址
            viewBinding.titleText.setText(mPoi.getName());
            viewBinding.mapNoText.setText(mPoi.getAddress());
            try {
                // The lookup takes longitude first. Any exception from it is printed, and the
                // thumbnail stays as laid out.
                if (PanoramaRequest.getInstance(this).getPanoramaInfoByLatLon(mLng, mLat).hasStreetPano()) {
                    viewBinding.thumbnailLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }




    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_add_poi;
    }

    /**
     * Hides the map view's second child when it is an ImageView or a ZoomControls, then runs the
     * map setup that needs the loaded map.
     */
    @Override
    public void onMapLoaded() {
        View v = viewBinding.mapView.getChildAt(1);
        if (v != null && (v instanceof ImageView || v instanceof ZoomControls)) {
            v.setVisibility(View.INVISIBLE);
        }
        initLocationSdk();
    }

    /**
     * Type 2 shows the normal map with traffic and the following location mode. Type 3 maps to
     * satellite, and any other value is passed straight to setMapType as a map type constant, with
     * traffic off.
     */
    public void setMapType(int type) {
        if (type == 2) {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            baiduMap.setTrafficEnabled(true);

            baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        } else {
            baiduMap.setMapType(type == 3 ? BaiduMap.MAP_TYPE_SATELLITE : type);
            baiduMap.setTrafficEnabled(false);
        }
    }

    /**
     * Forces the satellite type, installs the zoom limit listener and sets the location layer to
     * normal mode before centring on mPoi. The listener is therefore active when the first
     * centring animation ends.
     */
    public void initLocationSdk() {

        viewBinding.mapView.showZoomControls(false);//地图上的缩放控件
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);

        //设置为普通的定位模式
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(config);//配置定位图层显示方式

        //显示出固定位置的标志，以及移动到地图中央去
        showPoiLocation(mPoi);

    }


    /**
     * 图标移动到中间，方法里面有设置缩放大小的代码
     */
    public void showPoiLocation(PoiModel poi) {


        //给地图一个要显示到地图中央的坐标和缩放大小
        if (poi != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(poi.getLatitude(), poi.getLongitude()));
            if (isFirstRequest) {
                builder.zoom(poi!=null&&poi.isWorld()? 7 : 15);
                isFirstRequest = false;
            }

            //将固定位置的坐标绘制成覆盖物
            LatLng latLng = new LatLng(poi.getLatitude(), poi.getLongitude());
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_marker);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);

            baiduMap.addOverlay(markerOptions);

            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));  //让地图移动到固定位置，使其显示在地图中央
        }
    }

    public void zoomIn() {
        // Only animates while the current zoom is below the map's maximum, so a tap at the top
        // level does nothing. zoomOut mirrors this at the minimum.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onOrientationChanged(float x) {
    }

    /**
     * GPS未打开时弹出提示框，返回GPS是否已打开
     */
    public boolean checkGpsEnabled() {
        // Below Android M it returns true without checking GPS. On M and later with GPS off, it
        // shows a dialog whose positive button opens location settings. It returns false at once,
        // without waiting for the user's choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!GpsUtil.isGpsOpen(this)) {
                DialogHelper.Builder gpsDialog = new DialogHelper.Builder();
                gpsDialog.setTitle("提示");
                gpsDialog.configTitle(params -> {
                    params.bold = true;
                });
                gpsDialog.setWidth(0.5f);
                gpsDialog.setText("您的GPS未打开，某些功能不能使用，请打开GPS");
                gpsDialog.setNegative("暂不", null);
                gpsDialog.setPositive("打开", view -> openLocationSettings(view));
                gpsDialog.show(getSupportFragmentManager());
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        // Each case matches a view id from the layout; any other id does nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;


            case R.id.ivThumbnail:
                // The panorama is checked again at tap time, with longitude first, while
                // BaiduStreetViewActivity.startMe takes latitude first. When payment is needed and
                // MAP_VR cannot be used, the VIP dialog is shown and street view is not opened.
                if (PanoramaRequest.getInstance(this).getPanoramaInfoByLatLon(mLng, mLat).hasStreetPano()) {
                    if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {

                        showVipDialog(0);
                        return;
                    }

                    BaiduStreetViewActivity.startMe(this, mLat, mLng);
                }

                break;
            case R.id.ivMyLocation:
                // Recentres on the place; after the first centring the current zoom is kept.
                showPoiLocation(mPoi);
                break;
            case R.id.cardGoThere:

                MapChooserDialog goThereDialog = new MapChooserDialog(SearchStrDetailsActivity412.this);
                // The dialog gets the same mPoi, which stays null when no place was passed.
                goThereDialog.setPoi(mPoi);
                goThereDialog.show();

                break;
            case R.id.ivMapMinus:
                zoomOut();
                break;
            case R.id.ivMapPlus:
                zoomIn();
                break;
        }
    }

}
