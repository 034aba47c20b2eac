/*
 * Each setter calls onMutation before writing its field, so Epoxy can check the model is not yet
 * bound, and then returns this for chaining.
 */
package app.core.base.ui.epoxy.user;

import java.util.List;

import app.detail.album.DetailAlbumEpoxyModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.user.PhotoInfo;

/** The user page's album row (DetailAlbumEpoxyModel) with the builder setters its controller calls. */
public class DetailAlbumEpoxyModel_ extends DetailAlbumEpoxyModel {

    /**
     * Overrides id so that it returns this subclass and the chain keeps these setters.
     */
    @Override
    public DetailAlbumEpoxyModel_ id(CharSequence id) { super.id(id); return this; }

    public DetailAlbumEpoxyModel_ photos(List<PhotoInfo> photos) { onMutation(); this.photos = photos; return this; }

    public DetailAlbumEpoxyModel_ canShowAuditing(boolean canShowAuditing) { onMutation(); this.canShowAuditing = canShowAuditing; return this; }

    public DetailAlbumEpoxyModel_ onPhotoClick(Function1<? super Integer, Unit> onPhotoClick) { onMutation(); this.onPhotoClick = onPhotoClick; return this; }
}
