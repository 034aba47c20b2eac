package app.profile.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns each tap into one performClick when it lifts. Returning false leaves the event unconsumed, so the tabs
 * still handle it.
 */
public final class TouchClickListener implements View.OnTouchListener {
    public static final TouchClickListener INSTANCE = new TouchClickListener();

    public TouchClickListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return false;
    }
}
