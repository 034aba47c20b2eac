/*
 * Holds one file path, filled by Gson from the JSON key "path", and passes it through a Parcel as
 * that single string. Equality, hash and text form depend only on the path.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UploadFileResp implements Parcelable {

    @SerializedName("path")
    public final String path;

    public static final Creator<UploadFileResp> CREATOR = new Creator<UploadFileResp>() {
        @Override
        public UploadFileResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The path is read back in the same single-string form that writeToParcel writes. A
            // null read is refused by the constructor's check.
            return new UploadFileResp(in.readString());
        }

        @Override
        public UploadFileResp[] newArray(int size) {
            return new UploadFileResp[size];
        }
    };

    public UploadFileResp(String path) {
        // A null path is rejected here, so every instance built this way holds a path.
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UploadFileResp) {
                UploadFileResp resp = (UploadFileResp) o;
                if (Intrinsics.areEqual(path, resp.path)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String path = this.path;
        // A null path would hash to 0, although the constructor rejects a null path.
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UploadFileResp(path=" + path + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(path);
    }

}
