/*
 * Callback that receives an Android Intent to launch.
 */
package app.auth.realname;

import android.content.Intent;

public interface IntentLauncher {
    void launchIntent(Intent intent);
}
