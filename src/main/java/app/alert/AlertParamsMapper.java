package app.alert;

import com.talnomex.android.features.alert.CommonAlertInfo;

import j0.t.d.k;
import j0.t.d.l;

import java.util.Map;

/**
 * Fills a parameter map with the alert info and the overlay flag.
 */
public final class AlertParamsMapper extends l implements j0.t.c.l {

    @Override
    public Object i(Object value) {
        Map $receiver = (Map) value;
        k.e($receiver, "$receiver");
        // put replaces any earlier values under these two keys.
        $receiver.put("alertInfo", alertInfo);
        $receiver.put("image_overlay", imageOverlay);
        return j0.m.a;
    }

    public AlertParamsMapper(CommonAlertInfo alertInfo, boolean imageOverlay) {
        super(1);
        this.alertInfo = alertInfo;
        this.imageOverlay = imageOverlay;
    }

    public final CommonAlertInfo alertInfo;
    public final boolean imageOverlay;

}
