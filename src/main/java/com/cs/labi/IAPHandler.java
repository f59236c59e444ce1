package com.cs.labi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the purchase SDK's results to the player on the activity's main thread.
 */
public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;

	private Activity context;

	public IAPHandler(Activity context) {
		// The main looper makes the toast run on the UI thread whichever thread sends the message.
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == INIT_FINISH) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
