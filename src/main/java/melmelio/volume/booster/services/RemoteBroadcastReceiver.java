/*
 * Turns hardware media-button presses into app commands. For ACTION_MEDIA_BUTTON intents it reads
 * the attached key event and, on key-down only, sends "next", "previous" or "play" through
 * SettingUtils.broadcastIntent with an empty second argument. Any other action or key code is
 * ignored.
 */
package melmelio.volume.booster.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import melmelio.volume.booster.utils.SettingUtils;

public class RemoteBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // A media-button intent without a key event carries nothing to act on, so it is
            // dropped.
            if (event == null) {
                return;
            }

            int keycode = event.getKeyCode();
            int keyAction = event.getAction();

            switch (keycode) {
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    // Only ACTION_DOWN is handled, so each press fires once rather than again on
                    // release.
                    if (keyAction == KeyEvent.ACTION_DOWN)
                        SettingUtils.broadcastIntent(context, "next", "");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (keyAction == KeyEvent.ACTION_DOWN)
                        SettingUtils.broadcastIntent(context, "previous", "");
                    break;
                // The single play/pause key sends the same "play" command every time; whatever
                // handles that command decides between playing and pausing.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (keyAction == KeyEvent.ACTION_DOWN)
                        SettingUtils.broadcastIntent(context, "play", "");
                    break;
            }

        }


    }

}
