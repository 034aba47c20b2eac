/*
 * Holder for the add tile, exposing one ImageView property, addBtn, which the base holder's
 * bindView binds by id and addBtnProperties describes for the delegate.
 */
package app.profile.ui;

import core.base.ui.list.holder.BaseEpoxyHolder;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class AlbumAddHolder extends BaseEpoxyHolder {
    public static final KProperty[] addBtnProperties = {Reflection.property1(new PropertyReference1Impl(AlbumAddHolder.class, "addBtn", "getAddBtn()Landroid/widget/ImageView;", 0))};
    public final ReadOnlyProperty addBtn$delegate = bindView(2131361910);
}
