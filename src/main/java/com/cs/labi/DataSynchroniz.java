package com.cs.labi;

import mm.purchasesdk.Purchase;

/**
 * The bridge between the Java side and the game in the engine's native library: the native
 * methods hand data to the game, and the game calls the static methods.
 */
public class DataSynchroniz {
	// 礼包id，游戏读取
	public static int gitsId;

	private static labi activity;
	private static Purchase purchase;
	private static IAPListener listener;

	public static void init(labi context) {
		activity = context;
	}

	public static void setMainValue(Purchase _purchase, IAPListener _listener) {
		purchase = _purchase;
		listener = _listener;
	}

	/**
	 * Called by the game to buy the item with this paycode; the result comes back through
	 * buyOrSuccess.
	 */
	public static void order(final String paycode) {
		// init must have run, or this throws NullPointerException. The progress dialog and the
		// order are posted to the UI thread, as they touch the activity's views.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showProgressDialog();
				purchase.order(activity, paycode, listener);
			}
		});
	}

	public static native void buyOrSuccess(String paycode, int result);

	public static native void synchronizStrength(int guardId, int strength);

	public static native void giftsDate(int type);
}
