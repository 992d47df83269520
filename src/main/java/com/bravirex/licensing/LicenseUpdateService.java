/*
 * Android service that runs a LicenseUpdater while it is started; onStartCommand creates,
 * initializes and starts an updater, and onDestroy stops it and drops it.
 */
package com.bravirex.licensing;

import com.bravirex.common.AppLog;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LicenseUpdateService extends Service {

    private LicenseUpdater updater;

    public LicenseUpdateService () {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        AppLog.info("License Update service: onDestroy");
        updater.stop();
        updater = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.info("License Update service: onStartCommand");
        updater = new LicenseUpdater();
        updater.initialize(this, true);
        updater.start();
        // START_STICKY asks the system to recreate a killed service and call onStartCommand again.
        return START_STICKY;
    }

}
