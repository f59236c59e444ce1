/*
 * Receives the purchase SDK's callbacks and passes their results back to the app. The init result
 * goes to the handler as an INIT_FINISH message whose text includes the SDK's reason for the
 * status. A billing result goes to DataSynchroniz.buyOrSuccess, as the paycode with 1 on success
 * or "faild" with 0 otherwise. The billing, query and unsubscribe callbacks each end by dismissing
 * the progress dialog on the labi activity.
 */
package com.cs.labi;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private IAPHandler iapHandler;

	private labi context;

	private final String TAG = "IAPListener";

	public IAPListener(Context context, IAPHandler handler) {
		// The cast requires the given Context to be a labi instance, otherwise construction throws
		// ClassCastException.
		this.context = (labi) context;
		this.iapHandler = handler;
	}

	public void onAfterApply() {

	}

	public void onAfterDownload() {

	}

	public void onBeforeApply() {

	}

	public void onBeforeDownload() {

	}

	// 初始化结束，status-初始化结果代码

	public void onInitFinish(int status) {
		Log.d(TAG, "Init finish, status code = " + status);
		// Taking the message from iapHandler targets it at that handler, so sendToTarget delivers
		// it there with the status text in obj.
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String statusMsg = "初始化结果：" + Purchase.getReason(status);
		message.obj = statusMsg;
		message.sendToTarget();
	}

	// 订购结束，status-支付结果代码
	// 102、104、1001 视为订购成功

	public void onBillingFinish(int status, HashMap reserved) {
		Log.d(TAG, "billing finish, status code = " + status);
		iapHandler.obtainMessage(10001);
		if (status == 102 || status == 104 || status == 1001) {

			// A success with a null reserved map or a blank paycode reports nothing to
			// DataSynchroniz, though the dialog is still dismissed.
			if (reserved != null) {
				String paycode = (String) reserved.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					// The paycode is trimmed before it is passed on, so " A1 " is reported as
					// "A1".
					DataSynchroniz.buyOrSuccess(paycode.trim(), 1);
				}
			}
		} else {

			String statusMsg = "订购结果：" + Purchase.getReason(status);
			DataSynchroniz.buyOrSuccess("faild", 0);
		}
		// This runs for every status, so the dialog closes on both success and failure.
		context.dismissProgressDialog();
	}

	// 查询计费结果时使用，status-返回代码

	public void onQueryFinish(int status, HashMap reserved) {
		Log.d(TAG, "license finish, status code = " + status);
		iapHandler.obtainMessage(10002);
		String statusMsg = "查询成功,该商品已购买";
		if (status == 101) {
			// For status 101 each non-blank field among LeftDay, OrderId and Paycode is appended
			// in that order.
			String leftDay = (String) reserved.get("LeftDay");
			if (leftDay != null && leftDay.trim().length() != 0) {
				statusMsg += ",剩余时间 ： " + leftDay;
			}
			String tradeID = (String) reserved.get("OrderId");
			if (tradeID != null && tradeID.trim().length() != 0) {
				statusMsg += ",OrderID ： " + tradeID;
			}
			String orderType = (String) reserved.get("Paycode");
			if (orderType != null && orderType.trim().length() != 0) {
				statusMsg += ",Paycode:" + orderType;
			}
		} else {
			statusMsg = "查询结果：" + Purchase.getReason(status);

		}
		context.dismissProgressDialog();
	}

	// 退订结束，status-退订结果代码

	public void onUnsubscribeFinish(int status) {
		String statusMsg = "退订结果：" + Purchase.getReason(status);
		context.dismissProgressDialog();
	}

}
