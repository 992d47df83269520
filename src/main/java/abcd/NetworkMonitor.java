package abcd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the device is online, and who to tell when that changes. The system's connectivity
 * broadcast is listened to from the first listener on.
 */
public class NetworkMonitor {

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    private static final List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();
    private static boolean receiving;

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) Tracer.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void addListener(ConnectivityListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
            if (receiving) {
                return;
            }
            receiving = true;
        }
        Tracer.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = isConnected();
                List<ConnectivityListener> current;
                synchronized (listeners) {
                    current = new ArrayList<ConnectivityListener>(listeners);
                }
                for (ConnectivityListener l : current) {
                    l.onConnectivityChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
