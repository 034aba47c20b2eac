/*
 * Click listener that launches a CallTypeContinuation on a main-dispatcher scope and can throttle
 * the clicked view by disabling it, then re-enabling it after a delay.
 */
package app.chat.ui;

import android.view.View;

import app.util.AppUtils;

import kotlinx.coroutines.Dispatchers;

public final class CallClickListener implements View.OnClickListener {
    /**
     * $this_OnClick is the view whose clickability is toggled; view is the one the coroutine later
     * treats as the call button.
     */
    public final View $this_OnClick;
    public final boolean $throttle;
    public final View view;
    public final long $delay;
    public final Chat2SessionPage page;

    public CallClickListener(View view, boolean z, View view2, long j, Chat2SessionPage chat2SessionPage) {
        this.$this_OnClick = view;
        this.$throttle = z;
        this.view = view2;
        this.$delay = j;
        this.page = chat2SessionPage;
    }

    @Override
    public final void onClick(View view) {
        // With throttling on, clicks stop before the coroutine launches, so a fast second tap
        // during the delay is not delivered as a click.
        if (this.$throttle) {
            this.$this_OnClick.setClickable(false);
        }
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new CallTypeContinuation(this, null), 3, null);
        if (this.$throttle) {
            // Re-enabled after $delay milliseconds no matter what the coroutine does; for example,
            // 500 gives a half-second window.
            this.$this_OnClick.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CallClickListener.this.$this_OnClick.setClickable(true);
                }
            }, this.$delay);
        }
    }
}
