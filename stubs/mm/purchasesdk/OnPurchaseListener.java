// Stand-in for the purchase SDK's listener interface; the billing service is not rebuilt here.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(int status);

	void onBillingFinish(int status, HashMap reserved);

	void onQueryFinish(int status, HashMap reserved);

	void onUnsubscribeFinish(int status);
}
