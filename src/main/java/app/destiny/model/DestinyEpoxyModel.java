/*
 * Concrete Epoxy model for one destiny card; the card's data lives in fields inherited from
 * DestinyModel. A controller fills the model through the chaining setters and then adds it with
 * addTo. From then on, Epoxy compares models by equals and hashCode to decide which cards to
 * rebind. handlePreBind and handlePostBind check that the state behind hashCode did not change
 * after adding or during bind, so every setter call belongs before addTo.
 */
package app.destiny.model;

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
 * Implements Epoxy's GeneratedModel and the HomeMarker interface; the id(Number...) overload and
 * the setters return this concrete type so a chain keeps access to the card setters.
 */
public class DestinyEpoxyModel extends DestinyModel
  implements GeneratedModel, HomeMarker
{
  /**
   * Four listener slots: equals only checks whether each is null on both sides, and hashCode adds
   * a fixed 0 for each, so which listener is set never affects the hash.
   */
  public OnModelBoundListener<DestinyEpoxyModel, DestinyViewHolder> onBind_epoxyGeneratedModel;
  public OnModelUnboundListener<DestinyEpoxyModel, DestinyViewHolder> onUnbind_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<DestinyEpoxyModel, DestinyViewHolder> onVisibilityChanged_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<DestinyEpoxyModel, DestinyViewHolder> onVisibilityStateChanged_epoxyGeneratedModel;

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position)
  {
    DestinyViewHolder destinyHolder = (DestinyViewHolder)object;
    // Epoxy throws with this message if the model's hashCode no longer matches the value it
    // recorded when the model was added, so every field used in hashCode must stay unchanged after
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller)
  {
    // Registers this model with the given controller, then calls addWithDebugValidation with the same controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public EpoxyModel id(long id)
  {
    // Returns this but typed as EpoxyModel, so card setters cannot follow it in a chain.
    super.id(id);
    return this;
  }

  @Override
  public DestinyViewHolder createNewHolder(ViewParent parent)
  {
    // parent is not used; each call returns a new, empty holder.
    return new DestinyViewHolder();
  }

  /**
   * The id comes from an array of numbers, which is passed to id as given. Returns this model (a HomeMarker) so
   * calls can be chained.
   */
  public DestinyEpoxyModel id(Number... ids)
  {
    super.id(ids);
    return this;
  }

  // The setters the destiny controller builds a card with. The heart asks to chat once the user
  // may be chatted with (liked) and to say hi before; the side button sends a gift.
  public DestinyEpoxyModel avatarUrl(String value) { this.avatarUrl = value; return this; }
  public DestinyEpoxyModel onlineOrNot(boolean value) { this.onlineOrNot = value; return this; }
  /**
   * Writes the same value to nicknameStr and nickname; only nicknameStr is compared in equals,
   * hashed and printed by toString.
   */
  public DestinyEpoxyModel nicknameStr(String value) { this.nicknameStr = value; this.nickname = value; return this; }
  /**
   * sexInt and gender both get the value; only sexInt takes part in equals and hashCode.
   */
  public DestinyEpoxyModel sexInt(int value) { this.sexInt = value; this.gender = value; return this; }
  /**
   * ageInt and count both get the value; equals and hashCode read only ageInt, so ageInt(25)
   * followed later by ageInt(26) changes the hash.
   */
  public DestinyEpoxyModel ageInt(int value) { this.ageInt = value; this.count = value; return this; }
  public DestinyEpoxyModel heightStr(String value) { this.heightStr = value; return this; }
  public DestinyEpoxyModel jobStr(String value) { this.jobStr = value; return this; }
  public DestinyEpoxyModel astrologyStr(String value) { this.astrologyStr = value; return this; }
  /**
   * photoList and photos get the same list reference; equals compares photoList through
   * List.equals, so a new list with equal items counts as unchanged.
   */
  public DestinyEpoxyModel photoList(java.util.List<pub.fury.im.features.user.PhotoInfo> value) { this.photoList = value; this.photos = value; return this; }
  /**
   * canStartChat and liked both get the value; equals and hashCode read canStartChat.
   */
  public DestinyEpoxyModel canStartChat(boolean value) { this.canStartChat = value; this.liked = value; return this; }
  public DestinyEpoxyModel realNameAuth(boolean value) { this.realNameAuth = value; return this; }
  public DestinyEpoxyModel humanAuth(boolean value) { this.humanAuth = value; return this; }
  /**
   * showVip2 sets the field showVip.
   */
  public DestinyEpoxyModel showVip2(boolean value) { this.showVip = value; return this; }
  /**
   * The click setters store under other field names: onItemClick goes to onAvatarClick,
   * onChatClick to onLikeClick, onSayHiClick to onFollowClick and onGiftClick to onChatCallback;
   * equals and hashCode use those stored fields.
   */
  public DestinyEpoxyModel onItemClick(kotlin.jvm.functions.Function0<kotlin.Unit> value) { this.onAvatarClick = value; return this; }
  public DestinyEpoxyModel onChatClick(kotlin.jvm.functions.Function0<kotlin.Unit> value) { this.onLikeClick = value; return this; }
  public DestinyEpoxyModel onSayHiClick(kotlin.jvm.functions.Function0<kotlin.Unit> value) { this.onFollowClick = value; return this; }
  public DestinyEpoxyModel onGiftClick(kotlin.jvm.functions.Function0<kotlin.Unit> value) { this.onChatCallback = value; return this; }

  /**
   * Same pattern as handlePreBind, with the message for a change during the bind call.
   */
  @Override
  public void handlePostBind(Object object, int position)
  {
    DestinyViewHolder destinyHolder = (DestinyViewHolder)object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Empty, so nothing is cleared when Epoxy unbinds the view.
   */
  @Override
  public void unbind(DestinyViewHolder holder)
  {
  }


  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof DestinyEpoxyModel))
      return false;
    if (!super.equals(o))
      return false;
    DestinyEpoxyModel that = (DestinyEpoxyModel)o;
    if ((this.onBind_epoxyGeneratedModel == null) != (that.onBind_epoxyGeneratedModel == null))
      return false;
    if ((this.onUnbind_epoxyGeneratedModel == null) != (that.onUnbind_epoxyGeneratedModel == null))
      return false;
    if ((this.onVisibilityChanged_epoxyGeneratedModel == null) != (that.onVisibilityChanged_epoxyGeneratedModel == null))
      return false;
    if ((this.onVisibilityStateChanged_epoxyGeneratedModel == null) != (that.onVisibilityStateChanged_epoxyGeneratedModel == null))
      return false;
    // Strings compare by equals, with null equal only to null; two models that both have a null
    // avatarUrl pass this step.
    if (this.avatarUrl != null ? !this.avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null)
      return false;
    if (this.onlineOrNot != that.onlineOrNot)
      return false;
    if (this.nicknameStr != null ? !this.nicknameStr.equals(that.nicknameStr) : that.nicknameStr != null)
      return false;
    if (this.sexInt != that.sexInt)
      return false;
    if (this.ageInt != that.ageInt)
      return false;
    if (this.heightStr != null ? !this.heightStr.equals(that.heightStr) : that.heightStr != null)
      return false;
    if (this.jobStr != null ? !this.jobStr.equals(that.jobStr) : that.jobStr != null)
      return false;
    if (this.astrologyStr != null ? !this.astrologyStr.equals(that.astrologyStr) : that.astrologyStr != null)
      return false;
    if (this.photoList != null ? !this.photoList.equals(that.photoList) : that.photoList != null)
      return false;
    if (this.canStartChat != that.canStartChat)
      return false;
    // Callbacks compare with equals, which for a lambda that does not override it is identity, so
    // a fresh lambda on every controller build makes the models unequal and the card is rebound.
    if (this.onAvatarClick != null ? !this.onAvatarClick.equals(that.onAvatarClick) : that.onAvatarClick != null)
      return false;
    if (this.onLikeClick != null ? !this.onLikeClick.equals(that.onLikeClick) : that.onLikeClick != null)
      return false;
    if (this.onFollowClick != null ? !this.onFollowClick.equals(that.onFollowClick) : that.onFollowClick != null)
      return false;
    if (this.onChatCallback != null ? !this.onChatCallback.equals(that.onChatCallback) : that.onChatCallback != null)
      return false;
    if (this.realNameAuth != that.realNameAuth)
      return false;
    if (this.humanAuth != that.humanAuth)
      return false;
    // Last check; fields not listed here, such as nickname or gender, are never compared.
    return this.showVip == that.showVip;
  }

  @Override
  public int hashCode()
  {
    int i = super.hashCode() * 31;
    // The four + 0 terms stand for the listener slots. Each step multiplies by 31 and then adds
    // the next field in the same order as equals, with booleans as 1 or 0; with every other term
    // zero, onlineOrNot true adds 1 just before the final * 31 of i2, so i2 grows by 31.
    int i2 = ((((((i + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0)) * 31
        + (this.onlineOrNot ? 1 : 0)) * 31;
    // Ints are added as they are; arithmetic that overflows just wraps, which a hash allows.
    int i3 = (((i2 + (this.nicknameStr != null ? this.nicknameStr.hashCode() : 0)) * 31 + this.sexInt) * 31 + this.ageInt) * 31;
    int i4 = (i3 + (this.heightStr != null ? this.heightStr.hashCode() : 0)) * 31;
    int i5 = (i4 + (this.jobStr != null ? this.jobStr.hashCode() : 0)) * 31;
    int i6 = (i5 + (this.astrologyStr != null ? this.astrologyStr.hashCode() : 0)) * 31;
    int i7 = ((i6 + (this.photoList != null ? this.photoList.hashCode() : 0)) * 31 + (this.canStartChat ? 1 : 0)) * 31;
    int i8 = (i7 + (this.onAvatarClick != null ? this.onAvatarClick.hashCode() : 0)) * 31;
    int i9 = (i8 + (this.onLikeClick != null ? this.onLikeClick.hashCode() : 0)) * 31;
    int i10 = (i9 + (this.onFollowClick != null ? this.onFollowClick.hashCode() : 0)) * 31;
    // Ends with realNameAuth, humanAuth and showVip, each as 1 or 0; showVip is added last with no
    // further * 31.
    return (((i10 + (this.onChatCallback != null ? this.onChatCallback.hashCode() : 0)) * 31 + (this.realNameAuth ? 1 : 0)) * 31
        + (this.humanAuth ? 1 : 0)) * 31 + (this.showVip ? 1 : 0);
  }

  @Override
  public String toString()
  {
    // Prints the compared data fields but no callbacks or listener slots, then appends the base
    // class text.
    return "DestinyEpoxy_{avatarUrl=" + this.avatarUrl + ", onlineOrNot=" + this.onlineOrNot + ", nicknameStr=" + this.nicknameStr + ", sexInt=" + this.sexInt + ", ageInt=" + this.ageInt + ", heightStr=" + this.heightStr + ", jobStr=" + this.jobStr + ", astrologyStr=" + this.astrologyStr + ", photoList=" + this.photoList + ", canStartChat=" + this.canStartChat + ", realNameAuth=" + this.realNameAuth + ", humanAuth=" + this.humanAuth + ", showVip=" + this.showVip + "}" + super.toString();
  }
}
