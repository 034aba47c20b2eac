/*
 * Abstract Epoxy model for one party row that binds an avatar, a name, two views shown only when
 * verified is set, and an enter button whose click runs onSayHiClick.
 */
package app.feed.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.common.kotlin.ext.Extensions;
import util.view.display.unit.Dimens;

public abstract class PartyItemEpoxyModel extends EpoxyModelWithHolder<PartyItemHolder> {

    /**
     * Defaults to an empty string, so an unset model loads and shows an empty value rather than
     * null.
     */
    public String avatarUrl = "";

    public String nickname = "";

    public boolean verified;

    public Function0<Unit> onSayHiClick;

    public PartyItemEpoxyModel() {
    }

    @Override
    public void bind(PartyItemHolder holder) {
        // Rounded corners of 8 dp, converted by Dimens.dp, applied to the avatar image.
        RoundedCorners configure = new RoundedCorners(Dimens.dp(8));
        Extensions.findViewBinding((ImageView) holder.iconImage.getValue(holder, PartyItemHolder.viewProperties[0])).load(this.avatarUrl).transform(configure)
                .into((ImageView) holder.iconImage.getValue(holder, PartyItemHolder.viewProperties[0]));
        ((TextView) holder.partyName.getValue(holder, PartyItemHolder.viewProperties[1])).setText(this.nickname);
        ((View) holder.tagsContainer.getValue(holder, PartyItemHolder.viewProperties[2])).setVisibility(this.verified ? 0 : 8);
        ((TextView) holder.hotParty.getValue(holder, PartyItemHolder.viewProperties[3])).setVisibility(!this.verified ? 8 : 0);
        // Each bind sets a new listener that replaces the previous one, so the button always acts
        // on the model bound last.
        View enterBtn = (Button) holder.enterBtn.getValue(holder, PartyItemHolder.viewProperties[4]);
        if (enterBtn != null) {
            enterBtn.setOnClickListener(new PartyItemClickListener(enterBtn, true, enterBtn, 500L, this));
        }
    }

    @Override
    public int getDefaultLayout() {
        return 2131558709;
    }
}
