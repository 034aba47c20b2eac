/*
 * Value type for one pop-up: id, type and path are required strings, while params and popCallback
 * may be null. equals and hashCode compare all five fields. Two pop-ups with equal strings and
 * params but different callback objects are therefore unequal. isLevelUp classifies a pop-up by
 * its path alone.
 */
package app.alert.helper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PopUpBase {

    /**
     * Only path is checked, and the match is case-sensitive, so "LevelUp" gives false and type is
     * never consulted.
     */
    public final boolean isLevelUp() {
        return Intrinsics.areEqual(this.path, "levelUp");
    }

    public PopUpBase(String id, String type, String path,
            Map<String, ? extends Object> params, kotlin.jvm.functions.Function0<kotlin.Unit> popCallback) {
        // Null id, type or path throws here; params and popCallback are accepted as null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(path, "path");
        this.id = id;
        this.type = type;
        this.path = path;
        // The caller's map is stored by reference, so later changes to it show through params.
        this.params = (Map<String, Object>) params;
        this.popCallback = popCallback;
    }

    /** A pop-up without a callback. */
    public PopUpBase(String id, String type, String path, Map<String, ? extends Object> params) {
        this(id, type, path, params, null);
    }

    // Falls back to null for params (mask bit 8) and popCallback (mask bit 16).
    public PopUpBase(String id, String type, String path, Map params, kotlin.jvm.functions.Function0 popCallback, int mask) {
        // Example: mask 24 sets both bits and drops params and callback; mask 8 keeps the callback
        // and drops params; mask 0 keeps both.
        this(id, type, path, (mask & 8) != 0 ? null : params, (mask & 16) != 0 ? null : popCallback);
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true before any field is compared; a non-PopUpBase or null argument
        // falls through to false.
        if (this != other) {
            if (other instanceof PopUpBase) {
                PopUpBase popUp = (PopUpBase) other;
                if (Intrinsics.areEqual(this.id, popUp.id) && Intrinsics.areEqual(this.type, popUp.type)
                        && Intrinsics.areEqual(this.path, popUp.path) && Intrinsics.areEqual(this.params, popUp.params)
                        && Intrinsics.areEqual(this.popCallback, popUp.popCallback)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Each field's hash is added and the running total multiplied by 31, so field order
        // matters and null fields add 0; with every field null the result is 0.
        int hash = (id != null ? id.hashCode() : 0) * 31;
        String type = this.type;
        hash = (hash + (type != null ? type.hashCode() : 0)) * 31;
        String path = this.path;
        hash = (hash + (path != null ? path.hashCode() : 0)) * 31;
        Map<String, Object> params = this.params;
        hash = (hash + (params != null ? params.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<kotlin.Unit> popCallback = this.popCallback;
        // The callback's own hashCode takes part, so it must agree with equals, which also
        // compares callbacks.
        return hash + (popCallback != null ? popCallback.hashCode() : 0);
    }

    @Override
    public String toString() {

        return "PopUpBase(id=" + this.id + ", type=" + this.type + ", path=" + this.path
                + ", params=" + this.params + ", popCallback=" + this.popCallback + ")";
    }

    public final String id;

    public final String type;

    public final String path;

    public final Map<String, Object> params;

    public final kotlin.jvm.functions.Function0<kotlin.Unit> popCallback;
}
