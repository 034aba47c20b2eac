/*
 * Wraps a single UserProps value from the props JSON key and parcels it by delegating straight to
 * UserProps, adding no flag or marker of its own. The nested creator reads it back through
 * UserProps.CREATOR, so this parcel has exactly the layout of UserProps.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PropsResp implements Parcelable {

    @SerializedName("props")
    public final UserProps props;

    public PropsResp(UserProps props) {
        this.props = props;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // props must be non-null here because it is dereferenced directly; unlike hashCode, this
        // path has no null case and writes no presence flag.
        this.props.writeToParcel(parcel, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PropsResp) && Intrinsics.areEqual(this.props, ((PropsResp) obj).props);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null props hashes to 0, matching equals, where two null props compare equal.
        UserProps userProps = this.props;
        if (userProps != null) {
            return userProps.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PropsResp(props=");
        builder.append(this.props);
        builder.append(")");
        return builder.toString();
    }

    public static final class PropsTempCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            return new PropsResp(UserProps.CREATOR.createFromParcel(in));
        }

        @Override
        public Object[] newArray(int size) {
            return new PropsResp[size];
        }
    }

    public static final Parcelable.Creator<PropsResp> CREATOR = new PropsTempCreator();
}
