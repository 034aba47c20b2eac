/*
 * Holds one flag that Gson fills from the JSON key "pop_recommend_user" and that moves between
 * Android components as a Parcelable. In the Parcel the flag is a single int, 1 for true and 0 for
 * false. Equality, hash and text form depend on that flag alone.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StrategyInfo implements Parcelable {

    @SerializedName("pop_recommend_user")
    public final boolean recommendPop;

    public static final Creator<StrategyInfo> CREATOR = new Creator<StrategyInfo>() {
        @Override
        public StrategyInfo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Any non-zero int reads as true, which matches the 1 that writeToParcel writes for
            // true.
            return new StrategyInfo(in.readInt() != 0);
        }

        @Override
        public StrategyInfo[] newArray(int size) {
            return new StrategyInfo[size];
        }
    };

    /**
     * With no arguments the flag defaults to false, and Gson can call this constructor.
     */
    public StrategyInfo() {
        this(false);
    }

    public StrategyInfo(boolean recommendPop) {
        this.recommendPop = recommendPop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StrategyInfo) {
                StrategyInfo info = (StrategyInfo) o;
                if (recommendPop == info.recommendPop) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equal instances share the same flag, so they also share the same hash, 1 or 0.
        return recommendPop ? 1 : 0;
    }

    @Override
    public String toString() {
        return "StrategyInfo(recommendPop=" + recommendPop + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(recommendPop ? 1 : 0);
    }

}
