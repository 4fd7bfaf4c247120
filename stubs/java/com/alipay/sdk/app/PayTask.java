// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service: no payment can
// be made here, so every order is answered unpaid (resultStatus "6001", cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Pays an Alipay order string; here it always answers unpaid. */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns the result map: "resultStatus" ("6001"), "memo" (why) and "result" (the signed
     * result, empty as nothing was paid).
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // This stub always answers 6001, whereas Alipay runs the payment and can answer 9000.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消 (Alipay is not available)");
        result.put("result", "");
        return result;
    }
}
