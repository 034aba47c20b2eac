/*
 * View holder for the add-video item, exposing one view, addVideoBtn, which BaseEpoxyHolder binds
 * by id. $$delegatedProperties holds that property's reference at index 0, and AddVideoBaseModel
 * passes it when reading the delegate.
 */
package app.personal.video.edit;

import com.talnomex.android.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import core.base.ui.list.holder.BaseEpoxyHolder;

public final class AddVideoHolder extends BaseEpoxyHolder {
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(AddVideoHolder.class, "addVideoBtn", "getAddVideoBtn()Landroid/view/View;", 0))};
    public final ReadOnlyProperty addVideoBtn$delegate = bind(R.id.addVideoBtn);
}
