package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Account switches the server sends with the profile and after payments. first and second are
 * the IM session type and call mode; profileDone tells whether the basic profile is filled in.
 */
public final class UserProps implements Parcelable {
    public static final Creator<UserProps> CREATOR = new UserPropsCreator();

    @SerializedName("first")
    public final int first;
    @SerializedName("second")
    public final int second;
    @SerializedName("recommend_shown")
    public final boolean recommendShown;
    @SerializedName("profile_done")
    public final boolean profileDone;
    /** Free calls left and the seconds each may last; 0 when the server sends none (not parceled). */
    @SerializedName("free_call_count")
    public int freeCallCount;
    @SerializedName("free_call_duration")
    public int freeCallDuration;

    public UserProps(int first, int second, boolean recommendShown, boolean profileDone) {
        this.first = first;
        this.second = second;
        this.recommendShown = recommendShown;
        this.profileDone = profileDone;
    }

    public static final class UserPropsCreator implements Creator<UserProps> {
        @Override
        public UserProps createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes.
            return new UserProps(in.readInt(), in.readInt(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public UserProps[] newArray(int size) {
            return new UserProps[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.first);
        parcel.writeInt(this.second);
        parcel.writeInt(this.recommendShown ? 1 : 0);
        parcel.writeInt(this.profileDone ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserProps)) {
            return false;
        }
        UserProps props = (UserProps) other;
        return this.first == props.first && this.second == props.second
                && this.recommendShown == props.recommendShown && this.profileDone == props.profileDone;
    }

    @Override
    public int hashCode() {
        return ((this.first * 31 + this.second) * 31 + (this.recommendShown ? 1 : 0)) * 31 + (this.profileDone ? 1 : 0);
    }

    @Override
    public String toString() {
        return "UserProps(first=" + this.first + ", second=" + this.second + ", recommendShown=" + this.recommendShown + ", profileDone=" + this.profileDone + ")";
    }
}
