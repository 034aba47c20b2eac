/*
 * One selectable answer to an emotional question, with an id and text from Gson and a mutable
 * checked flag that has no @SerializedName key. All three fields travel through parcels, the flag
 * as an int. EmotionalQA parcels lists of these by calling this writer and creator for each
 * answer.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import shared.helper.text.format.TextFormatter;

public final class EmotionAnswer implements Parcelable {
    @SerializedName("id")
    public final String answerId;
    @SerializedName("text")
    public final String text;
    /**
     * This is the only mutable field. Because equals and hashCode include it, toggling it changes
     * both results for the same object.
     */
    public boolean checked = false;

    /**
     * The title parameter is stored as text; id and title throw when null.
     */
    public EmotionAnswer(String id, String title, boolean checked) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");

        this.answerId = id;
        this.text = title;
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.answerId);
        parcel.writeString(this.text);
        // checked is written as 1 or 0, and the creator treats any nonzero int as true.
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public static final Parcelable.Creator<EmotionAnswer> CREATOR = new Parcelable.Creator<EmotionAnswer>() {
        public EmotionAnswer[] newArray(int size) {
            return new EmotionAnswer[size];
        }

        public EmotionAnswer createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads the id, the text and then the flag, in the order they were written.
            return new EmotionAnswer(in.readString(), in.readString(), in.readInt() != 0);
        }
    };

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EmotionAnswer) {
                EmotionAnswer emotionAnswer = (EmotionAnswer) o;
                if (Intrinsics.areEqual(this.answerId, emotionAnswer.answerId) && Intrinsics.areEqual(this.text, emotionAnswer.text) && this.checked == emotionAnswer.checked) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String value = this.answerId;
        // Folds answerId and text with the multiplier 31, so a checked answer's hash is exactly 1
        // more than the same answer unchecked.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.text;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        return result + (this.checked ? 1 : 0);
    }

    public String toString() {
        return TextFormatter.closeWithBoolean(TextFormatter.startBuilder("EmotionAnswer(id=").append(this.answerId).append(", title=").append(this.text).append(", checkedStatus="), this.checked, ")");
    }
}
