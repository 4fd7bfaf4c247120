/*
 * PayActivity finishes on onClose and opens the password dialog on onNextPay.
 */
package com.brinofen.dapi.ui.activity.pay;

/**
 * 付款确认对话框（PayOrderInfoDialog）交给宿主页的两个动作：关闭、下一步付款。
 */
public interface OnPayListener {

    void onClose();

    void onNextPay();
}
