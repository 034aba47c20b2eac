/*
 * Response body for the pop-up list, filled by Gson from the "message_list" JSON field. Equality,
 * hash and text form depend only on that list; a missing list hashes to 0.
 */
package app.alert.helper;

import com.talnomex.android.features.alert.helper.PopUpsRespModal;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PopUpsResp {

    @Override
    public String toString() {
        return "PopUpsResp(list=" + this.list + ")";
    }

    @Override
    public int hashCode() {
        List<PopUpsRespModal> list = this.list;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PopUpsResp) {
                PopUpsResp resp = (PopUpsResp) other;
                if (Intrinsics.areEqual(this.list, resp.list)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Declared null and filled by Gson through reflection, so it stays null when the JSON has no
     * message_list; getMessages can return null.
     */
    @SerializedName("message_list")
    public final List<PopUpsRespModal> list = null;

    /** The pop-ups under the name the callers read. */
    public final List<PopUpsRespModal> getMessages() {
        return this.list;
    }
}
