/*
 * Epoxy model for one feed entry that adds, on top of FeedEpoxyModel's fields, the value equality,
 * hashing, debug checks and optional listener slots Epoxy works with. Epoxy compares models with
 * equals and hashCode to decide whether a row must be rebound. The pre- and post-bind hooks check
 * that the state has not changed since the model was added to a controller. The holder it creates
 * is a FeedViewHolder, and unbind leaves the views as they are.
 */
package app.feed.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.user.PhotoInfo;

public class FeedEpoxyModel_ extends FeedEpoxyModel implements GeneratedModel, FeedListener {
    /**
     * Optional Epoxy lifecycle listeners; equals only checks whether each one is set, and hashCode
     * does not read them at all.
     */
    public OnModelBoundListener<FeedEpoxyModel_, FeedViewHolder> onModelBoundListener;
    public OnModelUnboundListener<FeedEpoxyModel_, FeedViewHolder> onModelUnboundListener;
    public OnModelVisibilityStateChangedListener<FeedEpoxyModel_, FeedViewHolder> onModelVisibilityStateChangedListener;
    public OnModelVisibilityChangedListener<FeedEpoxyModel_, FeedViewHolder> onModelVisibilityChangedListener;

    public FeedEpoxyModel_() {
    }

    /**
     * Runs before binding: Epoxy compares the model's current state with the state recorded when
     * it was added and throws with this message if a field changed in between.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int position) {
        FeedViewHolder holder = (FeedViewHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Adds the model first, then records its state for the debug checks in the bind hooks, so
     * fields must not change once addTo returns.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    /**
     * Overridden only so the call returns this model and id(...) can be chained.
     */
    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Leaves the views untouched, so whatever was bound stays on the holder until it is bound
     * again.
     */
    @Override
    public void unbind(FeedViewHolder holder) {
    }

    @Override
    public FeedViewHolder createNewHolder(ViewParent parent) {
        return new FeedViewHolder();
    }

    /**
     * Field-by-field equality that Epoxy uses to diff models: superclass state first, then the
     * listener slots by presence, then every feed field, where a null field equals only another
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Anything that is not a FeedEpoxyModel_ is unequal, even another FeedEpoxyModel.
        if (!(o instanceof FeedEpoxyModel_)) {
            return false;
        }
        // super.equals covers the base Epoxy state, such as the id and layout, so models that
        // differ there never match.
        if (!super.equals(o)) {
            return false;
        }
        FeedEpoxyModel_ other = (FeedEpoxyModel_) o;
        // Listeners must be set or unset alike on both models
        if ((this.onModelBoundListener == null ? 1 : 0) != (other.onModelBoundListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.onModelUnboundListener == null ? 1 : 0) != (other.onModelUnboundListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null ? 1 : 0) != (other.onModelVisibilityStateChangedListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null ? 1 : 0) != (other.onModelVisibilityChangedListener == null ? 1 : 0)) {
            return false;
        }
        // Primitive fields compare with !=, and strings and the list use equals, so two image
        // lists match when they hold equal PhotoInfo elements in the same order.
        if (this.feedId != other.feedId) {
            return false;
        }
        String str = this.content;
        if (str != null) {
            if (!str.equals(other.content)) {
                return false;
            }
        } else if (other.content != null) {
            return false;
        }
        String str2 = this.nickname;
        if (str2 != null) {
            if (!str2.equals(other.nickname)) {
                return false;
            }
        } else if (other.nickname != null) {
            return false;
        }
        String str3 = this.avatarurl;
        if (str3 != null) {
            if (!str3.equals(other.avatarurl)) {
                return false;
            }
        } else if (other.avatarurl != null) {
            return false;
        }
        if (this.canCheckDetail != other.canCheckDetail) {
            return false;
        }
        if (this.sex != other.sex) {
            return false;
        }
        String str4 = this.heightStr;
        if (str4 != null) {
            if (!str4.equals(other.heightStr)) {
                return false;
            }
        } else if (other.heightStr != null) {
            return false;
        }
        String str5 = this.occupationStr;
        if (str5 != null) {
            if (!str5.equals(other.occupationStr)) {
                return false;
            }
        } else if (other.occupationStr != null) {
            return false;
        }
        String str6 = this.astrologyStr;
        if (str6 != null) {
            if (!str6.equals(other.astrologyStr)) {
                return false;
            }
        } else if (other.astrologyStr != null) {
            return false;
        }
        List<PhotoInfo> list = this.imageUrlList;
        if (list != null) {
            if (!list.equals(other.imageUrlList)) {
                return false;
            }
        } else if (other.imageUrlList != null) {
            return false;
        }
        if (this.showSayHiBtn != other.showSayHiBtn) {
            return false;
        }
        if (this.canStartChat != other.canStartChat) {
            return false;
        }
        String str7 = this.timeStr;
        if (str7 != null) {
            if (!str7.equals(other.timeStr)) {
                return false;
            }
        } else if (other.timeStr != null) {
            return false;
        }
        if (this.thumbUpCount != other.thumbUpCount) {
            return false;
        }
        if (this.thumbUpStatus != other.thumbUpStatus) {
            return false;
        }
        if (this.vipStatus != other.vipStatus) {
            return false;
        }
        if (this.humanAuthStatus != other.humanAuthStatus) {
            return false;
        }
        if (this.canShowMore != other.canShowMore) {
            return false;
        }
        // Click callbacks compare with their own equals, which is identity for function objects
        // that don't override it, so a model rebuilt with a new callback instance counts as
        // different.
        Function1<? super Boolean, Unit> onThumbUpClick = this.onThumbUpClick;
        if (onThumbUpClick != null) {
            if (!onThumbUpClick.equals(other.onThumbUpClick)) {
                return false;
            }
        } else if (other.onThumbUpClick != null) {
            return false;
        }
        Function0<Unit> onAvatarClick = this.onAvatarClick;
        if (onAvatarClick != null) {
            if (!onAvatarClick.equals(other.onAvatarClick)) {
                return false;
            }
        } else if (other.onAvatarClick != null) {
            return false;
        }
        Function1<? super Integer, Unit> onImageClick = this.onImageClick;
        if (onImageClick != null) {
            if (!onImageClick.equals(other.onImageClick)) {
                return false;
            }
        } else if (other.onImageClick != null) {
            return false;
        }
        Function0<Unit> onSayHiClick = this.onSayHiClick;
        if (onSayHiClick != null) {
            if (!onSayHiClick.equals(other.onSayHiClick)) {
                return false;
            }
        } else if (other.onSayHiClick != null) {
            return false;
        }
        Function0<Unit> onChatClick = this.onChatClick;
        if (onChatClick != null) {
            if (!onChatClick.equals(other.onChatClick)) {
                return false;
            }
        } else if (other.onChatClick != null) {
            return false;
        }
        Function0<Unit> onMoreClick = this.onMoreClick;
        if (onMoreClick != null) {
            if (!onMoreClick.equals(other.onMoreClick)) {
                return false;
            }
        } else if (other.onMoreClick != null) {
            return false;
        }
        return true;
    }

    /**
     * Hashes with the usual 31 multiplier over the same fields equals reads, so equal models hash
     * alike, which the bind-time state checks depend on.
     */
    @Override
    public int hashCode() {
        // Starting from the superclass hash makes the id and base state count too.
        int result = super.hashCode() * 31;
        int result2 = 0;
        long feedId = this.feedId;
        String str = this.content;
        // The four zero terms, like the zero after sex, add nothing but keep later fields at their
        // positions. A long is folded with (int)(x ^ x >>> 32), so feedId 4294967301 (high word 1,
        // low word 5) contributes 4.
        int result3 = ((((((result + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (int) (feedId ^ feedId >>> 32)) * 31
                + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.nickname;
        int result4 = (result3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.avatarurl;
        // Booleans add 1 or 0, and sex adds its int value directly.
        int result5 = ((((result4 + (str3 != null ? str3.hashCode() : 0)) * 31 + (this.canCheckDetail ? 1 : 0)) * 31 + this.sex) * 31 + 0) * 31;
        String str4 = this.heightStr;
        int result6 = (result5 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.occupationStr;
        int result7 = (result6 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.astrologyStr;
        int result8 = (result7 + (str6 != null ? str6.hashCode() : 0)) * 31;
        List<PhotoInfo> list = this.imageUrlList;
        int result9 = (((result8 + (list != null ? list.hashCode() : 0)) * 31 + (this.showSayHiBtn ? 1 : 0)) * 31 + (this.canStartChat ? 1 : 0)) * 31;
        String str7 = this.timeStr;
        int result10 = (result9 + (str7 != null ? str7.hashCode() : 0)) * 31;
        long j = this.thumbUpCount;
        // thumbUpCount is folded the same way as feedId, so a change in the count changes the
        // hash.
        int result11 = (((((result10 + (int) (j ^ j >>> 32)) * 31 + (this.thumbUpStatus ? 1 : 0)) * 31 + (this.vipStatus ? 1 : 0)) * 31
                + (this.humanAuthStatus ? 1 : 0)) * 31 + (this.canShowMore ? 1 : 0)) * 31;
        Function1<? super Boolean, Unit> onThumbUpClick = this.onThumbUpClick;
        int hashCode = (result11 + (onThumbUpClick != null ? onThumbUpClick.hashCode() : 0)) * 31;
        Function0<Unit> onAvatarClick = this.onAvatarClick;
        int hashCode2 = (hashCode + (onAvatarClick != null ? onAvatarClick.hashCode() : 0)) * 31;
        Function1<? super Integer, Unit> onImageClick = this.onImageClick;
        int hashCode3 = (hashCode2 + (onImageClick != null ? onImageClick.hashCode() : 0)) * 31;
        Function0<Unit> onSayHiClick = this.onSayHiClick;
        int hashCode4 = (hashCode3 + (onSayHiClick != null ? onSayHiClick.hashCode() : 0)) * 31;
        Function0<Unit> onChatClick = this.onChatClick;
        int hashCode5 = (hashCode4 + (onChatClick != null ? onChatClick.hashCode() : 0)) * 31;
        Function0<Unit> onMoreClick = this.onMoreClick;
        // result2 stays 0, so a null onMoreClick adds nothing.
        return hashCode5 + (onMoreClick != null ? onMoreClick.hashCode() : result2);
    }

    /**
     * Passes the array to the superclass id overload and returns this as a FeedListener, so calls
     * can be chained.
     */
    public FeedListener withSpanSizes(Number[] spanSizes) {
        super.id(spanSizes);
        return this;
    }

    /**
     * Runs after bind with the same check, so a bind that writes to any field equals reads throws
     * here.
     */
    @Override
    public void handlePostBind(Object obj, int position) {
        FeedViewHolder holder = (FeedViewHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Lists the feed fields for debugging, with age always printed as 0, followed by the
     * superclass string; callbacks and listeners are left out.
     */
    @Override
    public String toString() {
        return "FeedEpoxyModel_{feedId=" + this.feedId + ", content=" + this.content + ", nickname=" + this.nickname + ", avatarurl=" + this.avatarurl + ", canCheckDetail=" + this.canCheckDetail + ", sex=" + this.sex + ", age=" + 0 + ", heightStr=" + this.heightStr + ", occupationStr=" + this.occupationStr + ", astrologyStr=" + this.astrologyStr + ", imageUrlList=" + this.imageUrlList + ", showSayHiBtn=" + this.showSayHiBtn + ", canStartChat=" + this.canStartChat + ", timeStr=" + this.timeStr + ", thumbUpCount=" + this.thumbUpCount + ", thumbUpStatus=" + this.thumbUpStatus + ", vipStatus=" + this.vipStatus + ", humanAuthStatus=" + this.humanAuthStatus + ", canShowMore=" + this.canShowMore + "}" + super.toString();
    }
}
