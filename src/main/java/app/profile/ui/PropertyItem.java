/*
 * Value holder for one selectable option: a non-null name and a mutable checked flag, with
 * equality and hashing over both.
 */
package app.profile.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PropertyItem {
    public final String name;
    public boolean checkedStatus;

    public PropertyItem(String str, boolean z) {
        // Throws at construction on a null name, so name is never null afterwards.
        Intrinsics.checkNotNullParameter(str, "name");
        this.name = str;
        this.checkedStatus = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PropertyItem) {
                PropertyItem propertyItem = (PropertyItem) obj;
                if (!Intrinsics.areEqual(this.name, propertyItem.name) || this.checkedStatus != propertyItem.checkedStatus) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean z = this.checkedStatus;
        // Example: the name "a" hashes to 97; times 31 is 3007, plus 1 when checked gives 3008.
        // Flipping checkedStatus therefore changes the hash.
        int i2 = z ? 1 : 0;
        return hashCode + i2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PropertyItem(name=");
        sb.append(this.name);
        sb.append(", checkedStatus=");
        return sb.append(this.checkedStatus).append(")").toString();
    }
}
