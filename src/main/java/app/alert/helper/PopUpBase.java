package app.alert.helper;

import j0.t.d.k;

import java.util.Map;

public final class PopUpBase {

    /**
     * Exact, case-sensitive match on path. No other path counts as a level-up.
     */
    public final boolean isLevelUp() {
        return k.a(this.path, "levelUp");
    }

    /**
     * id, type and path must be non-null. params and popCallback may be null.
     */
    public PopUpBase(String id, String type, String path,
            Map<String, ? extends Object> params, j0.t.c.a<j0.m> popCallback) {
        k.e(id, "id");
        k.e(type, "type");
        k.e(path, "path");
        this.id = id;
        this.type = type;
        this.path = path;
        this.params = (Map<String, Object>) params;
        this.popCallback = popCallback;
    }

    // Falls back to null for params (mask bit 8) and popCallback (mask bit 16).
    public PopUpBase(String id, String type, String path, Map params, j0.t.c.a popCallback, int mask) {
        // For example, mask 24 drops both, mask 0 keeps both, and other bits are ignored.
        this(id, type, path, (mask & 8) != 0 ? null : params, (mask & 16) != 0 ? null : popCallback);
    }

    /**
     * Equality includes popCallback. Two pop-ups with the same data but different callback objects
     * differ unless the callback's equals says otherwise.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PopUpBase) {
                PopUpBase popUp = (PopUpBase) other;
                if (k.a(this.id, popUp.id) && k.a(this.type, popUp.type)
                        && k.a(this.path, popUp.path) && k.a(this.params, popUp.params)
                        && k.a(this.popCallback, popUp.popCallback)) {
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
        // A 31-multiplier fold over the same five fields that equals compares. With all fields
        // null the hash is 0.
        int hash = (id != null ? id.hashCode() : 0) * 31;
        String type = this.type;
        hash = (hash + (type != null ? type.hashCode() : 0)) * 31;
        String path = this.path;
        hash = (hash + (path != null ? path.hashCode() : 0)) * 31;
        Map<String, Object> params = this.params;
        hash = (hash + (params != null ? params.hashCode() : 0)) * 31;
        j0.t.c.a<j0.m> popCallback = this.popCallback;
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

    public final j0.t.c.a<j0.m> popCallback;
}
