package app.destiny.model;

import android.widget.ImageView;

import kotlin.reflect.KProperty;

import java.util.List;

/**
 * Holder for one DestinyEpoxyModel entry. Its view fields are read through viewProperties by
 * index.
 */
public final class DestinyViewHolder extends d.a.b.a.r.c
{
  /**
   * Order matters: getPhotoImages reads entries 10, 11 and 12 for photoImage1 to photoImage3.
   * Inserting or removing an entry before them shifts those indices. The array has 19 entries and
   * includes photo3Container, which has no field.
   */
  public static final KProperty[] viewProperties = { kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "itemView", "getItemView()Landroid/view/View;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "avatarImage", "getAvatarImage()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "nicknameText", "getNicknameText()Landroid/widget/TextView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "idcard", "getIdcard()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "authentication", "getAuthentication()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "isShowVip", "isShowVip()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "sexandage", "getSexandage()Landroid/view/View;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "sex", "getSex()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "age", "getAge()Landroid/widget/TextView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoContainer", "getPhotoContainer()Landroid/view/View;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoImage1", "getPhotoImage1()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoImage2", "getPhotoImage2()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoImage3", "getPhotoImage3()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photo3Container", "getPhoto3Container()Landroid/view/View;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "photoMoreText", "getPhotoMoreText()Landroid/widget/TextView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "haventUploadPhotoText", "getHaventUploadPhotoText()Landroid/widget/TextView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "sayHiOrChatImageBtn", "getSayHiOrChatImageBtn()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "saveGift", "getSaveGift()Landroid/widget/ImageView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DestinyViewHolder.class, "simpleInfoView", "getSimpleInfoView()Lcom/talnomex/android/widget/SimpleUserInfoTagsView;", 0)) };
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

  public DestinyViewHolder()
  {
    // The photo3Container view is looked up, but not kept.
    b(2131362899);
  }

  /**
   * Returns the three photo views in the order photoImage1, photoImage2, photoImage3, built from a
   * three-slot array.
   */
  public final List<ImageView> getPhotoImages()
  {
    ImageView[] arrayOfImageView = new ImageView[3];
    arrayOfImageView[0] = ((ImageView)this.photoImage1.getValue(this, viewProperties[10]));
    arrayOfImageView[1] = ((ImageView)this.photoImage2.getValue(this, viewProperties[11]));
    arrayOfImageView[2] = ((ImageView)this.photoImage3.getValue(this, viewProperties[12]));
    return kotlin.collections.CollectionsKt.listOf(arrayOfImageView);
  }
}
