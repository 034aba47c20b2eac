/*
 * Builds and checks one recommendation card for an Epoxy list: chained setters fill the card
 * fields inherited from RecommendModelBase, whose bind draws them into a VoiceFriendHolder. A
 * caller sets an id and the fields, then calls addTo on a controller; Epoxy later creates the
 * holder with createNewHolder and calls handlePreBind, the base bind and handlePostBind around
 * each bind. equals and hashCode span every data field and click action, so they decide when two
 * card models are equal. Both bind hooks report a model whose state changed after it was added, so
 * all setters must run before addTo.
 */
package app.home.recommend;

import android.view.ViewParent;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Implementing GeneratedModel brings in the handlePreBind and handlePostBind hooks below;
 * RecommendMarker carries no methods and serves as the return type of withNumbers.
 */
public class RecommendEpoxyModel extends RecommendModelBase
  implements GeneratedModel, RecommendMarker {
  /**
   * equals and hashCode look only at whether each listener is null, so models holding different
   * listener objects still compare equal.
   */
  public OnModelBoundListener<RecommendEpoxyModel, VoiceFriendHolder> boundListener;
  public OnModelUnboundListener<RecommendEpoxyModel, VoiceFriendHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<RecommendEpoxyModel, VoiceFriendHolder> visibilityChangedListener;
  public OnModelVisibilityChangedListener<RecommendEpoxyModel, VoiceFriendHolder> visibilityStateChangedListener;

  /**
   * Returns a new, empty VoiceFriendHolder on every call without looking at viewParent.
   */
  @Override
  public VoiceFriendHolder createNewHolder(ViewParent viewParent) {
    return new VoiceFriendHolder();
  }

  /**
   * The declared return type stays EpoxyModel, so a chain continued after id(long) loses the
   * setters below; id(int) keeps them.
   */
  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  // The card's setters, chained as a generated model's are.
  public RecommendEpoxyModel id(int id) {
    // Delegates to the base int overload and returns this typed as RecommendEpoxyModel so setters
    // can follow.
    super.id(id);
    return this;
  }
  /**
   * Each setter writes one RecommendModelBase field and returns this; none validates its value or
   * copies it.
   */
  public RecommendEpoxyModel userId(long value) {
    this.userId = value;
    return this;
  }
  /**
   * Zero hides the voice player in bind; any other value, negative included, shows it with the
   * number and a double quote, so 12 is shown as 12 followed by a double quote.
   */
  public RecommendEpoxyModel voiceTime(int value) {
    this.voiceTime = value;
    return this;
  }
  /**
   * Chooses which of two icon resources bind puts on the play-status icon.
   */
  public RecommendEpoxyModel voicePlaying(boolean value) {
    this.voicePlaying = value;
    return this;
  }
  public RecommendEpoxyModel avatarUrl(String value) {
    this.avatarUrl = value;
    return this;
  }
  public RecommendEpoxyModel nickname(String value) {
    this.nickname = value;
    return this;
  }
  /**
   * The list itself is stored, so changing it after addTo changes equals and hashCode; bind shows
   * only the first four entries.
   */
  public RecommendEpoxyModel photos(java.util.List<pub.fury.im.features.user.PhotoInfo> value) {
    this.photos = value;
    return this;
  }
  /**
   * bind passes age before sex to setAgeAndSex; sex starts at 1 when never set.
   */
  public RecommendEpoxyModel sex(int value) {
    this.sex = value;
    return this;
  }
  public RecommendEpoxyModel age(int value) {
    this.age = value;
    return this;
  }
  public RecommendEpoxyModel humanAuthStatus(boolean value) {
    this.humanAuthStatus = value;
    return this;
  }
  public RecommendEpoxyModel realNameAuthStatus(boolean value) {
    this.realNameAuthStatus = value;
    return this;
  }
  /**
   * bind calls isEmpty on this value, as on occupationStr and astrologyStr, so none of the three
   * may be null; an empty string hides its label.
   */
  public RecommendEpoxyModel heightStr(String value) {
    this.heightStr = value;
    return this;
  }
  public RecommendEpoxyModel occupationStr(String value) {
    this.occupationStr = value;
    return this;
  }
  public RecommendEpoxyModel astrologyStr(String value) {
    this.astrologyStr = value;
    return this;
  }
  public RecommendEpoxyModel signatureStr(String value) {
    this.signatureStr = value;
    return this;
  }
  /**
   * Starts true in the base class, so the say-hi button shows unless this is set to false.
   */
  public RecommendEpoxyModel sayHiBtnShowStatus(boolean value) {
    this.sayHiBtnShowStatus = value;
    return this;
  }
  public RecommendEpoxyModel vipStatus(boolean value) {
    this.vipStatus = value;
    return this;
  }
  public RecommendEpoxyModel onlineStatus(boolean value) {
    this.onlineStatus = value;
    return this;
  }
  /**
   * Drives the visibility of the letter button in bind.
   */
  public RecommendEpoxyModel chatBtnShowStatus(boolean value) {
    this.chatBtnShowStatus = value;
    return this;
  }
  /**
   * equals and hashCode include all four actions, so two models are equal only when each pair of
   * actions is equal or both are null.
   */
  public RecommendEpoxyModel letterClickAction(kotlin.jvm.functions.Function0<kotlin.Unit> value) {
    this.letterClickAction = value;
    return this;
  }
  public RecommendEpoxyModel sayHiClickAction(kotlin.jvm.functions.Function0<kotlin.Unit> value) {
    this.sayHiClickAction = value;
    return this;
  }
  public RecommendEpoxyModel rootClickAction(kotlin.jvm.functions.Function0<kotlin.Unit> value) {
    this.rootClickAction = value;
    return this;
  }
  public RecommendEpoxyModel voiceClickAction(kotlin.jvm.functions.Function0<kotlin.Unit> value) {
    this.voiceClickAction = value;
    return this;
  }

  /**
   * Returns the model typed as RecommendMarker, so no RecommendEpoxyModel setter can be chained
   * after it.
   */
  public RecommendMarker withNumbers(Number[] numbers) {
    // Passes the numbers to super.id and returns this model.
    super.id(numbers);
    return this;
  }

  /**
   * The base addTo runs first and addWithDebugValidation then gets the same controller.
   */
  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public void unbind(VoiceFriendHolder iHolderclass) {
    VoiceFriendHolder holder = (VoiceFriendHolder) iHolderclass;
  }


  /**
   * Checks super.equals, then listener presence, then every data field and click action; strings,
   * photos and actions use equals, with null equal only to null. A field added to
   * RecommendModelBase needs a line here and a matching one in hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RecommendEpoxyModel)) return false;
    if (!super.equals(o)) return false;
    RecommendEpoxyModel that = (RecommendEpoxyModel) o;
    // Listeners count only as set or unset, matching the 1 or 0 they add in hashCode.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if (userId != that.userId) return false;
    if (voiceTime != that.voiceTime) return false;
    if (voicePlaying != that.voicePlaying) return false;
    // The ternary keeps a null field from calling equals: null matches only null, otherwise equals
    // decides.
    if (avatarUrl != null ? !avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null) return false;
    if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null) return false;
    if (photos != null ? !photos.equals(that.photos) : that.photos != null) return false;
    if (sex != that.sex) return false;
    if (age != that.age) return false;
    if (humanAuthStatus != that.humanAuthStatus) return false;
    if (realNameAuthStatus != that.realNameAuthStatus) return false;
    if (heightStr != null ? !heightStr.equals(that.heightStr) : that.heightStr != null) return false;
    if (occupationStr != null ? !occupationStr.equals(that.occupationStr) : that.occupationStr != null) return false;
    if (astrologyStr != null ? !astrologyStr.equals(that.astrologyStr) : that.astrologyStr != null) return false;
    if (signatureStr != null ? !signatureStr.equals(that.signatureStr) : that.signatureStr != null) return false;
    if (sayHiBtnShowStatus != that.sayHiBtnShowStatus) return false;
    if (vipStatus != that.vipStatus) return false;
    if (onlineStatus != that.onlineStatus) return false;
    if (chatBtnShowStatus != that.chatBtnShowStatus) return false;
    if (letterClickAction != null ? !letterClickAction.equals(that.letterClickAction) : that.letterClickAction != null) return false;
    if (sayHiClickAction != null ? !sayHiClickAction.equals(that.sayHiClickAction) : that.sayHiClickAction != null) return false;
    if (rootClickAction != null ? !rootClickAction.equals(that.rootClickAction) : that.rootClickAction != null) return false;
    if (voiceClickAction != null ? !voiceClickAction.equals(that.voiceClickAction) : that.voiceClickAction != null) return false;
    return true;
  }

  /**
   * Folds the fields in the same order as equals with the usual multiplier 31, so equal models get
   * equal hashes. userId's two 32-bit halves are XORed first: userId 4294967296 has halves 1 and 0
   * and adds 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (int) (userId ^ (userId >>> 32));
    result = 31 * result + voiceTime;
    result = 31 * result + (voicePlaying ? 1 : 0);
    result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
    result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
    result = 31 * result + (photos != null ? photos.hashCode() : 0);
    result = 31 * result + sex;
    result = 31 * result + age;
    result = 31 * result + (humanAuthStatus ? 1 : 0);
    result = 31 * result + (realNameAuthStatus ? 1 : 0);
    result = 31 * result + (heightStr != null ? heightStr.hashCode() : 0);
    result = 31 * result + (occupationStr != null ? occupationStr.hashCode() : 0);
    result = 31 * result + (astrologyStr != null ? astrologyStr.hashCode() : 0);
    result = 31 * result + (signatureStr != null ? signatureStr.hashCode() : 0);
    result = 31 * result + (sayHiBtnShowStatus ? 1 : 0);
    result = 31 * result + (vipStatus ? 1 : 0);
    result = 31 * result + (onlineStatus ? 1 : 0);
    result = 31 * result + (chatBtnShowStatus ? 1 : 0);
    result = 31 * result + (letterClickAction != null ? letterClickAction.hashCode() : 0);
    result = 31 * result + (sayHiClickAction != null ? sayHiClickAction.hashCode() : 0);
    result = 31 * result + (rootClickAction != null ? rootClickAction.hashCode() : 0);
    result = 31 * result + (voiceClickAction != null ? voiceClickAction.hashCode() : 0);
    return result;
  }

  /**
   * Prints the data fields only, leaving out listeners and click actions, and appends the base
   * class's string after the closing brace.
   */
  @Override
  public String toString() {
    return "RecommendEpoxyModel_{" +
        "userId=" + userId +
        ", voiceTime=" + voiceTime +
        ", voicePlaying=" + voicePlaying +
        ", avatarUrl=" + avatarUrl +
        ", nickname=" + nickname +
        ", photos=" + photos +
        ", sex=" + sex +
        ", age=" + age +
        ", humanAuthStatus=" + humanAuthStatus +
        ", realNameAuthStatus=" + realNameAuthStatus +
        ", heightStr=" + heightStr +
        ", occupationStr=" + occupationStr +
        ", astrologyStr=" + astrologyStr +
        ", signatureStr=" + signatureStr +
        ", sayHiBtnShowStatus=" + sayHiBtnShowStatus +
        ", vipStatus=" + vipStatus +
        ", onlineStatus=" + onlineStatus +
        ", chatBtnShowStatus=" + chatBtnShowStatus +
        "}" + super.toString();
  }

  /**
   * Runs after the base bind and shares the state check with handlePreBind, differing only in its
   * message.
   */
  @Override
  public void handlePostBind(Object iHolderclass, int packedAdapterPositions) {
    VoiceFriendHolder holder = (VoiceFriendHolder) iHolderclass;
    // The holder cast runs first, so a foreign holder throws ClassCastException before validateStateHasNotChangedSinceAdded is
    // reached.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", packedAdapterPositions);
  }

  /**
   * Runs before bind; the EpoxyViewHolder argument plays no part, only the packed positions reach
   * the check.
   */
  @Override
  public void handlePreBind( EpoxyViewHolder boundupds, Object iHolderclass, int packedAdapterPositions) {
    // As in handlePostBind, the cast comes before validateStateHasNotChangedSinceAdded is called with the positions.
    VoiceFriendHolder holder = (VoiceFriendHolder) iHolderclass;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", packedAdapterPositions);
  }
}
