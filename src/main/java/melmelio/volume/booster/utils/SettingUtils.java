package melmelio.volume.booster.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sends player commands ("play", "next", "seerBar", ...) to PlayMusicService's receiver.
 */
public class SettingUtils {

    /**
     * Broadcasts the action with the value as a string extra keyed by the action itself. The
     * intent is addressed to this app's package, since the service's receiver is not exported.
     */
    public static void broadcastIntent(Context context, String action, String value) {
        Intent intent = new Intent(action);
        // The receiver looks the value up under the action name, so the extra key has to match the
        // action.
        intent.putExtra(action, value);
        intent.setPackage(context.getPackageName());
        // Delivery is asynchronous; this returns before any receiver runs.
        context.sendBroadcast(intent);
    }
}
