/*
 * Bottom dialog that offers three external map apps for navigating to a PoiModel set through
 * setPoi. Tapping an app button asks MapAppUtils whether that app is installed. If it is, the app
 * opens with the point's coordinates and name; if not, a toast reports it is missing. Every tap,
 * including the close button, ends in dismiss.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

import app.ui.util.MapAppUtils;

import com.baidu.mapapi.model.LatLng;
import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.bean.PoiModel;

public class MapChooserDialog extends LoadingDialog implements View.OnClickListener {

    public Context context;
    public PoiModel poi;
    public TextView tencentButton;
    public TextView amapButton;
    public TextView baiduButton;

    public MapChooserDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor, so the views and listeners exist before setPoi or any click. The
     * window is docked to the bottom, stretched to the full screen width and given the
     * main_menu_animStyle animations.
     */
    public final void initViews(){
        setContentView(R.layout.dialog_map_util);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;
        if(dialogWindow != null){
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp = dialogWindow.getAttributes();
        }

        if(lp != null){
            lp.width = ScreenUtils.getScreenWidth();

            dialogWindow.setAttributes(lp);
        }

        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);

        tencentButton = findViewById(R.id.tvTencent);
        baiduButton = findViewById(R.id.tvBaidu);

        findViewById(R.id.tvClose).setOnClickListener(this);
        tencentButton.setOnClickListener(this);
        amapButton = findViewById(R.id.tvAmap);
        amapButton.setOnClickListener(this);
        baiduButton.setOnClickListener(this);
    }

    /**
     * Returns this for chaining after construction. With a null poi, an installed app is not
     * opened, but the dialog still closes on the tap.
     */
    public MapChooserDialog setPoi(PoiModel poi) {
        this.poi = poi;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvTencent:{
                if(MapAppUtils.isTencentInstalled(context)){
                    if(poi != null){
                        LatLng endPoint = new LatLng(poi.getLatitude(), poi.getLongitude());

                        MapAppUtils.openTencentMap(context, endPoint, poi.getName());
                    }
                }else {
                    Toast.makeText(context, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.tvAmap:{
                if(MapAppUtils.isAmapInstalled(context)){
                    if(poi != null){
                        LatLng endPoint = new LatLng(poi.getLatitude(), poi.getLongitude());

                        MapAppUtils.openAmap(context, endPoint, poi.getName());
                    }
                }else {
                    Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.tvBaidu:{
                if(MapAppUtils.isBaiduInstalled(context)){
                    if(poi != null){
                        LatLng endPoint = new LatLng(poi.getLatitude(), poi.getLongitude());

                        MapAppUtils.openBaiduMap(context, endPoint, poi.getName());
                    }
                }else {
                    Toast.makeText(context, "未安装百度地图", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
        // Runs after every branch, including tvClose, the default case and the missing-app toasts,
        // so any tap closes the dialog.
        dismiss();
    }
}
