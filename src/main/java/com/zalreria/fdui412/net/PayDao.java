package com.zalreria.fdui412.net;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalreria.fdui412.net.common.vo.OrderVO;
import com.zalreria.fdui412.net.constants.PayTypeEnum;

import java.util.Map;

/**
 * Hands a created order to the pay app: WeChat through the IWXAPI set here, Alipay through PayTask
 * with the activity set here. Whether it was paid is read from the server afterwards.
 */
public class PayDao {

    /**
     * One shared instance. The activity and IWXAPI set on it stay in place for later orders.
     */
    private static final PayDao INSTANCE = new PayDao();

    private Activity activity;
    private IWXAPI api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayDao setApi(IWXAPI api) {
        this.api = api;
        return this;
    }

    /** Runs on a background thread: Alipay's payV2 blocks until the pay app answers. */
    void pay(OrderVO order, PayTypeEnum payType) {
        Map<String, String> params = order.getPayParams();
        // Without parameters nothing opens, yet the caller still posts PayEvent with success.
        if (params == null) {
            return;
        }
        if (payType == PayTypeEnum.WXPAY_APP) {
            // Until setApi is called, WeChat orders open nothing.
            if (api == null) {
                return;
            }
            PayReq req = new PayReq();
            req.appId = params.get("appId");
            req.partnerId = params.get("partnerId");
            req.prepayId = params.get("prepayId");
            req.packageValue = params.get("packageValue");
            req.nonceStr = params.get("nonceStr");
            req.timeStamp = params.get("timeStamp");
            req.sign = params.get("sign");
            api.sendReq(req);
        } else if (activity != null) {
            // true makes Alipay show its loading view. The returned result is not read, and the
            // server's order status decides.
            new PayTask(activity).payV2(params.get("orderString"), true);
        }
    }
}
