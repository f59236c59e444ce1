/*
 * Cocos2d-x activity that loads the native game library, sets up the Purchase SDK, and binds and
 * starts a local service. The service connection sets countService, and a timer reads it each tick
 * to copy 35 strength values into strengthArray, passing each changed one on to DataSynchroniz.
 * The same tick starts a one-time gift check chosen by the launch intent's flags and periodically
 * resets three stored counters. The timer, binding and countService all live from onCreate until
 * onDestroy.
 */
package com.cs.labi;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class labi extends Cocos2dxActivity {
	public static Context STATIC_REF = null;
	private Context context;
	static {
		System.loadLibrary("cocos2dcpp");
	}

	void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("\u8bf7\u7a0d\u5019.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private ProgressDialog mProgressDialog;
	public static Purchase purchase;

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	private IAPListener mListener;
	static int ulalArray7;
	static int guardNumber=35;
	/**
	 * Static, so it is shared by every instance and stays across activity re-creation. It holds
	 * the last values passed on to DataSynchroniz.
	 */
	static int[] strengthArray = new int[guardNumber];
	int popNumber2 = 0;
	int giftCheckCountdown = 2;
	Boolean giftCheckPending = true;
	/**
	 * Stays 10000 when there is no launch intent, which is outside 1..4, so no gift check runs.
	 */
	int flags = 10000;
	public ICountService countService = null;
	Timer t;
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			countService = (ICountService) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			countService = null;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		STATIC_REF = this;
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		// A failed SDK setup is only logged; the activity still goes on to start the service and
		// timer.
		try {
			purchase.setAppInfo(APPID, APPKEY);
			purchase.init(context, mListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		DataSynchroniz.init(this);
		DataSynchroniz.setMainValue(purchase, mListener);
		Intent intent = new Intent();
		intent.setAction("com.cs.labi.LOCAL_TYPE_SERVICE");
		intent.setPackage(getPackageName());
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent service = new Intent(labi.this, LocalService.class);
		startService(service);
		t = new Timer(true);
		// Daemon timer, so it never keeps the process alive; first tick after 3000 ms, then every
		// 1000 ms. countService is non-null only while the binding is connected; the service's
		// part of a tick is skipped until then.
		t.schedule(task, 3000, 1000);
		Intent intent1 = getIntent();
		if (intent1 != null) {
			flags = intent1.getFlags();
			// A flag value of exactly 0x4 also falls in the 1..4 range, so gitsId is set before
			// that gift check runs.
			if (flags == 0x4) {
				DataSynchroniz.gitsId = 4506;
			}
		}
	}
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			initFirstData();
			// giftCheckCountdown starts at 2, so the gift check runs once, on the second tick, about 4 s
			// after start.
			giftCheckCountdown--;
			if (giftCheckPending && giftCheckCountdown<=0) {
				giftCheckPending = false;
				if (flags>=1 && flags<=4) {
					DataSynchroniz.giftsDate(flags);
				}
			}
			popNumber2++;
			// The counter reaches 11 before it resets, so the reset runs every 11th tick: first at
			// about 13 s (first tick at 3 s plus ten more), then every 11 s.
			if (popNumber2 > 10) {
				popNumber2 = 0;
				savePopNumber2();
			}
		}
		
	};
	
	void initFirstData(){
		if (countService == null) {
			return;
		}
		// The returned array must have at least guardNumber entries. Index i is sent as the
		// 1-based position i + 1, and only on a change.
		int[] tmpStrength = countService.synchronizStreng();
		for (int i = 0; i < guardNumber; i++) {
			if (strengthArray[i] != tmpStrength[i]) {
				DataSynchroniz.synchronizStrength(i + 1, tmpStrength[i]);
				strengthArray[i] = tmpStrength[i];
			}
		}
	}
	public void initStrength(String strength){
		// Each part is stored at its own index, and a part that fails to parse is stored as 0. For
		// example, "3,x,7" gives 3, 0, 7, and later entries keep their old values.
		String[] tmpArray = strength.split(",");
		for (int i = 0; i < tmpArray.length; i++) {
			try {
				strengthArray[i] = Integer.valueOf(tmpArray[i]);
			} catch (Exception e) {
				strengthArray[i] = 0;
			}
		}
	}
	public void savePopNumber2(){
		SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("JDM2S7JFU29SD0CMZ3R", 0);
		editor.putInt("NX72UDE892HKW8ANX82", 0);
		editor.putInt("LIEXNLSI4N39AJ23KKW", 0);
		// commit writes synchronously on the timer thread before the service's counter is cleared.
		editor.commit();
		if (countService != null) {
			countService.clearPopNumber2();
		}
	}
	@Override
	protected void onDestroy() {
		// Stops any further ticks before the binding they read is released.
		t.cancel();
		unbindService(serviceConnection);
		super.onDestroy();
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// labi should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
}
