package app.profile.ui;

import core.ui.epoxy.BaseEpoxyHolder;

public final class AlbumAddHolder extends BaseEpoxyHolder {
    public static final j0.x.i[] addBtnProperties = {f.d.a.a.a.O(AlbumAddHolder.class, "addBtn", "getAddBtn()Landroid/widget/ImageView;", 0)};
    /**
     * addBtn is bound by resource id. addBtnProperties describes its getter.
     */
    public final j0.u.b addBtn$delegate = bindView(2131361910);
}
