/*
 * Lets the user measure a route length or an enclosed area by tapping points on a Baidu map, and
 * centres the map on the device location once location permission is held. Each tap goes from
 * onMapClick to updateMapState, which appends to the shared points list, redraws a polyline (mode
 * 0) or polygon (mode 1) and refreshes the length, perimeter and area labels; undo drops the last
 * point and redraws everything. Location starts only after verifyPermissions succeeds: initMapSdk
 * builds a LocationClient whose listener feeds showLocation, which stores the fix
 * application-wide, moves the camera and stops the client. Zooming past level 17 without the
 * MAP_VR feature snaps back to 15 and offers a VIP unlock dialog.
 */
package com.zalreria.fdui412.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import lib.logging.core.util.LogHelper;
import lib.dialog.core.DialogHelper;
import app.ui.dialog.UserInfoHintDialog;
import lib.app.core.util.PermissionTipConfig;
import lib.app.core.util.PermissionHelper;
import lib.permission.core.PermissionRequester;
import lib.permission.core.PermissionResult;
import app.ads.base.config.AppConfig;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.AreaUtil;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.MyApplication;
import com.zalreria.fdui412.databinding.ActivityMjMeasureBinding;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.net.util.PublicUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MJMeasureActivity412 extends BaseActivity412<ActivityMjMeasureBinding> implements BaiduMap.OnMapLoadedCallback, View.OnClickListener {

    /**
     * Latest tapped point; updateMapState appends it to points when drawing.
     */
    private LatLng mCurrentPt;
    /**
     * Start of the next segment whose length is added to the running total; null means nothing is
     * drawn yet, so the next tap also places the first marker in onMapClick.
     */
    private LatLng mCurrentPtFirst;
    /**
     * Measuring mode: 0 draws a line and shows its length, 1 draws a polygon and shows perimeter
     * and area; starts at 0.
     */
    private int mTag;
    /**
     * Set by positionTo so the next location fix recentres the map; showLocation clears it after
     * applying a fix.
     */
    private boolean isRequest = true;
    /**
     * True until the first valid fix, which is also the only fix that sets the zoom to 15.
     */
    private boolean isFirstLocation = true;
    /**
     * Created once in initEngineManager and reused on later calls.
     */
    private BMapManager mBMapManager = null;
    private LocationClient mLocClient;
    private BaiduMap baiduMap;

    /**
     * Icon for every tapped vertex, reused for each marker added after taps and after undo.
     */
    private BitmapDescriptor dotBitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.planimetering_dot_icon);
    /**
     * Vertices in tap order, shared by drawing, undo and the perimeter and area maths; undo
     * reassigns it to a subList view of itself.
     */
    private List<LatLng> points = new ArrayList<LatLng>();
    private List<LatLng> latLngListArea = new ArrayList<LatLng>();
    /**
     * Running line length in kilometres; null until the first segment is measured, and reset to
     * null by clearData.
     */
    private BigDecimal numberCountDistance;//总长度
    /**
     * 定位所需权限
     **/
    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Only the finish callback acts: when a gesture or animation ends above zoom 17 while paid
     * features apply and MAP_VR is not usable, the map is animated back to 15 and the unlock
     * dialog is shown. A NumberFormatException from those checks is swallowed, and the zoom then
     * stays as it is.
     */
    public BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogHelper.log("map.zoom = " + mapStatus.zoom);
            // Example: ending at zoom 18 triggers the check, while ending at exactly 17 does not;
            // the snap-back itself ends at 15, so it does not trigger the dialog again.
            if (mapStatus.zoom > 17) {
                try{
                    if(CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                        DialogHelper.Builder builder = new DialogHelper.Builder();
                        builder.setTitle("VIP会员专享");
                        builder.configTitle((params)->{
                            params.bold = true;
                        });
                        builder.setWidth(0.5f);
                        builder.setText("继续放大地图，请解锁VIP会员");
                        builder.setNegative("取消",null);
                        builder.setPositive("解锁", (v)->{
                            return onUnlockVipClick(v);
                        });
                        builder.show(getSupportFragmentManager());
                    }
                }catch (NumberFormatException e){ };
            }
        }
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };

    /**
     * Removes every overlay, including the location marker, and all points, and resets the running
     * length and segment start so the next tap begins a new drawing. Used by clear confirmation,
     * by mode switches, and by undo when too few points remain.
     */
    private void clearData() {
        baiduMap.clear();
        points.clear();
        numberCountDistance = null;
        mCurrentPtFirst = null;
        viewBinding.tvLineLength.setText("线路长:     ");
        viewBinding.tvPerimeter.setText("周长：              ");
        viewBinding.tvArea.setText("面积：");
    }

    /**
     * 计算点距离
     */
    private double getPerimeterMeter() {
        // With no points or one point there is no edge, so the perimeter is 0.
        if (points.size() <= 1) {
            return 0;
        }
        LatLng latLngA = null;
        double calPerimeterMeter = 0;
        // Sums consecutive point-to-point distances in order, then the closing edge from the
        // last point back to the first, so for a polygon this is its perimeter.
        for (int i = 0; i < points.size(); i++) {
            if (latLngA == null) {
                latLngA = points.get(i);
            } else {
                calPerimeterMeter +=
                        DistanceUtil.getDistance(latLngA, points.get(i));
                latLngA = points.get(i);
            }
        }
        // The closing edge makes three points A, B, C give AB + BC + CA; with exactly two points
        // A, B the result is AB + BA, twice the single segment.
        calPerimeterMeter += DistanceUtil.getDistance(latLngA, points.get(0));
        return calPerimeterMeter;
    }


    private boolean onClearConfirmed(View v){
        clearData();
        return true;
    }

    /**
     * Asks for both location permissions; the outcome is handled in onPermissionResult.
     */
    private void requestPermission() {
        new PermissionRequester(this).request(PERMISSIONS_LOCATION).subscribe((permission)->{
            onPermissionResult(permission);
        });
    }

    /**
     * Granted starts location; a denial without a rationale to show, with tips enabled, opens the
     * dialog that leads to system settings; any other denial does nothing.
     */
    private void onPermissionResult(PermissionResult permission) throws Throwable {
        if (permission.granted) {
            initMapSdk();
        }else if (!permission.shouldShowRationale && PermissionTipConfig.isTipEnabled()) {
            showPermissionDialog();
        }
    }

    private void setAreaData(boolean isDrawing) {
        //更改页面数据
        double perimeterMeter = getPerimeterMeter();
        // AreaUtil works over the same points list as the perimeter, and its result is treated as
        // square metres.
        double areaMeter = AreaUtil.calculateArea(points);
        // The kilometre figure is the metre perimeter divided by 1000, e.g. 2500 m passes 2.5 to
        // round, both with one decimal.
        String perimeterTxt = "周长：" + PublicUtil.round(perimeterMeter, 1) + "m    " + PublicUtil.round(perimeterMeter / 1000d, 1) + "km";
        viewBinding.tvPerimeter.setText(perimeterTxt);
        // Areas above 1 km² are shown in km², otherwise in m²: 2,000,000 m² gives km2 = 2 and the
        // km² text, while 500,000 m² gives 0.5 and the m² text.
        double km2 = areaMeter / (1000d * 1000d);
        String m2Str = PublicUtil.round(areaMeter, 2);
        // The mu figure is always shown, at 0.0015 mu per square metre, so 10,000 m² shows as 15
        // mu.
        String muStr = PublicUtil.round(areaMeter * 0.0015, 2);
        String areaStr = km2 > 1 ? PublicUtil.round(km2, 2) + "km²" : m2Str + "m²";

        String areaTxt = "面积：" + areaStr + "  " + muStr + "亩";
        viewBinding.tvArea.setText(areaTxt);
    }


    private void showLocation(BDLocation bdLocation) {
        // Fixes only change the map on the first valid fix or after positionTo.
        if(bdLocation==null){
            return;
        }
        if (isFirstLocation || isRequest) {
            // A fix with a zero or Double.MIN_VALUE coordinate returns before the client is
            // stopped, so locating continues and the next fix, every 10 s, is tried.
            if (bdLocation.getLatitude() == 0.0 || bdLocation.getLongitude() == 0.0 || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE)
                return;

            // These shared values are what positionTo reads to recentre the map later.
            MyApplication.getInstance().getLocationInfo().setLongitude(bdLocation.getLongitude());
            MyApplication.getInstance().getLocationInfo().setLatitude(bdLocation.getLatitude());
            MyApplication.getInstance().getLocationInfo().setName("我的位置");
            MyApplication.getInstance().getLocationInfo().setCity(bdLocation.getCity());
            MyApplication.getInstance().getLocationInfo().setAltitude(bdLocation.getAltitude());
            MyApplication.getInstance().getLocationInfo().setAddress(bdLocation.getAddrStr());
            MapStatus.Builder builder = new MapStatus.Builder();
            //确定范围
            builder.target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            // Later recentres keep whatever zoom the user has chosen.
            if (isFirstLocation) {
                //设置缩放比例
                builder.zoom(15.0f);
                isFirstLocation = false;
            }
            LatLng latLng;
            latLng = new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_marker);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(mCurrentMarker);
            // A new location marker is added on each applied fix; only baiduMap.clear removes
            // these markers.
            baiduMap.addOverlay(markerOptions);
            // 给地图设置状态
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // Later fixes no longer move the camera until positionTo sets the flag again.
            isRequest = false;
        }
        // Reached on every non-null fix that is not rejected above, so the client stops after each
        // such fix even when nothing was shown.
        mLocClient.stop();
    }


    /**
     * A logged-in user, meaning a non-empty stored user name, gets the pay dialog; anyone else
     * gets a login prompt whose confirm button opens LoginActivity412.
     */
    private boolean onUnlockVipClick(View v){
        if(!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){
            showVipDialog();
        }else{
            DialogHelper.Builder loginDialog = new DialogHelper.Builder();
            {
                loginDialog.setTitle("提示");
                loginDialog.configTitle((params)->{
                    params.bold = true;
                });
                loginDialog.setWidth(0.6f);
                loginDialog.setText("你还未登录，是否立即登录？");
                loginDialog.setNegative("取消",null);
                loginDialog.setPositive("登录", (vi)->{
                    return goToLogin(vi);
                });
                loginDialog.show(getSupportFragmentManager());
            }
        }
        return true;
    }

    private boolean goToLogin(View v){
        startActivity(new Intent(MJMeasureActivity412.this,LoginActivity412.class));
        return true;
    }
    private boolean onGoSettingsClick(View v){
        goIntentSetting();
        return true;
    }
    private UserInfoHintDialog mPayDialog;

    private void showVipDialog() {
        // A new dialog is built on each call and stored in mPayDialog before it is shown.
        mPayDialog = new UserInfoHintDialog(this);
        if(!mPayDialog.isShowing()){
            mPayDialog.show();
        }
    }

    /**
     * 更新地图状态显示面板
     */
    private void updateMapState(boolean isDrawing) {
        // With isDrawing true, the tapped point is appended; with false (undo), the last point is
        // dropped below and the whole drawing is rebuilt from the kept points.
        if (isDrawing) {
            points.add(mCurrentPt);
        }
        // A line needs 2 points and a polygon 3 before any shape or measurement appears; below
        // that only markers are drawn, e.g. a polygon with 2 taps shows two dots.
        if(mTag==0?points.size() >= 2:points.size()>=3) {
            if(!isDrawing){
                // Undo keeps every point but the last, then clears all overlays, so the shape and
                // every marker must be re-added below.
                points = points.subList(0,points.size()-1);
                baiduMap.clear();
            }
            if (mTag == 0) {
                PolylineOptions polylineOptions = new PolylineOptions().width(5)// 设置宽度
                        .color(Color.parseColor("#cc0000")) // 设置折线的颜色
                        .points(points);
                Polyline mPolyline = (Polyline) baiduMap.addOverlay(polylineOptions);
                mPolyline.setDottedLine(false); // 不设置虚线，折线则为实线
            } else {
                // 添加多边形
                OverlayOptions polygonOption = new PolygonOptions().points(points).stroke(new Stroke(5, Color.argb(255, 0, 245, 255)))//边界颜色设置
                         .fillColor(Color.argb(100, 187, 255, 255));//填充颜色
                baiduMap.addOverlay(polygonOption);
            }

            if(mTag==0){
                if(isDrawing){
                    // The segment from the previous point to the new one, in km, is added to the
                    // total; a 1500 m segment adds 1.5.
                    double distance = (DistanceUtil.getDistance(mCurrentPtFirst, mCurrentPt)/1000);
                    if(numberCountDistance == null){
                        // The first segment seeds the running total; later segments each add their
                        // own unrounded distance; the total is rounded only for display.
                        numberCountDistance = new BigDecimal(String.valueOf(distance));
                    }else{
                        numberCountDistance = new BigDecimal(String.valueOf(distance)).add(numberCountDistance);
                    }
                }else {
                    double distance = (DistanceUtil.getDistance(mCurrentPtFirst, points.get(points.size()-1))/1000);
                    // Undo subtracts the unrounded distance from the last kept point to the
                    // removed end point; relies on
                    // mCurrentPtFirst still being the removed point and numberCountDistance being
                    // non-null here.
                    numberCountDistance = numberCountDistance.subtract(new BigDecimal(distance));

                }
                // Shown with one decimal, rounded half up, so a total of 2.35 km displays as
                // 2.4km.
                viewBinding.tvLineLength.setText("线路长:"+ numberCountDistance.setScale(1,BigDecimal.ROUND_HALF_UP) + "km");
            }else{
                setAreaData(isDrawing);
            }
        }
        //更新 Marker
        if(isDrawing){
            // The new point becomes the start of the next segment.
            mCurrentPtFirst = mCurrentPt;
            OverlayOptions markerOptions = new MarkerOptions().position(mCurrentPt).icon(dotBitmap).yOffset(20);
            baiduMap.addOverlay(markerOptions);
        }else{
            try {
                // After undo, the last kept point becomes the segment start and each kept vertex
                // gets its marker back, since the clear above removed them.
                mCurrentPtFirst = points.get(points.size() - 1);
                for (int i = 0; i < points.size(); i++) {
                    OverlayOptions markerOptions = new MarkerOptions().position(points.get(i)).icon(dotBitmap).yOffset(20);
                    baiduMap.addOverlay(markerOptions);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    /**
     * Creates the map manager only once and initialises it with a no-op listener; a failed init
     * shows a long toast and nothing more.
     */
    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }
        if (!mBMapManager.init(state -> {
        })) {
            Toast.makeText(MyApplication.getInstance(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    public void initMapSdk() {
        // A client from an earlier call is stopped before it is replaced, so only one keeps
        // locating.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        try {
            mLocClient = new LocationClient(MyApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /***
         * 设置定位参数
         */
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS, bd09ll coordinates and a fix every 10000 ms; altitude and
        // address are requested because showLocation stores them.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true); // 打开gps
        option.setScanSpan(10000);
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);

        // The my-location layer uses NORMAL mode with direction enabled and no custom icon.
        MyLocationConfiguration myLocationConfiguration =
                new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null,
                        Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(myLocationConfiguration);
        // 定位初始化
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null)
                    return;
                // Each fix is logged and then handed to showLocation, which decides whether the
                // map moves.
                LogHelper.log("HomeFragment", "" + bdLocation.getAddress().address);
                showLocation(bdLocation);
            }
        });
        mLocClient.setLocOption(option);
        // Fixes arrive through the listener above once the client is started.
        mLocClient.start();
    }

    @Override
    public void initView() {
        // Wires the buttons, hides the built-in zoom controls, sets up the map and its listeners,
        // and installs the tap handler that drives drawing.
        super.initView();
        setTitle("测量数据");
        viewBinding.ivMyLocation.setOnClickListener(this);
        viewBinding.ivMapMinus.setOnClickListener(this);
        viewBinding.ivMapPlus.setOnClickListener(this);
        viewBinding.relWithdraw.setOnClickListener(this);
        viewBinding.relClean.setOnClickListener(this);
        viewBinding.clickXL.setOnClickListener(this);
        viewBinding.clickMJ.setOnClickListener(this);
        // The tip bar is shown only when config allows it; its text is replaced only when the
        // configured text is non-empty.
        viewBinding.tipLayout.setVisibility(AppConfig.isShowMapInfo()?View.VISIBLE:View.INVISIBLE);
        viewBinding.mapView.showZoomControls(false);
        baiduMap = viewBinding.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        // Called here and again in onMapLoaded, so initMapSdk can run twice, each time replacing the
        // LocationClient with a new one.
        verifyPermissions();
        // 初始化一些地图的点击事件
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // On the first tap of a drawing, the segment start is set and a marker is placed
                // here before updateMapState appends the point.
                mCurrentPt = latLng;
                if (mCurrentPtFirst == null) {
                    mCurrentPtFirst = mCurrentPt;
                    // 更新 Marker
                    OverlayOptions markerOptions = new MarkerOptions().position(mCurrentPt).icon(dotBitmap).yOffset(20);
                    baiduMap.addOverlay(markerOptions);
                }
                updateMapState(true);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        if(!TextUtils.isEmpty(AppConfig.getMapInfoText())){
            viewBinding.tvTip.setText(AppConfig.getMapInfoText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 re-runs initMapSdk; returning from the location-permission tip with
        // both permissions now held recentres via positionTo.
        if (requestCode == 111) {
            initMapSdk();
        } else if (requestCode == PermissionHelper.LOCATION_REQUEST_TIP && PermissionHelper.hasPermissions(this, PermissionHelper.LOCATION_PERMISSIONS)) {
            positionTo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The map engine is initialised before the base class runs; the MapView receives onCreate
        // with the saved state afterwards.
        initEngineManager(MyApplication.getInstance());
        super.onCreate(savedInstanceState);
        viewBinding.mapView.onCreate(this, savedInstanceState);
    }

    @Override
    public void onMapLoaded() {
        // Child view 1 of the MapView is hidden only when it is an ImageView or ZoomControls.
        View zoomControl = viewBinding.mapView.getChildAt(1);
        if (zoomControl != null && (zoomControl instanceof ImageView || zoomControl instanceof ZoomControls)) {// 放大缩小按钮
            zoomControl.setVisibility(View.INVISIBLE);
        }
        // Permission is checked again once the map has loaded, starting location if it is already
        // granted.
        verifyPermissions();
    }

    /***
     * 生命周期
     */
    @Override
    public void onPause() {
        // Location stops and the my-location layer is off while paused; onResume restarts only a
        // client that already exists, so nothing starts before permission is granted.
        viewBinding.mapView.onPause();
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        viewBinding.mapView.onResume();
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
        baiduMap.setMyLocationEnabled(true);
        super.onResume();
        // The ad banner is shown again on each resume.
        adControl.showBanner(viewBinding.adContainer,this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed before the base class; the location client was already stopped
        // in onPause.
        viewBinding.mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * @param v 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivMapPlus: // 放大
                zoomIn();
                break;
            case R.id.ivMapMinus: // 缩小
                zoomOut();
                break;
            case R.id.ivMyLocation: // 定位到我的位置
                // Grant leads straight to positionTo; if the permission is granted later through
                // the tip screen, onActivityResult calls positionTo instead.
                PermissionHelper.requestPermissions(MJMeasureActivity412.this,
                        PermissionHelper.LOCATION_REQUEST_TIP, PERMISSIONS_LOCATION, new PermissionHelper.Callback() {
                            @Override
                            public void onGranted() {
                                positionTo();
                            }
                            @Override
                            public void onDenied() {
                            }
                        });
                break;
            // Line mode empties the perimeter and area labels either way, and clears the drawing
            // only when switching from area mode.
            case R.id.clickXL:
                viewBinding.clickXL.setTextColor(Color.parseColor("#333333"));
                viewBinding.lineXL.setVisibility(View.VISIBLE);
                viewBinding.clickMJ.setTextColor(Color.parseColor("#999999"));
                viewBinding.lineMJ.setVisibility(View.GONE);
                viewBinding.tvPerimeter.setText("周长：              ");
                viewBinding.tvArea.setText("面积：");
                if(mTag != 0){
                    clearData();
                }
                mTag = 0;
                break;
            case R.id.clickMJ:
                // Switching from line mode clears the drawing; choosing area mode again keeps it.
                if(mTag != 1){
                    clearData();
                }
                mTag = 1;
                viewBinding.clickXL.setTextColor(Color.parseColor("#999999"));
                viewBinding.lineXL.setVisibility(View.GONE);
                viewBinding.lineMJ.setVisibility(View.VISIBLE);
                viewBinding.clickMJ.setTextColor(Color.parseColor("#333333"));
                viewBinding.tvLineLength.setText("线路长:      ");
                break;
            case R.id.relWithdraw:
                // A line with 2 or fewer points, or a polygon with 3 or fewer, is cleared
                // entirely, since dropping one point would leave no shape; a polygon with 4 points
                // drops to 3 and is redrawn.
                if(mTag ==0?points.size()<=2:points.size()<=3){
                    clearData();
                    return;
                }
                updateMapState(false);
                break;
            case R.id.relClean:
                // Clearing only happens after the user confirms in this dialog.
                DialogHelper.Builder clearDialog = new DialogHelper.Builder();
                {
                    clearDialog.setTitle("提示");
                    clearDialog.configTitle((params)->{
                        params.bold = true;
                    });
                    clearDialog.setWidth(0.7f);
                    clearDialog.setText("是否清除绘制的数据？");
                    clearDialog.setNegative("否",null);
                    clearDialog.setPositive("是", (vi)->{
                        return onClearConfirmed(vi);
                    });
                    clearDialog.show(getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 定位到我的位置
     */
    public void positionTo() {
        // Makes the next fix recentre the map, and moves to the last stored location straight
        // away; with no client yet it goes back through verifyPermissions.
        isRequest = true;
        if (mLocClient != null) {
            mLocClient.start();

            /***
             * 定位到我的位置
             */
            MapStatus.Builder builder = new MapStatus.Builder();
            double lat = MyApplication.getInstance().getLocationInfo().getLatitude();
            double lng = MyApplication.getInstance().getLocationInfo().getLongitude();
            builder.target(new LatLng(lat, lng));
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            Toast.makeText(MJMeasureActivity412.this,"已移动到当前位置",Toast.LENGTH_SHORT).show();
        }else {
            verifyPermissions();
        }
    }

    /***
     * 缩小
     */
    public void zoomOut()
    {
        // Zooms out one step only while above the map's minimum zoom level.
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom)
        {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * 放大
     */
    public void zoomIn()
    {
        // Zooms in one step only while below the map's maximum zoom level.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom)
        {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void showPermissionDialog() {
        // The confirm button calls goIntentSetting through onGoSettingsClick; the cancel button
        // only closes the dialog.
        DialogHelper.Builder permissionDialog = new DialogHelper.Builder();
        {
            permissionDialog.setTitle("权限申请");
            permissionDialog.configTitle((params)->{
                    params.bold = true;
            });
            permissionDialog.setWidth(0.5f);
            permissionDialog.setText("当前功能需要获得位置权限，否则您可能无法正常使用");
            permissionDialog.setNegative("暂不",null);
            permissionDialog.setPositive("去设置", (vi)->{
                return onGoSettingsClick(vi);
            });
            permissionDialog.show(getSupportFragmentManager());
        }

    }


    public void verifyPermissions() {
        // Below API 23, permissions are granted at install, so location starts directly; from API
        // 23 on, both coarse and fine location must already be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                initMapSdk();
            } else {
                requestPermission();
            }
        } else {
            initMapSdk();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState){
        // Layout that the base class uses for this screen.
        return R.layout.activity_mj_measure;
    }

    @Override
    public boolean isUserADControl(){
        return true;
    }
    /**
     * These base-class hooks are overridden with empty bodies, so this screen does nothing in
     * them.
     */
    @Override
    public void s234ets(){
    }
    @Override
    public void s2et3s(){
    }
    @Override
    public void s2ets(){
    }
    @Override
    public void s344ets(){
    }
    @Override
    public void s34ets(){
    }
    @Override
    public void sldfjls(){
    }
}
