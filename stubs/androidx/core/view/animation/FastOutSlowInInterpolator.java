package androidx.core.view.animation;

/**
 * Stand-in: the material pull-to-refresh header (io.github.scwang90 refresh-header-material, every served
 * version) was built against an early AndroidX that kept this interpolator here; it now lives in
 * androidx.interpolator, which this hands on to.
 */
public class FastOutSlowInInterpolator extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
