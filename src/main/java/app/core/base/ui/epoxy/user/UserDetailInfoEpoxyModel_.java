package app.core.base.ui.epoxy.user;

import java.util.List;

import app.detail.album.UserDetailInfoEpoxyModel;

/** The user page's tag row with the builder setters its controller calls. */
public class UserDetailInfoEpoxyModel_ extends UserDetailInfoEpoxyModel {

    @Override
    public UserDetailInfoEpoxyModel_ id(CharSequence id) { super.id(id); return this; }

    public UserDetailInfoEpoxyModel_ tags(List<String> tags) { onMutation(); this.tags = tags; return this; }
}
