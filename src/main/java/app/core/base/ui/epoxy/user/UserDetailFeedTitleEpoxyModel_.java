package app.core.base.ui.epoxy.user;

import app.detail.album.UserDetailFeedTitleEpoxyModel;

/** The user page's feed title row with the builder setters its controller calls. */
public class UserDetailFeedTitleEpoxyModel_ extends UserDetailFeedTitleEpoxyModel {

    @Override
    public UserDetailFeedTitleEpoxyModel_ id(CharSequence id) { super.id(id); return this; }

    public UserDetailFeedTitleEpoxyModel_ showEmpty(boolean showEmpty) { onMutation(); this.showEmpty = showEmpty; return this; }
}
