package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (not served on Maven Central): no payment is ever made;
 * every order comes back unpaid, as when the user cancels in Alipay.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always resultStatus "6001" (cancelled by the user), memo "用户取消", empty result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "用户取消");
        answer.put("result", "");
        return answer;
    }
}
