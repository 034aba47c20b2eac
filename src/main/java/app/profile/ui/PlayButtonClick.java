/*
 * Click listener that starts voice playback for mediaId by launching PlayClickCoroutine on the
 * main dispatcher. With debounce on, the view is made unclickable for delayMillis, so taps inside
 * that window are not handled.
 */
package app.profile.ui;

import android.view.View;

import app.util.AppUtils;
import kotlinx.coroutines.Dispatchers;

public final class PlayButtonClick implements View.OnClickListener {

    public final View view;
    public final boolean debounce;
    public final View container;
    public final long delayMillis;

    public final ProfileFragment owner;
    /**
     * May be null, in which case PlayClickCoroutine plays nothing.
     */
    public final String mediaId;

    public PlayButtonClick(
            View view,
             boolean z,
             View view2,
             long j,
             ProfileFragment myUserPage, String str) {

        this.view = view;
        this.debounce = z;
        this.container = view2;
        this.delayMillis = j;

        this.owner = myUserPage;
        this.mediaId = str;
    }

    @Override
    public final void onClick(View view) {
        if (this.debounce) {
            this.view.setClickable(false);
        }

        // Passes this listener so the coroutine can read the container, the owner page and the
        // media id from it.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new PlayClickCoroutine(this, null), 3, null);
        if (this.debounce) {
            this.view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PlayButtonClick.this.view.setClickable(true);
                }
            }, this.delayMillis);
        }
    }
}
