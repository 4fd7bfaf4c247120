/*
 * Keeps the resultStatus and result entries of the map that the Alipay SDK returns.
 */
package com.brinofen.dapi.ui.activity.pay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果（resultStatus 9000 为成功）。
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so either getter can return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
