/*
 * A question with an id, text and an optional list of EmotionAnswer choices, mapped by Gson from
 * "id", "text" and "sub". Parceling writes the two strings, then a marker int, then each answer
 * through EmotionAnswer's own writer when a list exists. The creator reads everything back in that
 * order. Because answers carry a mutable checked flag, a question's equality and hash change as
 * its answers are ticked.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shared.helper.text.format.TextFormatter;

public final class EmotionalQA implements Parcelable {
    @SerializedName("id")
    public final String questionId;
    @SerializedName("text")
    public final String text;
    @SerializedName("sub")
    public final List<EmotionAnswer> answers;

    /**
     * id and question throw when null, while answers may be null and is stored as given.
     */
    public EmotionalQA(String id, String question, List<EmotionAnswer> answers) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(question, "question");
        this.questionId = id;
        this.text = question;
        this.answers = answers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.questionId);
        parcel.writeString(this.text);
        List<EmotionAnswer> list = this.answers;
        // A null answer list is written as a single 0 so the creator keeps it null. Otherwise
        // beginList gets the marker 1 and the list, and each answer writes its id, text and flag.
        if (list != null) {
            Iterator iterator = TextFormatter.beginList(parcel, 1, list);

            while(iterator.hasNext()) {
                EmotionAnswer answer = (EmotionAnswer)iterator.next();
                answer.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    public static final Creator<EmotionalQA> CREATOR = new Creator<EmotionalQA>() {
        public EmotionalQA[] newArray(int size) {
            return new EmotionalQA[size];
        }

        public EmotionalQA createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            String id = in.readString();
            String question = in.readString();
            ArrayList list = null;
            // A nonzero marker means the next int is the answer count, followed by that many
            // EmotionAnswer records; a marker of 0 returns a question with a null list.
            if (in.readInt() != 0) {
                int size = in.readInt();

                list = new ArrayList(size);
                while(size != 0) {
                    list.add(EmotionAnswer.CREATOR.createFromParcel(in));
                    --size;
                }
            }

            return new EmotionalQA(id, question, list);
        }
    };


    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EmotionalQA) {
                EmotionalQA emotionalQA = (EmotionalQA)o;
                if (Intrinsics.areEqual(this.questionId, emotionalQA.questionId) && Intrinsics.areEqual(this.text, emotionalQA.text) && Intrinsics.areEqual(this.answers, emotionalQA.answers)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds questionId, text and answers with the multiplier 31, and null values add 0. An
        // empty answer list adds 1, since the List contract hashes an empty list to 1.
        String value = this.questionId;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.text;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List list = this.answers;
        return result + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        // The text is labelled question in this output, not by its JSON key.
        return TextFormatter.closeWithObject(TextFormatter.startBuilder("EmotionalQA(id=").append(this.questionId).append(", question=").append(this.text).append(", answers="), this.answers, ")");
    }
}
