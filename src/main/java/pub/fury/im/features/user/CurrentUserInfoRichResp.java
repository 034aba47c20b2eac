/*
 * Bundles the current user's profile response: the rich user record, an optional photo list, three
 * counts, phone and Facebook binding flags, props, an active status, a strategy object and
 * registration step data, all mapped by Gson. Parceling nests the formats of UserInfoRich,
 * PhotoInfo, UserProps and StrategyInfo inside its own. Each of those types must read back exactly
 * what it wrote, or every later field here is misread. The write and read sequences share one
 * fixed order of twelve fields.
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

public final class CurrentUserInfoRichResp implements Parcelable {
    @SerializedName("user_info")
    public final UserInfoRich userInfo;
    @SerializedName("photo_list")
    public final List<PhotoInfo> photoList;

    @SerializedName("like_num")
    public final int likeNum;
    @SerializedName("like_me_num")
    public final int likeMeNum;
    @SerializedName("friend_num")
    public final int friendNum;

    @SerializedName("is_bind_phone")
    public final boolean isBindPhone;
    @SerializedName("is_bind_facebook")
    public final boolean isBindFacebook;

    @SerializedName("props")
    public final UserProps props;
    @SerializedName("active_status")
    public final int activeStatus;

    @SerializedName("strategy")
    public final StrategyInfo strategy;

    @SerializedName("register_step_type")
    public final String registerStepType;
    @SerializedName("register_step_status")
    public final int registerStepStatus;

    /**
     * userInfo, props, strategy and registerStepType throw when null, while photoList may be null.
     * The parameters put props before the two binding flags, matching the parcel order rather than
     * the field declarations.
     */
    public CurrentUserInfoRichResp(UserInfoRich userInfo, List<PhotoInfo> photoList, int likeNum, int likeMeNum, int friendNum, UserProps props, boolean isBindPhone, boolean isBindFacebook, int activeStatus, StrategyInfo strategy, String registerStepType, int registerStepStatus) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        Intrinsics.checkNotNullParameter(props, "props");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        Intrinsics.checkNotNullParameter(registerStepType, "registerStepType");

        this.userInfo = userInfo;
        this.photoList = photoList;
        this.likeNum = likeNum;
        this.likeMeNum = likeMeNum;
        this.friendNum = friendNum;
        this.props = props;
        this.isBindPhone = isBindPhone;
        this.isBindFacebook = isBindFacebook;
        this.activeStatus = activeStatus;
        this.strategy = strategy;
        this.registerStepType = registerStepType;
        this.registerStepStatus = registerStepStatus;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Nested objects are written in place with flags 0, with no type tag or length before
        // them, so the creator must call the matching CREATOR at the same position.
        this.userInfo.writeToParcel(parcel, 0);
        List photos = this.photoList;
        // A null photo list is written as a single 0; otherwise beginList gets the marker 1 and
        // each PhotoInfo is written in turn.
        if (photos != null) {
            Iterator iterator = TextFormatter.beginList(parcel, 1, photos);

            while (iterator.hasNext()) {
                PhotoInfo photo = (PhotoInfo) iterator.next();
                photo.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        parcel.writeInt(this.likeNum);
        parcel.writeInt(this.likeMeNum);
        parcel.writeInt(this.friendNum);
        this.props.writeToParcel(parcel, 0);
        // The booleans travel as the ints 1 or 0, and the creator turns them back by comparing
        // against 0.
        parcel.writeInt(this.isBindPhone ? 1 : 0);
        parcel.writeInt(this.isBindFacebook ? 1 : 0);
        parcel.writeInt(this.activeStatus);
        this.strategy.writeToParcel(parcel, 0);
        // The constructor rejects a null registerStepType, so a string that reads back as null
        // here would make rebuilding the object throw.
        parcel.writeString(this.registerStepType);
        parcel.writeInt(this.registerStepStatus);
    }

    public static final Creator<CurrentUserInfoRichResp> CREATOR = new Parcelable.Creator<CurrentUserInfoRichResp>() {
        @Override
        public CurrentUserInfoRichResp[] newArray(int size) {
            return new CurrentUserInfoRichResp[size];
        }

        @Override
        public CurrentUserInfoRichResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");

            // The nested reads must come in the write order: user info, the photo list, three
            // ints, props, two flags, status, strategy, then the step fields.
            UserInfoRich userInfo = UserInfoRich.CREATOR.createFromParcel(in);
            ArrayList photoList = null;
            // A marker of 0 leaves photoList null; otherwise the next int is the photo count, and
            // PhotoInfo.CREATOR reads that many entries.
            if (in.readInt() != 0) {
                int size = in.readInt();
                photoList = new ArrayList(size);

                while (size != 0) {
                    photoList.add(PhotoInfo.CREATOR.createFromParcel(in));
                    --size;
                }
            }
            int likeNum = in.readInt();
            int likeMeNum = in.readInt();
            int friendNum = in.readInt();

            UserProps props = UserProps.CREATOR.createFromParcel(in);

            // Any nonzero int reads as true, not only 1.
            boolean isBindPhone = false;
            if (in.readInt() != 0) {
                isBindPhone = true;
            }

            boolean isBindFacebook = false;
            if (in.readInt() != 0) {
                isBindFacebook = true;
            }
            int activeStatus = in.readInt();

            StrategyInfo strategy = StrategyInfo.CREATOR.createFromParcel(in);

            String step = in.readString();
            int stepStatus = in.readInt();

            // Arguments follow the constructor order, with props ahead of the two flags.
            return new CurrentUserInfoRichResp(userInfo, photoList, likeNum, likeMeNum, friendNum, props, isBindPhone, isBindFacebook, activeStatus, strategy, step, stepStatus);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CurrentUserInfoRichResp) {
                CurrentUserInfoRichResp currentUserInfoRichResp = (CurrentUserInfoRichResp) o;
                if (Intrinsics.areEqual(this.userInfo, currentUserInfoRichResp.userInfo) && Intrinsics.areEqual(this.photoList, currentUserInfoRichResp.photoList) && this.likeNum == currentUserInfoRichResp.likeNum && this.likeMeNum == currentUserInfoRichResp.likeMeNum && this.friendNum == currentUserInfoRichResp.friendNum && Intrinsics.areEqual(this.props, currentUserInfoRichResp.props) && this.isBindPhone == currentUserInfoRichResp.isBindPhone && this.isBindFacebook == currentUserInfoRichResp.isBindFacebook && this.activeStatus == currentUserInfoRichResp.activeStatus && Intrinsics.areEqual(this.strategy, currentUserInfoRichResp.strategy) && Intrinsics.areEqual(this.registerStepType, currentUserInfoRichResp.registerStepType)
                        && this.registerStepStatus == currentUserInfoRichResp.registerStepStatus ) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        UserInfoRich info = this.userInfo;
        // userInfo is null-guarded here, while props and strategy are called directly. The
        // constructor rejects null for all three, so neither path throws on a constructed
        // instance.
        int result = info != null ? info.hashCode() : 0;
        result *= 31;
        List photos = this.photoList;
        // Fields are folded with the multiplier 31 in constructor order, so props comes before the
        // flags, and each boolean adds 1 or 0.
        result = ((((((result + (photos != null ? photos.hashCode() : 0)) * 31 + this.likeNum) * 31 + this.likeMeNum) * 31 + this.friendNum) * 31 + this.props.hashCode()) * 31);

        result = (result + (this.isBindPhone ? 1 : 0)) * 31;
        result = (result + (this.isBindFacebook ? 1 : 0)) * 31;
        result = ((result + this.activeStatus) * 31 + this.strategy.hashCode()) * 31;

        String stepType = this.registerStepType;
        return (result + (stepType != null ? stepType.hashCode() : 0)) * 31 + this.registerStepStatus;
    }

    @Override
    public String toString() {
        // Every field except the last is appended directly; registerStepStatus is passed to
        // closeWithInt together with the closing ")".
        return TextFormatter.closeWithInt(TextFormatter.startBuilder("CurrentUserInfoRichResp(userInfo=").append(this.userInfo).append(", photoList=").append(this.photoList).append(", likeNum=").append(this.likeNum).append(", likeMeNum=").append(this.likeMeNum).append(", friendNum=").append(this.friendNum).append(", props=").append(this.props).append(", isBindPhone=").append(this.isBindPhone).append(", isBindFacebook=").append(this.isBindFacebook).append(", activeStatus=").append(this.activeStatus).append(", strategy=").append(this.strategy).append(", registerStepType=").append(this.registerStepType).append(", registerStepStatus="), this.registerStepStatus, ")");
    }

}
