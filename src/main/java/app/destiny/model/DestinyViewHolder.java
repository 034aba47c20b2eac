/*
 * Holds the views of one destiny card, each obtained by view id through b and kept in a
 * ReadOnlyProperty field. Each getter reads its field by calling getValue with the KProperty at a
 * fixed index of viewProperties and casts the result to a view type. getPhotoImages gathers the
 * three photo slots into one list in slot order. Each getter's index must stay paired with its
 * field, since nothing else ties them together.
 */
package app.destiny.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnomex.android.widget.SimpleUserInfoTagsView;

import kotlin.reflect.KProperty;

import java.util.List;

/**
 * Field initializers run for every new holder, calling b once per view id before the constructor
 * body runs.
 */
public final class DestinyViewHolder extends DestinyHolderBase
{
  /**
   * Index table for the getters: 0 itemView, 1 avatarImage, 2 nicknameText, 3 idcard, 4
   * authentication, 5 isShowVip, 6 sexandage, 7 sex, 8 age, 9 photoContainer, 10 to 12 the three
   * photo images, 13 photo3Container, 14 photoMoreText, 15 haventUploadPhotoText, 16
   * sayHiOrChatImageBtn, 17 saveGift, 18 simpleInfoView. Moving an entry means changing the index
   * in every getter after it.
   */
  public static final KProperty[] viewProperties = { kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "itemView", "getItemView()Landroid/view/View;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "avatarImage", "getAvatarImage()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "nicknameText", "getNicknameText()Landroid/widget/TextView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "idcard", "getIdcard()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "authentication", "getAuthentication()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "isShowVip", "isShowVip()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "sexandage", "getSexandage()Landroid/view/View;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "sex", "getSex()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "age", "getAge()Landroid/widget/TextView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoContainer", "getPhotoContainer()Landroid/view/View;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoImage1", "getPhotoImage1()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoImage2", "getPhotoImage2()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoImage3", "getPhotoImage3()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photo3Container", "getPhoto3Container()Landroid/view/View;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoMoreText", "getPhotoMoreText()Landroid/widget/TextView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "haventUploadPhotoText", "getHaventUploadPhotoText()Landroid/widget/TextView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "sayHiOrChatImageBtn", "getSayHiOrChatImageBtn()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "saveGift", "getSaveGift()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "simpleInfoView", "getSimpleInfoView()Lcom/talnomex/android/widget/SimpleUserInfoTagsView;", 0)) };
  /**
   * Fields are in alphabetical order, not table order; only each getter names both its field and
   * its table index.
   */
  public final kotlin.properties.ReadOnlyProperty age = b(2131363312);
  public final kotlin.properties.ReadOnlyProperty authentication = b(2131362547);
  public final kotlin.properties.ReadOnlyProperty avatarImage = b(2131361990);
  public final kotlin.properties.ReadOnlyProperty haventUploadPhotoText = b(2131362439);
  public final kotlin.properties.ReadOnlyProperty idcard = b(2131362550);
  public final kotlin.properties.ReadOnlyProperty isShowVip = b(2131362552);
  public final kotlin.properties.ReadOnlyProperty itemView = b(2131362543);
  public final kotlin.properties.ReadOnlyProperty nicknameText = b(2131362773);
  public final kotlin.properties.ReadOnlyProperty photoContainer = b(2131362902);
  public final kotlin.properties.ReadOnlyProperty photoImage1 = b(2131362896);
  public final kotlin.properties.ReadOnlyProperty photoImage2 = b(2131362897);
  public final kotlin.properties.ReadOnlyProperty photoImage3 = b(2131362898);
  public final kotlin.properties.ReadOnlyProperty photoMoreText = b(2131362900);
  public final kotlin.properties.ReadOnlyProperty saveGift = b(2131362549);
  public final kotlin.properties.ReadOnlyProperty sayHiOrChatImageBtn = b(2131363041);
  public final kotlin.properties.ReadOnlyProperty sex = b(2131362551);
  public final kotlin.properties.ReadOnlyProperty sexandage = b(2131363112);
  public final kotlin.properties.ReadOnlyProperty simpleInfoView = b(2131363124);

  /**
   * photo3Container sits outside the alphabetical run and pairs with table entry 13.
   */
  public final kotlin.properties.ReadOnlyProperty photo3Container = b(2131362899);

  /**
   * Each getter calls getValue with its own KProperty and casts; a cast to a type other than the
   * view's real class throws ClassCastException at this call, not at construction.
   */
  public final View getItemView() { return (View) this.itemView.getValue(this, viewProperties[0]); }
  public final ImageView getAvatarImage() { return (ImageView) this.avatarImage.getValue(this, viewProperties[1]); }
  public final TextView getNicknameText() { return (TextView) this.nicknameText.getValue(this, viewProperties[2]); }
  public final ImageView getIdcard() { return (ImageView) this.idcard.getValue(this, viewProperties[3]); }
  public final ImageView getAuthentication() { return (ImageView) this.authentication.getValue(this, viewProperties[4]); }
  /**
   * The method isShowVip and the field isShowVip share a name; Java keeps methods and fields
   * apart, so both can exist.
   */
  public final ImageView isShowVip() { return (ImageView) this.isShowVip.getValue(this, viewProperties[5]); }
  /**
   * getSexAndAge reads the field sexandage with table entry 6.
   */
  public final View getSexAndAge() { return (View) this.sexandage.getValue(this, viewProperties[6]); }
  public final ImageView getSex() { return (ImageView) this.sex.getValue(this, viewProperties[7]); }
  public final TextView getAge() { return (TextView) this.age.getValue(this, viewProperties[8]); }
  public final View getPhotoContainer() { return (View) this.photoContainer.getValue(this, viewProperties[9]); }
  public final TextView getPhoto3Container() { return (TextView) this.photo3Container.getValue(this, viewProperties[13]); }
  public final TextView getPhotoMoreText() { return (TextView) this.photoMoreText.getValue(this, viewProperties[14]); }
  public final ImageView getHaventUploadPhotoText() { return (ImageView) this.haventUploadPhotoText.getValue(this, viewProperties[15]); }
  public final ImageView getSayHiOrChatImageBtn() { return (ImageView) this.sayHiOrChatImageBtn.getValue(this, viewProperties[16]); }
  public final ImageView getSaveGift() { return (ImageView) this.saveGift.getValue(this, viewProperties[17]); }
  public final SimpleUserInfoTagsView getSimpleInfoView() { return (SimpleUserInfoTagsView) this.simpleInfoView.getValue(this, viewProperties[18]); }

  public DestinyViewHolder()
  {
    // photo3Container is also kept in its field above.
    b(2131362899);
  }

  /**
   * Builds a new list on each call in slot order 1, 2, 3 from table entries 10 to 12, so the list
   * always has three elements.
   */
  public final List<ImageView> getPhotoImages()
  {
    ImageView[] arrayOfImageView = new ImageView[3];
    arrayOfImageView[0] = ((ImageView)this.photoImage1.getValue(this, viewProperties[10]));
    arrayOfImageView[1] = ((ImageView)this.photoImage2.getValue(this, viewProperties[11]));
    arrayOfImageView[2] = ((ImageView)this.photoImage3.getValue(this, viewProperties[12]));
    // listOf over the array wraps its three elements in a read-only list.
    return kotlin.collections.CollectionsKt.listOf(arrayOfImageView);
  }
}
