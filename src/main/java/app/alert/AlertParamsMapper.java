/*
 * Fills a parameter map for a common alert, storing the alert info under "alertInfo" and the
 * overlay flag under "image_overlay" and replacing any earlier values for those keys.
 */
package app.alert;

import com.talnomex.android.features.alert.CommonAlertInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class AlertParamsMapper extends Lambda implements kotlin.jvm.functions.Function1 {

    @Override
    public Object invoke(Object value) {
        Map $receiver = (Map) value;
        // A null map throws here before either key is written.
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        $receiver.put("alertInfo", alertInfo);
        $receiver.put("image_overlay", imageOverlay);
        return kotlin.Unit.INSTANCE;
    }

    public AlertParamsMapper(CommonAlertInfo alertInfo, boolean imageOverlay) {
        super(1);
        this.alertInfo = alertInfo;
        this.imageOverlay = imageOverlay;
    }

    public final CommonAlertInfo alertInfo;
    public final boolean imageOverlay;

}
