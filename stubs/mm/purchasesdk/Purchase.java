// Stand-in for the purchase SDK, a billing service that is not rebuilt here. It answers unpaid:
// every order fails with no Paycode, unless a test's own call to setPaidForTest(true) lets it pay.
// No app id, key or setting makes it pay.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_UNPAID = 401;

	private static Purchase instance;
	private static boolean paid = false;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: whether orders end paid. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		if (!paid) {
			listener.onBillingFinish(ORDER_UNPAID, null);
			return;
		}
		HashMap<String, String> reserved = new HashMap<String, String>();
		reserved.put("Paycode", paycode);
		listener.onBillingFinish(ORDER_OK, reserved);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "stand-in purchase SDK ready, no real billing";
		case ORDER_OK:
			return "order paid";
		case ORDER_UNPAID:
			return "order not paid: the stand-in has no billing";
		default:
			return "unknown code " + code;
		}
	}
}
