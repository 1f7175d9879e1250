/*
 * Purchase dialog that lists products horizontally, lets the user pick payType 1 (WXPAY_APP) or 2
 * (ALIPAY_APP), and pays through PayInterface. The constructor sizes the window, registers on the
 * EventBus, prepares the WeChat API, chooses which payment rows are visible and requests products.
 * Results arrive as main-thread events: a product list goes to VipBus, a created order to payEvent
 * and a final status to payResultEvent. Once an order exists, a background thread polls its status
 * while paying is true and posts the outcome. onDetachedFromWindow unregisters the dialog and
 * clears PayDao's activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkUtils;
import app.util.ScreenUtils;

import com.cdxw.jijingdt.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalreria.fdui412.net.BaseDto;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.DataResponse;
import com.zalreria.fdui412.net.HttpUtils;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.net.InterfaceManager.PayInterface;
import com.zalreria.fdui412.net.PayDao;
import com.zalreria.fdui412.net.common.CommonApiService;
import com.zalreria.fdui412.net.common.dto.OrderStatusDto;
import com.zalreria.fdui412.net.common.vo.LoginVO;
import com.zalreria.fdui412.net.common.vo.OrderVO;
import com.zalreria.fdui412.net.common.vo.ProductVO;
import com.zalreria.fdui412.net.common.vo.UserFeatureVO;
import com.zalreria.fdui412.net.constants.FeatureEnum;
import com.zalreria.fdui412.net.constants.PayTypeEnum;
import com.zalreria.fdui412.net.event.AutoLoginEvent;
import com.zalreria.fdui412.net.event.PayEvent;
import com.zalreria.fdui412.net.event.PayResultEvent;
import com.zalreria.fdui412.ui.adapters.PayVipDialogAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoHintDialog extends LoadingDialog implements View.OnClickListener, IWXAPIEventHandler {

    public ImageView wxCheck;
    public ImageView aliCheck;

    public RelativeLayout wxPayLayout;
    public RelativeLayout aliPayLayout;

    public final Activity activity;

    // 1: 微信支付, 2: 支付宝
    public int payType = 1;

    /**
     * Shared by the main thread and the polling thread. It is true from startPollingOrder until
     * the order reaches PAID, REFUNDED or CLOSED, and the loop checks it before every status
     * request.
     */
    public final AtomicBoolean paying = new AtomicBoolean();

    public PayVipDialogAdapter vipAdapter;

    public RecyclerView recyclerView;
    public IWXAPI wxApi;

    private void onWxSelected(View v){
        selectPayType(1);
    }

    private void onAliSelected(View v){
        selectPayType(2);
    }

    private void onPayClick(View v){
        pay();
    }

    /**
     * Runs from the success alert's OK button. It resets the login date, marks the host Activity
     * RESULT_OK and closes this dialog.
     */
    private void onPaySuccessConfirm(DialogInterface dialog, int which){
        LoginInterface.resetLoginDate();
        activity.setResult(Activity.RESULT_OK);
        dismiss();
    }

    /**
     * Receives any posted ArrayList<ProductVO> on the main thread. The middle item is preselected
     * before the list reaches the adapter, so 5 or 4 products both select index 2. A null or empty
     * list shows the retry alert only while this dialog is not showing. The progress indicator is
     * dismissed in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> venueDataNews){
        if(venueDataNews != null && venueDataNews.size() > 0){
            // 默认选中中间的商品
            int defPos = venueDataNews.size() / 2;
            vipAdapter.selectProduct(venueDataNews.get(defPos));
            updateProducts(venueDataNews);
        }else{
            if(!this.isShowing()){
                showInitError();
            }
        }
        dismissProgress();
    }

    /**
     * Called from payEvent on the main thread. The loop runs on a new thread because orderStatus
     * and userFeatures return their responses directly. A PENDING order waits 3 s before the next
     * request. PAID, REFUNDED and CLOSED clear paying and post a PayResultEvent, whose handler
     * dismisses the progress shown here.
     */
    public final void startPollingOrder(String orderNo){
        showProgress();
        paying.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
                while (paying.get()){
                    DataResponse<OrderVO> response = service.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO orderVO = response.getData();
                    if(response.success()){
                        switch (orderVO.getPayStatus()){
                            case PENDING:
                                try {
                                    Thread.sleep(3000L);
                                } catch (InterruptedException interruptedException) {
                                    interruptedException.printStackTrace();
                                }
                                break;
                            case PAID:{
                                paying.set(false);
                                // After payment, the user's features are fetched and written into
                                // the cached login data before success is reported, so later
                                // CacheUtils reads see them.
                                DataResponse<List<UserFeatureVO>> response2 = service.userFeatures(new BaseDto());
                                if(response2.success()){
                                    LoginVO loginVO = CacheUtils.getLoginData();
                                    loginVO.setUserFeatures(response2.getData());
                                    CacheUtils.setLoginData(loginVO);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                }else{
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                break;
                            }
                            case REFUNDED:
                                paying.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                            case CLOSED:
                                paying.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Shows the indicator that VipBus or loginEvent dismisses, then requests the list. It is also
     * the retry action of showInitError.
     */
    public final void loadProducts(){
        showProgress();
        // 载入商品
         PayInterface.getProductList();
    }

    /**
     * Called once from the constructor. Outside touches do not close the dialog, and the width is
     * 90% of the screen (972 px on a 1080 px screen), set before the views are bound.
     */
    public final void initDialog(){
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_vip_puy);

        /*
         *将对话框的大小按屏幕大小的百分比设置
         */
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = null;
        if(dialogWindow != null){
            dialogWindow.setGravity(Gravity.CENTER);
            lp = dialogWindow.getAttributes();
        }

        if(lp != null){
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            dialogWindow.setAttributes(lp);
        }

        initViews();
    }

    /**
     * When WeChat is shown, payType keeps its value, which is 1 at construction.
     */
    public final void updatePayOptions(){
        String appId = CacheUtils.getLoginData().getConfig("wxappId","");
        boolean hasWx = !TextUtils.isEmpty(appId);
        boolean disableAliPay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay",false);

        wxPayLayout.setVisibility(View.GONE);
        aliPayLayout.setVisibility(View.GONE);

        boolean showWx = hasWx && isWxInstalled();

        // 进行支付,首先判断后台是否返回需要禁用微信支付,如果禁用,将会忽略支付宝禁用项设置
        if(showWx){
            wxPayLayout.setVisibility(View.VISIBLE);
        }

        if(!disableAliPay){
            aliPayLayout.setVisibility(View.VISIBLE);
        }

        // 如果微信支付隐藏,支付宝显示,默认设置为支付宝选中
        if(!showWx && !disableAliPay){
            payType = 2;
        }

        // 如果微信支付隐藏,支付宝隐藏,默认设置为支付宝选中
        if(!showWx && disableAliPay){
            payType = 2;
            aliPayLayout.setVisibility(View.VISIBLE);
        }

        selectPayType(payType);
    }

    /**
     * Order matters here. The check images and payment rows must be found before updatePayOptions
     * calls selectPayType, and the adapter must exist before a product event is handled.
     * Registration comes before loadProducts, so the dialog is already subscribed when products
     * are requested.
     */
    public final void initViews(){
        wxCheck = this.findViewById(R.id.imgWxVipy);
        aliCheck = this.findViewById(R.id.imgZfbVipy);

        this.findViewById(R.id.close).setOnClickListener(this);
        wxPayLayout = this.findViewById(R.id.imgCheckWx);
        aliPayLayout = this.findViewById(R.id.zfb);

        EventBus.getDefault().register(this);

        wxPayLayout.setOnClickListener(v -> onWxSelected(v));
        aliPayLayout.setOnClickListener(v -> onAliSelected(v));

        recyclerView = this.findViewById(R.id.recyclerView);

        findViewById(R.id.puyBtnNew).setOnClickListener(v -> onPayClick(v));

        initWxApi();
        updatePayOptions();
        initRecycler();
        loadProducts();

        // Only informs the user; the dialog stays open for purchase even when MAP_VR is already
        // usable.
        if(CacheUtils.canUse(FeatureEnum.MAP_VR)){
            Toast.makeText(activity, "提示：当前已是VIP会员", Toast.LENGTH_SHORT).show();
        }
    }

    public final void initRecycler(){
        vipAdapter = new PayVipDialogAdapter(activity);
        recyclerView.setAdapter(vipAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Creation and registration both use the configured wxappId. handleIntent passes the host
     * Activity's intent with this dialog as handler, and its onReq and onResp do nothing. pay
     * later hands this api to PayDao.
     */
    public final void initWxApi(){
        wxApi = WXAPIFactory.createWXAPI(activity, CacheUtils.getLoginData().getConfig("wxappId",""));
        wxApi.handleIntent(this.activity.getIntent(), this);
        wxApi.registerApp(CacheUtils.getLoginData().getConfig("wxappId",""));
    }

    /**
     * Needs an Activity rather than any Context, because setResult and getIntent are called on it.
     */
    public UserInfoHintDialog(@NonNull Activity context) {
        super(context, R.style.dialogTheme);
        activity = context;
        this.initDialog();
    }

    /**
     * Builds a separate API instance with the same wxappId just to ask whether the app is
     * installed.
     */
    public boolean isWxInstalled(){
        boolean isInstall;
        IWXAPI api = WXAPIFactory.createWXAPI(activity,CacheUtils.getLoginData().getConfig("wxappId",""));
        isInstall = api.isWXAppInstalled();
        return isInstall;
    }

    /**
     * On success, products are requested again without a new progress indicator. On failure, the
     * user is told to re-enter and the dialog closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event){
        dismissProgress();
        if(event != null && event.isSuccess()){
            PayInterface.getProductList();
        }else{
            Toast.makeText(activity, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:{
                this.dismiss();
                break;
            }
            default:
        }
    }

    /**
     * Clears the Activity that pay gave to PayDao and unsubscribes. The isRegistered check keeps
     * unregister from running when the dialog is no longer subscribed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PayDao.getInstance().setActivity(null);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            dismiss();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A created order starts status polling; otherwise its message is toasted, and concatenation
     * turns a null message into the text null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event){
        if(event.isSucceed()){
            // 订单创建成功,进行轮询
            startPollingOrder(event.getOrderNo());
        }else{
            Toast.makeText(activity, ""+event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the polling indicator. Success opens the non-cancelable success alert, while
     * failure toasts the event's text, such as the refunded or closed notices posted by the poll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event){
        dismissProgress();
        if(event != null){
            if(event.isSuccess()){
                showPaySuccess();
            }else{
                Toast.makeText(activity, ""+event.getResult(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the network first, then maps payType: 1 becomes WXPAY_APP and any other value
     * ALIPAY_APP. PayDao receives the Activity and WeChat API before PayInterface.pay is called
     * for the selected product. Without a selected product, only a toast is shown.
     */
    public final void pay(){
        if(!NetworkUtils.isConnected()){
            Toast.makeText(activity, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        PayTypeEnum payCode = payType == 1 ? PayTypeEnum.WXPAY_APP : PayTypeEnum.ALIPAY_APP;
        PayDao.getInstance().setActivity(activity).setApi(wxApi);
        ProductVO productVO = vipAdapter.getSelectedProduct();
        if(vipAdapter != null && productVO != null){
            PayInterface.pay(activity, productVO, payCode, "", "");
        }else{
            Toast.makeText(activity, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateProducts(List<ProductVO> products){
        if(vipAdapter != null){
            vipAdapter.setProducts(products);
        }
    }

    /**
     * Retry reruns loadProducts. The back key closes this alert, but outside touches do not.
     */
    public final void showInitError(){
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadProducts();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Not cancelable, so the only way out is OK, which runs onPaySuccessConfirm.
     */
    public final void showPaySuccess(){
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> onPaySuccessConfirm(dialog, which))
                .show();
    }

    /**
     * Only 1 and 2 have check marks; any other value hides both.
     */
    public final void selectPayType(int type){
        payType = type;
        wxCheck.setVisibility(payType == 1 ? View.VISIBLE : View.GONE);
        aliCheck.setVisibility(payType == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {}
}
