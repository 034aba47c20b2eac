/*
 * Shared, stateless setup passed to configRecyclerView for the detail list. It turns off
 * over-scroll effects and pads the left, top and right by 16 dp, leaving the bottom at zero.
 */
package app.profile.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyRecyclerView;

import app.util.DensityUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RecyclerConfig extends Lambda implements Function1 {
    public static final RecyclerConfig INSTANCE = new RecyclerConfig();

    public RecyclerConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ViewGroup group = (EpoxyRecyclerView) o;
        Intrinsics.checkNotNullParameter(group, "$receiver");
        group.setOverScrollMode(2);
        // Converted per side by DensityUtils, so the padding scales with screen density.
        float pad = 16;
        group.setPadding(DensityUtils.dpToPx(pad), DensityUtils.dpToPx(pad), DensityUtils.dpToPx(pad), 0);
        return Unit.INSTANCE;
    }
}
