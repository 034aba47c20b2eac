/*
 * Holds direct references to a feed card's views, so binding code need not search the layout each
 * time. bindView fills every field from the item view. Callers read the public fields directly and
 * reach the private ones through getters.
 */
package app.discover.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.talnomex.android.R;
import com.talnomex.android.widget.nine.NineGridView;

import app.ui.epoxy.BaseEpoxyHolder;

/**
 * The views of one discover feed card (layout item_feed), found once when the holder is bound.
 */
public class DiscoverFeedHolder extends BaseEpoxyHolder {
    public TextView contentTextView;
    public TextView nicknameTextView;
    public ImageView thumbUpIcon;
    public TextView thumbUpNumberTextView;
    public View thumbUpBtn;
    public View moreBtn;
    public View vipIcon;
    public View humanAuthIcon;
    public View realNameAuthIcon;
    public ImageView sexImage;
    public TextView basicInfoTextView;
    public NineGridView imageFlow;
    /**
     * These four are reachable only through the getters below.
     */
    private ImageView avatarView;
    private TextView locationTextView;
    private SVGAImageView effectView;
    private TextView statusTextView;

    /**
     * Must run before any field is read: every field is null until then, and findViewById leaves a
     * field null when the layout lacks that id.
     */
    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        contentTextView = itemView.findViewById(R.id.content);
        nicknameTextView = itemView.findViewById(R.id.username);
        thumbUpIcon = itemView.findViewById(R.id.thumbUpIcon);
        thumbUpNumberTextView = itemView.findViewById(R.id.thumbUpCount);
        thumbUpBtn = itemView.findViewById(R.id.thumbUpContainer);
        moreBtn = itemView.findViewById(R.id.more);
        vipIcon = itemView.findViewById(R.id.vipIconImage);
        humanAuthIcon = itemView.findViewById(R.id.authIconImage);
        realNameAuthIcon = itemView.findViewById(R.id.realNameAuthImage);
        sexImage = itemView.findViewById(R.id.sexIconImage);
        basicInfoTextView = itemView.findViewById(R.id.basicInfoTextView);
        imageFlow = itemView.findViewById(R.id.imageFlow);
        avatarView = itemView.findViewById(R.id.avatar);
        // Taken from the view with id timeAndViewCountsText.
        locationTextView = itemView.findViewById(R.id.timeAndViewCountsText);
        // Taken from the view with id sayhiToChatSvgaImage.
        effectView = itemView.findViewById(R.id.sayhiToChatSvgaImage);
        statusTextView = itemView.findViewById(R.id.auditStatusText);
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    /** The line under the content: the time and, when known, the view count. */
    public TextView getLocationTextView() {
        return locationTextView;
    }

    /** The say-hi effect, which turns into the chat button once chat is open. */
    public SVGAImageView getEffectView() {
        return effectView;
    }

    public TextView getStatusTextView() {
        return statusTextView;
    }
}
