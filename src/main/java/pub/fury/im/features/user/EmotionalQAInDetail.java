/*
 * Holds one question and its answer as an immutable value that Gson fills from the "question" and
 * "answer" JSON keys and that Android can pass between components as a Parcel. The parcel layout
 * is two strings, question then answer, and createFromParcel reads them back in that same order.
 * equals and hashCode both use exactly these two fields, so equal objects always hash alike.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class EmotionalQAInDetail implements Parcelable {
    /**
     * Android requires a public static field named CREATOR on every Parcelable and uses it to
     * rebuild instances from a Parcel.
     */
    public static final Creator<EmotionalQAInDetail> CREATOR = new EmotionalQAInDetailCreator();

    @SerializedName("question")
    public final String question;
    @SerializedName("answer")
    public final String answer;

    public static final class EmotionalQAInDetailCreator implements Creator<EmotionalQAInDetail> {
        @Override
        public EmotionalQAInDetail createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the first string read becomes question
            // and the second answer, matching the order writeToParcel uses.
            return new EmotionalQAInDetail(in.readString(), in.readString());
        }

        @Override
        public EmotionalQAInDetail[] newArray(int size) {
            return new EmotionalQAInDetail[size];
        }

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EmotionalQAInDetail(question=");
        sb.append(this.question);
        sb.append(", answers=");
        String str = this.answer;
        sb.append(str);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        String str = this.question;
        int i = 0;
        // Mixes the fields with the 31 multiplier, and a null field counts as 0; for question "a"
        // (hash 97) and a null answer the result is 97 * 31 + 0 = 3007.
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.answer;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return result + i;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EmotionalQAInDetail) {
                EmotionalQAInDetail emotionalQAInDetail = (EmotionalQAInDetail) other;
                if (Intrinsics.areEqual(this.question, emotionalQAInDetail.question) && Intrinsics.areEqual(this.answer, emotionalQAInDetail.answer)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public EmotionalQAInDetail(String question, String answer) {
        Intrinsics.checkNotNullParameter(question, "question");
        this.question = question;
        this.answer = answer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.question);
        parcel.writeString(this.answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
