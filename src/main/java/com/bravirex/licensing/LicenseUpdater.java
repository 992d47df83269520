package com.bravirex.licensing;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravirex.common.AppLog;

/**
 * Asks the licence server, off the UI thread, whether the app is licensed and keeps the answer in
 * the "license" preferences (key "licensed"). LicenseUpdateService runs it while it is started.
 */
public class LicenseUpdater {

	private Context context;
	private boolean checkNow;
	private Thread thread;

	/** checkNow: ask the server as soon as start runs. */
	public void initialize(Context context, boolean checkNow) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.checkNow = checkNow;
	}

	public void start() {
		if (!checkNow || thread != null) {
			return;
		}
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean licensed = LicenseServer.isLicensed(context.getPackageName());
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				SharedPreferences preferences = context.getSharedPreferences("license", Context.MODE_PRIVATE);
				preferences.edit().putBoolean("licensed", licensed).apply();
				AppLog.info("License update: " + (licensed ? "licensed" : "not licensed"));
			}
		}, "LicenseUpdater");
		thread.start();
	}

	public void stop() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}
}
