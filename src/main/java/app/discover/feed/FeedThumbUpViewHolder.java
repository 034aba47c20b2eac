package app.discover.feed;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.auth.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of one feed item. Every field stays null until a(View) has run, and the getters
 * below fail rather than return null.
 */
public final class FeedThumbUpViewHolder extends f.b.a.q {
    public TextView auditStatusText;
    public ImageView authIconImageView;
    public ImageView avatarImageView;
    public TextView basicInfoTextView;
    public TextView contentTextView;
    public ImageView realNameAuthImageView;
    public TextView releaseTimeAndViewCount;
    public SVGAImageView sayhiBtn;
    public ImageView sexIconImageView;
    public Button moreButton;
    public TextView thumbUpCountTextView;
    public View thumbUpContainer;
    public ImageView thumbUpIconImageView;
    public TextView usernameTextView;
    public ImageView vipIconImageView;
    public GridView videoGridView;

    /**
     * This getter, like the three after it, never returns null. An unassigned field ends in an
     * exception, and the throw is reached even if the call before it returns.
     */
    public final ImageView getAvatarImageView() {
        ImageView imageView = this.avatarImageView;
        if (imageView != null) {
            return imageView;
        }
        j0.t.d.k.l("avatarImageView");
        throw null;
    }

    public final SVGAImageView getSayhiBtn() {
        SVGAImageView svgaImageView = this.sayhiBtn;
        if (svgaImageView != null) {
            return svgaImageView;
        }
        j0.t.d.k.l("sayhiBtn");
        throw null;
    }

    public final TextView getAuditStatusText() {
        TextView textView = this.auditStatusText;
        if (textView != null) {
            return textView;
        }
        j0.t.d.k.l("auditStatusText");
        throw null;
    }

    public final TextView getReleaseTimeAndViewCount() {
        TextView textView = this.releaseTimeAndViewCount;
        if (textView != null) {
            return textView;
        }
        j0.t.d.k.l("releaseTimeAndViewCount");
        throw null;
    }

    /**
     * Looks up each view once by id on the item root. Each cast assumes the layout uses that view
     * type, so a mismatch throws ClassCastException here rather than later.
     */
    @Override
    public void a(View itemView) {
        j0.t.d.k.e(itemView, "itemView");
        // findViewById returns null when the layout lacks the id. Casting null still succeeds, so
        // in that case the field would stay null.
        View contentView = itemView.findViewById(R.id.content);
        j0.t.d.k.d(contentView, "itemView.findViewById(R.id.content)");
        this.contentTextView = (TextView) contentView;
        View usernameView = itemView.findViewById(R.id.username);
        j0.t.d.k.d(usernameView, "itemView.findViewById(R.id.username)");
        this.usernameTextView = (TextView) usernameView;
        View avatarView = itemView.findViewById(R.id.avatar);
        j0.t.d.k.d(avatarView, "itemView.findViewById(R.id.avatar)");
        this.avatarImageView = (ImageView) avatarView;
        View thumbUpCountView = itemView.findViewById(R.id.thumbUpCount);
        j0.t.d.k.d(thumbUpCountView, "itemView.findViewById(R.id.thumbUpCount)");
        this.thumbUpCountTextView = (TextView) thumbUpCountView;
        View thumbUpIconView = itemView.findViewById(R.id.thumbUpIcon);
        j0.t.d.k.d(thumbUpIconView, "itemView.findViewById(R.id.thumbUpIcon)");
        this.thumbUpIconImageView = (ImageView) thumbUpIconView;
        View timeAndViewCountsView = itemView.findViewById(R.id.timeAndViewCountsText);
        j0.t.d.k.d(timeAndViewCountsView, "itemView.findViewById(R.id.timeAndViewCountsText)");
        this.releaseTimeAndViewCount = (TextView) timeAndViewCountsView;
        View authIconView = itemView.findViewById(R.id.authIconImage);
        j0.t.d.k.d(authIconView, "itemView.findViewById(R.id.authIconImage)");
        this.authIconImageView = (ImageView) authIconView;
        View realNameAuthView = itemView.findViewById(R.id.realNameAuthImage);
        j0.t.d.k.d(realNameAuthView, "itemView.findViewById(R.id.realNameAuthImage)");
        this.realNameAuthImageView = (ImageView) realNameAuthView;
        View vipIconView = itemView.findViewById(R.id.vipIconImage);
        j0.t.d.k.d(vipIconView, "itemView.findViewById(R.id.vipIconImage)");
        this.vipIconImageView = (ImageView) vipIconView;
        // Must be an SVGAImageView, because getSayhiBtn returns that type.
        View sayhiView = itemView.findViewById(R.id.sayhiToChatSvgaImage);
        j0.t.d.k.d(sayhiView, "itemView.findViewById(R.id.sayhiToChatSvgaImage)");
        this.sayhiBtn = (SVGAImageView) sayhiView;
        // R.id.more must be a Button or a subclass of it in the layout, not just any view.
        View moreView = itemView.findViewById(R.id.more);
        j0.t.d.k.d(moreView, "itemView.findViewById(R.id.more)");
        this.moreButton = (Button) moreView;
        View sexIconView = itemView.findViewById(R.id.sexIconImage);
        j0.t.d.k.d(sexIconView, "itemView.findViewById(R.id.sexIconImage)");
        this.sexIconImageView = (ImageView) sexIconView;
        View basicInfoView = itemView.findViewById(R.id.basicInfoTextView);
        j0.t.d.k.d(basicInfoView, "itemView.findViewById(R.id.basicInfoTextView)");
        this.basicInfoTextView = (TextView) basicInfoView;
        // Kept as a plain View with no cast, so the layout may use any view type for this
        // container.
        View thumbUpContainerView = itemView.findViewById(R.id.thumbUpContainer);
        j0.t.d.k.d(thumbUpContainerView, "itemView.findViewById(R.id.thumbUpContainer)");
        this.thumbUpContainer = thumbUpContainerView;
        View videoGridView = itemView.findViewById(R.id.videoGrid);
        j0.t.d.k.d(videoGridView, "itemView.findViewById(R.id.videoGrid)");
        this.videoGridView = (GridView) videoGridView;
        View auditStatusView = itemView.findViewById(R.id.auditStatusText);
        j0.t.d.k.d(auditStatusView, "itemView.findViewById(R.id.auditStatusText)");
        this.auditStatusText = (TextView) auditStatusView;
    }
}
