/*
 * A FrameLayout whose XML constructor hands the level layout and itself to a helper that inflates
 * it into this container.
 */
package com.talnomex.android.features.detail.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talnomex.android.R;

import app.util.AppUtils;

public final class LevelView extends FrameLayout {

    public LevelView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        AppUtils.inflateAndAttach(inflater, R.layout.level_activity_level, this);
    }
}
