/*
 * Binds one feed post into a FeedViewHolder for an Epoxy list: the caller fills the public fields,
 * and bind copies them into the holder's views, hiding any text, icon or button whose value is
 * empty or false. Each tappable view (avatar, thumb-up, more, say-hi, chat) gets a listener that
 * turns its clickability off for 500 ms and launches a small coroutine on the main dispatcher,
 * which calls the matching function field on this model. The photo list is turned into GridImage
 * items and handed to a FeedImageAdapter, which sends image taps back through onImageClick. The
 * coroutines read the model's fields when a tap happens, not at bind time, so changing a field
 * after bind changes what later taps do.
 */
package app.feed.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.Formats;
import app.util.AppUtils;
import app.widget.job.grid.GridImage;
import app.widget.job.grid.GridImageAdapter;

import com.talnomex.android.widget.SexAndAgeTagView;
import com.talnomex.android.widget.nine.NineGridView;

import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

/**
 * All display state lives in public mutable fields that must be set before bind runs; bind reads
 * them directly and stores nothing else except the image adapter.
 */
public abstract class FeedEpoxyModel extends EpoxyModelWithHolder<FeedViewHolder> {

    /**
     * Photos for the nine-grid; a null or empty list hides the grid and leaves its adapter
     * untouched.
     */
    public List<PhotoInfo> imageUrlList = kotlin.collections.CollectionsKt.emptyList();

    /**
     * Loaded into the avatar view with a center crop followed by a circle crop.
     */
    public String avatarurl = "";

    public long feedId;

    public String content = "";

    /**
     * Shown exactly as given; bind does no date formatting of its own.
     */
    public String timeStr;

    /**
     * Controls only the more button's visibility; its click listener is attached either way.
     */
    public boolean canShowMore = true;

    /**
     * Chooses which of the two buttons in the button container is shown: true shows chat, false
     * shows say-hi.
     */
    public boolean canStartChat;

    /**
     * Shows or hides the whole button container, so when false neither say-hi nor chat is visible,
     * whatever canStartChat is.
     */
    public boolean showSayHiBtn;

    /**
     * Current thumb-up state; a thumb-up tap reports its negation, and nothing in this class flips
     * it afterwards.
     */
    public boolean thumbUpStatus;

    public String nickname = "";

    /**
     * When false, avatar taps do nothing beyond the 500 ms debounce, because onAvatarClick is
     * skipped.
     */
    public boolean canCheckDetail = true;

    /**
     * Receives the position of the tapped image, forwarded by FeedImageAdapter.
     */
    public Function1<? super Integer, Unit> onImageClick;

    /**
     * Receives the requested new thumb-up state, which is the opposite of thumbUpStatus at tap
     * time.
     */
    public Function1<? super Boolean, Unit> onThumbUpClick;

    /**
     * This and the other Function0 callbacks may be null, in which case the matching tap runs the
     * debounce and coroutine but calls nothing.
     */
    public Function0<Unit> onAvatarClick;

    public Function0<Unit> onMoreClick;

    public Function0<Unit> onSayHiClick;

    public Function0<Unit> onChatClick;

    public boolean vipStatus;

    /**
     * Passed to SexAndAgeTagView together with a fixed age of 0.
     */
    public int sex = 1;

    /**
     * Must be non-null because bind calls length() on it directly; an empty string hides the
     * height view. The same holds for occupationStr and astrologyStr.
     */
    public String heightStr = "";

    public String occupationStr = "";

    public String astrologyStr = "";

    /**
     * Drives both the human-auth icon and the real-name-auth icon, so the two always show or hide
     * together.
     */
    public boolean humanAuthStatus;

    /**
     * Shown through Formats.format rather than as a raw number.
     */
    public long thumbUpCount;

    /**
     * Replaced with a new FeedImageAdapter on every bind that has images; it keeps the last one
     * when the list is empty.
     */
    public GridImageAdapter imageAdapter;

    /**
     * Returns a fixed layout resource id; every view the holder looks up in bind has to exist in
     * that layout.
     */
    @Override
    public int getDefaultLayout() {
        return 2131558658;
    }

    /**
     * Runs on every bind of a recycled holder, so each view gets both its content and its
     * visibility set, and every listener is replaced. The one exception is the image grid: with no
     * images it is only hidden, not cleared.
     */
    @Override
    public void bind(FeedViewHolder feedViewHolder) {
        // Throws straight away if the holder is null, before any view is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedViewHolder, "holder");
        // Each view is fetched through the holder's property delegate, passing the viewBindings
        // entry for that property; the index has to match the property or the wrong binding is
        // used.
        TextView textView = (TextView) feedViewHolder.contentTextView.getValue(feedViewHolder, FeedViewHolder.viewBindings[10]);
        CharSequence charSequence = this.content;
        // 0 is View.VISIBLE and 8 is View.GONE. For example, content null or "" gives length 0 and
        // therefore GONE, while "hi" gives VISIBLE.
        textView.setVisibility(!(charSequence == null || charSequence.length() == 0) ? 0 : 8);
        textView.setText(this.content);
        ((TextView) feedViewHolder.nicknameTextView.getValue(feedViewHolder, FeedViewHolder.viewBindings[1])).setText(this.nickname);
        TextView textView2 = (TextView) feedViewHolder.heightTextView.getValue(feedViewHolder, FeedViewHolder.viewBindings[7]);
        // Unlike content there is no null check here, so heightStr must be non-null; "" gives
        // GONE, and "170cm" shows.
        textView2.setVisibility(this.heightStr.length() > 0 ? 0 : 8);
        textView2.setText(this.heightStr);
        TextView textView3 = (TextView) feedViewHolder.occupationTextView.getValue(feedViewHolder, FeedViewHolder.viewBindings[8]);
        textView3.setVisibility(this.occupationStr.length() > 0 ? 0 : 8);
        textView3.setText(this.occupationStr);
        TextView textView4 = (TextView) feedViewHolder.astrologyTextView.getValue(feedViewHolder, FeedViewHolder.viewBindings[9]);
        textView4.setVisibility(this.astrologyStr.length() > 0 ? 0 : 8);
        textView4.setText(this.astrologyStr);
        ((SexAndAgeTagView) feedViewHolder.sexAndAgeView.getValue(feedViewHolder, FeedViewHolder.viewBindings[5])).setSexAndAge(this.sex, 0);
        final ImageView imageView = feedViewHolder.getAvatarImageView();
        // CenterCrop runs first to fill the view, and then CircleCrop clips the result to a
        // circle; in the other order the circle would be cut from an uncropped image.
        AppUtils.glideWith(imageView).load(this.avatarurl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(imageView);
        // The listener is attached only when a view came back; the Glide load above has already
        // been given the same reference.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // Turning clickability off at once and back on after 500 ms means a second tap
                    // inside that window does not register. The same pattern wraps every button
                    // below.
                    if (true) {
                        imageView.setClickable(false);
                    }
                    // Each tap makes a new main-dispatcher scope and a new coroutine with no
                    // completion. Its body runs the callback on the main thread.
                    AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new LikeCoroutine(null), 3, null);
                    if (true) {
                        imageView.postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                imageView.setClickable(true);
                            }
                        }, 500);
                    }
                }

                // create builds a fresh instance bound to the given completion, and invoke runs its body at
                // once. invokeSuspend has no suspension point, so one call completes it. The four coroutine
                // classes below follow the same shape.
                @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.feeds.FeedEpoxyModel$$special$$inlined$OnClick$1$1", f = "FeedListPage.kt", l = {}, m = "invokeSuspend")
                final class LikeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

                    LikeCoroutine(kotlin.coroutines.Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public final kotlin.coroutines.Continuation<Unit> create(Object scope, kotlin.coroutines.Continuation<?> completion) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                        LikeCoroutine likeCoroutine = new LikeCoroutine(completion);
                        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) likeCoroutine;
                    }

                    @Override
                    public final Object invoke(Object scope, Object completion) {
                        return ((LikeCoroutine) (kotlin.coroutines.Continuation) create(scope, (kotlin.coroutines.Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        AppUtils.throwOnFailure(result);
                        // The flag is read when the tap happens, so toggling canCheckDetail after
                        // bind takes effect without a rebind.
                        if (FeedEpoxyModel.this.canCheckDetail) {
                            Function0<Unit> listener = FeedEpoxyModel.this.onAvatarClick;
                            if (listener != null) {
                                listener.invoke();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }
            });
        }
        ((TextView) feedViewHolder.timeTextView.getValue(feedViewHolder, FeedViewHolder.viewBindings[12])).setText(this.timeStr);
        ((TextView) feedViewHolder.thumbUpNumberTextView.getValue(feedViewHolder, FeedViewHolder.viewBindings[14])).setText(Formats.format(this.thumbUpCount));
        // The listener goes on the thumb-up button view, which is found through its own binding
        // and is separate from the count text view.
        final View view = (View) feedViewHolder.thumbUpBtn.getValue(feedViewHolder, FeedViewHolder.viewBindings[13]);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    if (true) {
                        view.setClickable(false);
                    }
                    // Starts the thumb-up coroutine, which reports the toggled state to
                    // onThumbUpClick.
                    AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new ExpandCoroutine(null), 3, null);
                    if (true) {
                        view.postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                view.setClickable(true);
                            }
                        }, 500);
                    }
                }

                @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.feeds.FeedEpoxyModel$$special$$inlined$OnClick$2$1", f = "FeedListPage.kt", l = {}, m = "invokeSuspend")
                final class ExpandCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

                    ExpandCoroutine(kotlin.coroutines.Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public final kotlin.coroutines.Continuation<Unit> create(Object scope, kotlin.coroutines.Continuation<?> completion) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                        ExpandCoroutine expandCoroutine = new ExpandCoroutine(completion);
                        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) expandCoroutine;
                    }

                    @Override
                    public final Object invoke(Object scope, Object completion) {
                        return ((ExpandCoroutine) (kotlin.coroutines.Continuation) create(scope, (kotlin.coroutines.Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        AppUtils.throwOnFailure(result);
                        // Reports the opposite of thumbUpStatus at tap time: if thumbUpStatus is
                        // false the listener gets true. Because the field is not updated here,
                        // repeated taps without a rebind keep sending true.
                        Function1<? super Boolean, Unit> listener = FeedEpoxyModel.this.onThumbUpClick;
                        if (listener != null) {
                            listener.invoke(Boolean.valueOf(!FeedEpoxyModel.this.thumbUpStatus));
                        }
                        return Unit.INSTANCE;
                    }
                }
            });
        }
        ((Button) feedViewHolder.moreBtn.getValue(feedViewHolder, FeedViewHolder.viewBindings[6])).setVisibility(this.canShowMore ? 0 : 8);
        // Looks up moreBtn a second time to attach the listener; the line above set its visibility
        // from canShowMore.
        final View view2 = (Button) feedViewHolder.moreBtn.getValue(feedViewHolder, FeedViewHolder.viewBindings[6]);
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    if (true) {
                        view2.setClickable(false);
                    }
                    // Starts the more coroutine, which calls onMoreClick when it is set.
                    AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new MoreCoroutine(null), 3, null);
                    if (true) {
                        view2.postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                view2.setClickable(true);
                            }
                        }, 500);
                    }
                }

                @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.feeds.FeedEpoxyModel$$special$$inlined$OnClick$3$1", f = "FeedListPage.kt", l = {}, m = "invokeSuspend")
                final class MoreCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

                    MoreCoroutine(kotlin.coroutines.Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public final kotlin.coroutines.Continuation<Unit> create(Object scope, kotlin.coroutines.Continuation<?> completion) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                        MoreCoroutine moreCoroutine = new MoreCoroutine(completion);
                        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) moreCoroutine;
                    }

                    @Override
                    public final Object invoke(Object scope, Object completion) {
                        return ((MoreCoroutine) (kotlin.coroutines.Continuation) create(scope, (kotlin.coroutines.Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        AppUtils.throwOnFailure(result);
                        // Called whenever the tapped button is clickable, even if canShowMore was
                        // false at bind time.
                        Function0<Unit> listener = FeedEpoxyModel.this.onMoreClick;
                        if (listener != null) {
                            listener.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                }
            });
        }
        ((ImageView) feedViewHolder.vipIcon.getValue(feedViewHolder, FeedViewHolder.viewBindings[4])).setVisibility(this.vipStatus ? 0 : 8);
        ((ImageView) feedViewHolder.humanAuthIcon.getValue(feedViewHolder, FeedViewHolder.viewBindings[2])).setVisibility(this.humanAuthStatus ? 0 : 8);
        ((ImageView) feedViewHolder.realNameAuthIcon.getValue(feedViewHolder, FeedViewHolder.viewBindings[3])).setVisibility(this.humanAuthStatus ? 0 : 8);
        ((View) feedViewHolder.btnContainer.getValue(feedViewHolder, FeedViewHolder.viewBindings[15])).setVisibility(this.showSayHiBtn ? 0 : 8);
        ((Button) feedViewHolder.sayhiBtn.getValue(feedViewHolder, FeedViewHolder.viewBindings[16])).setVisibility(!this.canStartChat ? 0 : 8);
        ((Button) feedViewHolder.chatBtn.getValue(feedViewHolder, FeedViewHolder.viewBindings[17])).setVisibility(this.canStartChat ? 0 : 8);
        // The say-hi and chat listeners are attached regardless of the visibility set above. Of
        // the two buttons in the container only one is shown, e.g. canStartChat false shows say-hi
        // and hides chat.
        final View view3 = (Button) feedViewHolder.sayhiBtn.getValue(feedViewHolder, FeedViewHolder.viewBindings[16]);
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    if (true) {
                        view3.setClickable(false);
                    }
                    // Starts the say-hi coroutine, which calls onSayHiClick when it is set.
                    AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new ReplyCoroutine(null), 3, null);
                    if (true) {
                        view3.postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                view3.setClickable(true);
                            }
                        }, 500);
                    }
                }

                @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.feeds.FeedEpoxyModel$$special$$inlined$OnClick$4$1", f = "FeedListPage.kt", l = {}, m = "invokeSuspend")
                final class ReplyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

                    ReplyCoroutine(kotlin.coroutines.Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public final kotlin.coroutines.Continuation<Unit> create(Object scope, kotlin.coroutines.Continuation<?> completion) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                        ReplyCoroutine replyCoroutine = new ReplyCoroutine(completion);
                        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) replyCoroutine;
                    }

                    @Override
                    public final Object invoke(Object scope, Object completion) {
                        return ((ReplyCoroutine) (kotlin.coroutines.Continuation) create(scope, (kotlin.coroutines.Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        AppUtils.throwOnFailure(result);
                        // Forwards the say-hi tap with no arguments; the caller has to know which
                        // post it belongs to.
                        Function0<Unit> listener = FeedEpoxyModel.this.onSayHiClick;
                        if (listener != null) {
                            listener.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                }
            });
        }
        // The chat button uses the same binding index, 17, that set its visibility above.
        final View view4 = (Button) feedViewHolder.chatBtn.getValue(feedViewHolder, FeedViewHolder.viewBindings[17]);
        if (view4 != null) {
            view4.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    if (true) {
                        view4.setClickable(false);
                    }
                    // Starts the chat coroutine, which calls onChatClick when it is set.
                    AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new ShareCoroutine(null), 3, null);
                    if (true) {
                        view4.postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                view4.setClickable(true);
                            }
                        }, 500);
                    }
                }

                @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.feeds.FeedEpoxyModel$$special$$inlined$OnClick$5$1", f = "FeedListPage.kt", l = {}, m = "invokeSuspend")
                final class ShareCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

                    ShareCoroutine(kotlin.coroutines.Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public final kotlin.coroutines.Continuation<Unit> create(Object scope, kotlin.coroutines.Continuation<?> completion) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                        ShareCoroutine shareCoroutine = new ShareCoroutine(completion);
                        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) shareCoroutine;
                    }

                    @Override
                    public final Object invoke(Object scope, Object completion) {
                        return ((ShareCoroutine) (kotlin.coroutines.Continuation) create(scope, (kotlin.coroutines.Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        AppUtils.throwOnFailure(result);
                        // Forwards the chat tap with no arguments, in the same way as say-hi.
                        Function0<Unit> listener = FeedEpoxyModel.this.onChatClick;
                        if (listener != null) {
                            listener.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                }
            });
        }
        // Checks that the grid view has a non-null context and throws if it does not, before the
        // grid is set up.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(((NineGridView) feedViewHolder.imageFlow.getValue(feedViewHolder, FeedViewHolder.viewBindings[11])).getContext(), "imageFlow.context");
        NineGridView gridView = (NineGridView) feedViewHolder.imageFlow.getValue(feedViewHolder, FeedViewHolder.viewBindings[11]);
        // Sets the aspect ratio NineGridView uses when there is just one image.
        gridView.setSingleImageRatio(0.63f);
        Collection<? extends PhotoInfo> collection = this.imageUrlList;
        // Null or empty image list gives GONE; one or more photos gives VISIBLE.
        gridView.setVisibility((!(collection == null || collection.isEmpty())) ? 0 : 8);
        Collection<? extends PhotoInfo> collection2 = this.imageUrlList;
        boolean empty = false;
        // This repeats the null-or-empty test to decide whether to build a new adapter. When it is
        // empty the hidden grid keeps whatever adapter an earlier bind gave it.
        if (collection2 == null || collection2.isEmpty()) {
            empty = true;
        }
        if (!empty) {
            List<PhotoInfo> list = this.imageUrlList;
            // The list's initial capacity comes from AppUtils.sizeOrDefault, with 10 as its second
            // argument.
            ArrayList arrayList = new ArrayList(AppUtils.sizeOrDefault(list, 10));
            for (PhotoInfo photoInfo : list) {
                // Each PhotoInfo becomes one GridImage built from its smallUrl and fullUrl, with
                // the other arguments fixed. Three photos give three grid items in the same order.
                arrayList.add(new GridImage(photoInfo.smallUrl, photoInfo.fullUrl, 0, 0, 0, 0, 0, 124));
            }
            // The new adapter keeps a reference to this model, so an image tap reads onImageClick
            // at tap time. Storing it in imageAdapter before setting it keeps the field and the
            // grid in step.
            this.imageAdapter = new FeedImageAdapter(this, arrayList, arrayList);
            gridView.setAdapter(this.imageAdapter);
        }
    }
}
