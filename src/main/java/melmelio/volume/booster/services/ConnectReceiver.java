package melmelio.volume.booster.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the listener set through Application.setConnectivityListener whether the device has a
 * connected network each time a connectivity broadcast arrives. It is not registered anywhere, so
 * it only runs where some code registers it.
 */
public class ConnectReceiver extends BroadcastReceiver {

    /**
     * Static, so all instances share one listener; setting it again replaces the previous one,
     * which stays referenced until then.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null, counted as disconnected; a network that is still
        // connecting counts as disconnected too.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // The listener is optional: nothing may have set it yet.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
