/*
 * Finds and keeps the sub-views of one feed row so the row can be filled in later without looking
 * them up again. bindView has to run before any getter is used: it looks up sixteen ids in the
 * item view, fails if any lookup returns null, and casts each view to its widget type. A layout
 * missing one of these ids therefore fails at once inside bindView, and a view of another widget
 * type fails at its cast. The four getters then hand back the stored views, or throw if bindView
 * has not yet filled them.
 */
package app.discover.feed;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.auth.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of one feed item. Every field stays null until bindView(View) has run, and the getters
 * below fail rather than return null.
 */
public final class FeedThumbUpViewHolder extends com.airbnb.epoxy.EpoxyHolder {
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

    public final ImageView getAvatarImageView() {
        ImageView imageView = this.avatarImageView;
        if (imageView != null) {
            return imageView;
        }
        // This call always throws; the throw null after it is never reached and only ends the
        // method for Java's rule that a value must be returned.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
        throw null;
    }

    public final SVGAImageView getSayhiBtn() {
        SVGAImageView svgaImageView = this.sayhiBtn;
        if (svgaImageView != null) {
            return svgaImageView;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sayhiBtn");
        throw null;
    }

    public final TextView getAuditStatusText() {
        TextView textView = this.auditStatusText;
        if (textView != null) {
            return textView;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("auditStatusText");
        throw null;
    }

    public final TextView getReleaseTimeAndViewCount() {
        TextView textView = this.releaseTimeAndViewCount;
        if (textView != null) {
            return textView;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("releaseTimeAndViewCount");
        throw null;
    }

    @Override
    public void bindView(View itemView) {
        // A null itemView throws here, before any lookup is made.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
        // The ids come from com.mobile.auth.R, so the item layout must use these exact ids.
        View contentView = itemView.findViewById(R.id.content);
        // Fails with a NullPointerException naming the lookup when the id is missing from the
        // layout, before the cast is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentView, "itemView.findViewById(R.id.content)");
        this.contentTextView = (TextView) contentView;
        View usernameView = itemView.findViewById(R.id.username);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(usernameView, "itemView.findViewById(R.id.username)");
        this.usernameTextView = (TextView) usernameView;
        View avatarView = itemView.findViewById(R.id.avatar);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(avatarView, "itemView.findViewById(R.id.avatar)");
        this.avatarImageView = (ImageView) avatarView;
        View thumbUpCountView = itemView.findViewById(R.id.thumbUpCount);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumbUpCountView, "itemView.findViewById(R.id.thumbUpCount)");
        this.thumbUpCountTextView = (TextView) thumbUpCountView;
        View thumbUpIconView = itemView.findViewById(R.id.thumbUpIcon);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumbUpIconView, "itemView.findViewById(R.id.thumbUpIcon)");
        this.thumbUpIconImageView = (ImageView) thumbUpIconView;
        View timeAndViewCountsView = itemView.findViewById(R.id.timeAndViewCountsText);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeAndViewCountsView, "itemView.findViewById(R.id.timeAndViewCountsText)");
        this.releaseTimeAndViewCount = (TextView) timeAndViewCountsView;
        View authIconView = itemView.findViewById(R.id.authIconImage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(authIconView, "itemView.findViewById(R.id.authIconImage)");
        this.authIconImageView = (ImageView) authIconView;
        View realNameAuthView = itemView.findViewById(R.id.realNameAuthImage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(realNameAuthView, "itemView.findViewById(R.id.realNameAuthImage)");
        this.realNameAuthImageView = (ImageView) realNameAuthView;
        View vipIconView = itemView.findViewById(R.id.vipIconImage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vipIconView, "itemView.findViewById(R.id.vipIconImage)");
        this.vipIconImageView = (ImageView) vipIconView;
        View sayhiView = itemView.findViewById(R.id.sayhiToChatSvgaImage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sayhiView, "itemView.findViewById(R.id.sayhiToChatSvgaImage)");
        // The layout must use SVGAImageView for this id, since a plain ImageView would fail this
        // cast.
        this.sayhiBtn = (SVGAImageView) sayhiView;
        View moreView = itemView.findViewById(R.id.more);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(moreView, "itemView.findViewById(R.id.more)");
        // This id must be a Button in the layout, or the cast throws a ClassCastException.
        this.moreButton = (Button) moreView;
        View sexIconView = itemView.findViewById(R.id.sexIconImage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sexIconView, "itemView.findViewById(R.id.sexIconImage)");
        this.sexIconImageView = (ImageView) sexIconView;
        View basicInfoView = itemView.findViewById(R.id.basicInfoTextView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(basicInfoView, "itemView.findViewById(R.id.basicInfoTextView)");
        this.basicInfoTextView = (TextView) basicInfoView;
        View thumbUpContainerView = itemView.findViewById(R.id.thumbUpContainer);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumbUpContainerView, "itemView.findViewById(R.id.thumbUpContainer)");
        // Kept as a plain View with no cast, so any widget type can serve as the container.
        this.thumbUpContainer = thumbUpContainerView;
        View videoGridView = itemView.findViewById(R.id.videoGrid);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(videoGridView, "itemView.findViewById(R.id.videoGrid)");
        // The id must be a GridView in the layout, or this cast throws.
        this.videoGridView = (GridView) videoGridView;
        View auditStatusView = itemView.findViewById(R.id.auditStatusText);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(auditStatusView, "itemView.findViewById(R.id.auditStatusText)");
        // This is the last lookup; if any earlier one throws, the fields after it stay null and
        // their getters throw as well.
        this.auditStatusText = (TextView) auditStatusView;
    }
}
