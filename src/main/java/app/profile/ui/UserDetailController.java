package app.profile.ui;

import com.talnomex.android.features.discover.FeedsModel;

/**
 * The feed a row's "more" popup acts on, with the callback that opened the popup (and so the page).
 */
public final class UserDetailController {
    public final MoreActionCallback parent;
    public final FeedsModel feedsModel;

    public UserDetailController(MoreActionCallback parent, FeedsModel feedsModel) {
        this.parent = parent;
        this.feedsModel = feedsModel;
    }
}
