/*
 * Represents a gift entry: a gift id, the sender's UserInfoBrief and a count, read by Gson from
 * snake_case JSON keys and carried between Android components as a Parcel. writeToParcel emits the
 * id, then the nested UserInfoBrief inline through its own writeToParcel, then the count. The
 * creator reads the parcel back in that same sequence. equals and hashCode cover all three fields.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class GiftRecord implements Parcelable {
    public static final Creator<GiftRecord> CREATOR = new GiftRecordCreator();

    @SerializedName("gift_id")
    public final String giftId;
    @SerializedName("sender_user_info")
    public final UserInfoBrief senderUserInfo;
    @SerializedName("num")
    public final int num;

    public static final class GiftRecordCreator implements Creator<GiftRecord> {
        @Override
        public GiftRecord createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The nested record is read inline with no presence marker, so its creator must
            // consume exactly the bytes its writer produced; otherwise the trailing readInt picks
            // up the wrong value.
            return new GiftRecord(in.readString(), UserInfoBrief.CREATOR.createFromParcel(in), in.readInt());
        }

        @Override
        public GiftRecord[] newArray(int size) {
            return new GiftRecord[size];
        }

    }

    @Override
    public String toString() {
        return "GiftRecord(giftId=" + this.giftId + ", senderUserInfo=" + this.senderUserInfo + ", num=" + this.num + ")";
    }

    @Override
    public int hashCode() {
        String str = this.giftId;

        int i = 0;
        int result = (str != null ? str.hashCode() : 0) * 31;
        UserInfoBrief userInfoBrief = this.senderUserInfo;
        if (userInfoBrief != null) {
            i = userInfoBrief.hashCode();
        }
        // Folds the three fields with the 31 multiplier and wraps on int overflow: with hashes g
        // and u and num 2, the result is (g * 31 + u) * 31 + 2.
        return ((result + i) * 31) + this.num;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GiftRecord) {
                GiftRecord giftRecord = (GiftRecord) other;
                if (Intrinsics.areEqual(this.giftId, giftRecord.giftId) && Intrinsics.areEqual(this.senderUserInfo, giftRecord.senderUserInfo)) {
                    if (this.num == giftRecord.num) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public GiftRecord(String giftId, UserInfoBrief senderUserInfo, int num) {
        Intrinsics.checkNotNullParameter(giftId, "giftId");
        Intrinsics.checkNotNullParameter(senderUserInfo, "senderUserInfo");
        this.giftId = giftId;
        this.senderUserInfo = senderUserInfo;
        this.num = num;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.giftId);
        // senderUserInfo is dereferenced here without a null check, because the constructor
        // requires it to be non-null.
        this.senderUserInfo.writeToParcel(parcel, 0);
        parcel.writeInt(this.num);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
