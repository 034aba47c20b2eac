/*
 * Carries one nickname string from a JSON response and parcels it as a single string. Equality,
 * hashing and toString all depend only on that string. A null nickname hashes to 0 and equals only
 * another null nickname.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RandomNicknameResp implements Parcelable {

    @SerializedName("nickname")
    public final String nickname;

    public RandomNicknameResp(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This string, which may be null, is the whole parcel payload; readString in the creator
        // returns null when null was written.
        parcel.writeString(this.nickname);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RandomNicknameResp) && Intrinsics.areEqual(this.nickname, ((RandomNicknameResp) obj).nickname);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String nickname = this.nickname;
        if (nickname != null) {
            return nickname.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RandomNicknameResp(nickname=");
        builder.append(this.nickname);
        builder.append(")");
        return builder.toString();
    }

    public static final class RandomNicknameRespCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote.
            return new RandomNicknameResp(in.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new RandomNicknameResp[size];
        }
    }

    public static final Parcelable.Creator<RandomNicknameResp> CREATOR = new RandomNicknameRespCreator();
}
