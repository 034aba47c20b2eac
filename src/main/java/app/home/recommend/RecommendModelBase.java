/*
 * Holds one recommended user's card data in public fields and writes it into a VoiceFriendHolder's
 * views each time bind runs. Labels for height, occupation and astrology appear only when their
 * text is non-empty, a non-zero voiceTime swaps the signature for a voice player, and four photo
 * slots show the small URLs of the first four photos. Taps on the say-hi button, the letter button
 * and the whole card each launch a coroutine on a main-dispatcher scope that runs the matching
 * click action. Subclasses supply the holder; the layout comes from getDefaultLayout.
 */
package app.home.recommend;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.util.AppUtils;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

/**
 * Abstract because createNewHolder is left to subclasses; the fields are public so subclass
 * setters, equals and hashCode reach them directly.
 */
public abstract class RecommendModelBase extends EpoxyModelWithHolder<VoiceFriendHolder>{
    public long userId;
    /**
     * Zero means no voice intro; bind then shows the signature instead of the voice player.
     */
    public int voiceTime;
    public boolean voicePlaying;
    /**
     * Text fields start empty rather than null, which bind relies on when it calls isEmpty on
     * heightStr, occupationStr and astrologyStr.
     */
    public String avatarUrl = "";
    public String nickname = "";
    /**
     * Null until set; bind then hides all four photo slots.
     */
    public List<PhotoInfo> photos;
    /**
     * Passed to setAgeAndSex together with age; 1 is the default when a caller never sets it.
     */
    public int sex = 1;
    public int age;
    public boolean humanAuthStatus;
    public boolean realNameAuthStatus;
    public String heightStr = "";
    public String occupationStr = "";
    public String astrologyStr = "";
    public String signatureStr = "";
    /**
     * Only this flag starts true, so the say-hi button is shown by default while the letter button
     * is hidden.
     */
    public boolean sayHiBtnShowStatus = true;
    public boolean vipStatus;
    public boolean onlineStatus;
    public boolean chatBtnShowStatus;

    /**
     * Set by the RecommendEpoxyModel setters; voiceClickAction is used only when voiceTime is
     * non-zero, since otherwise the player gets no click listener.
     */
    public Function0<Unit> letterClickAction;
    public Function0<Unit> sayHiClickAction;
    public Function0<Unit> rootClickAction;
    public Function0<Unit> voiceClickAction;

    /**
     * Sets both the shown and the hidden state of each view and replaces every click listener, so
     * a holder bound before to another card keeps nothing from it.
     */
    @Override
    public void bind(VoiceFriendHolder holder) {
        ImageView avatarImageView = holder.getAvatarImageView();
        // CenterCrop runs before RoundedCorners, so the 8 dp corners, converted to pixels, are cut
        // from the already cropped avatar.
        AppUtils.findViewBinding(avatarImageView).load(avatarUrl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(com.blankj.utilcode.util.SizeUtils.dp2px(8))).into(avatarImageView);
        holder.getNicknameTextView().setText(nickname);
        // Each boolean flag maps to VISIBLE or GONE, so a hidden badge takes no space in the
        // layout.
        holder.getHumanAuthStatusIcon().setVisibility(humanAuthStatus ? VISIBLE : GONE);
        holder.getRealNameAuthStatusIcon().setVisibility(realNameAuthStatus?VISIBLE:GONE);
        holder.getSignatureTextView().setText(signatureStr);
        holder.getVipTagView().setVisibility(vipStatus?VISIBLE:GONE);
        holder.getOnlineImageView().setVisibility(onlineStatus?VISIBLE:GONE);

        // Age goes first and sex second, the argument order setAgeAndSex takes.
        holder.getSexAndAgeView().setAgeAndSex(age,sex);

        // An empty label is GONE but its text is still set, so an empty heightStr leaves the view
        // hidden and blank.
        holder.getHeightTextView().setVisibility(!heightStr.isEmpty()?VISIBLE:GONE);
        holder.getHeightTextView().setText(heightStr);
        holder.getOccupationTextView().setVisibility(!occupationStr.isEmpty()?VISIBLE:GONE);
        holder.getOccupationTextView().setText(occupationStr);
        holder.getAstrologyTextView().setVisibility(!astrologyStr.isEmpty() ? VISIBLE : GONE);
        holder.getAstrologyTextView().setText(astrologyStr);
        if (voiceTime != 0) {
            // a voice intro replaces the signature text
            holder.getSignatureTextView().setText("");
            holder.getSignatureTextView().setVisibility(GONE);
            holder.getVoicePlayerView().setVisibility(VISIBLE);
            // The length reads as the number plus a double quote: voiceTime 15 shows 15 followed
            // by a double quote.
            holder.getVoiceLengthTextView().setText(voiceTime + "\"");
            // The listener reads voiceClickAction when tapped, so it uses whatever action the
            // model holds at that moment.
            holder.getVoicePlayerView().setOnClickListener((v)-> {
                    Function0<Unit> action = voiceClickAction;
                    if (action != null) {
                        Unit result = action.invoke();
                    }
            });

        } else {
            // Each line here undoes one step of the voice branch, so a holder last used for a
            // voice card gets its signature back and loses the player's listener.
            holder.getSignatureTextView().setText(signatureStr);
            holder.getSignatureTextView().setVisibility(VISIBLE);
            holder.getVoicePlayerView().setVisibility(GONE);
            holder.getVoiceLengthTextView().setText("0");
            holder.getVoicePlayerView().setOnClickListener(null);
        }
        // voicePlaying picks one of two drawable resources for the play-status icon.
        holder.getVoicePlayStatusIcon().setImageResource(voicePlaying? 2131231611:2131231622);
        // Slots go in fixed order photo1 to photo4, and slot i is paired with photos entry i.
        Iterator iterator = AppUtils.listOfArray(new ImageView[]{holder.getPhoto1(), holder.getPhoto2(), holder.getPhoto3(), holder.getPhoto4()}).iterator();

        int nextIndex = 0;
        while(true) {
            if (!iterator.hasNext()) {
                break;
            }

            Object item = iterator.next();
            // index counts slots from 0 and is the position looked up in photos.
            int index = nextIndex++;
            if (index < 0) {
                AppUtils.throwIndexOverflow();
            }

            ImageView imageView = (ImageView)item;
            // getOrNull yields null past the list's end, so with two photos slots three and four
            // get null and are hidden, and a null photos list hides every slot; photos beyond the
            // fourth are never read.
            String smallUrl = photos != null && kotlin.collections.CollectionsKt.getOrNull(photos, index)!= null ? kotlin.collections.CollectionsKt.getOrNull(photos, index).smallUrl: null;
            // A blank URL is treated like a missing one and hides the slot instead of loading.
            if ((smallUrl != null) && !kotlin.text.StringsKt.isBlank(smallUrl)) {
                    imageView.setVisibility(VISIBLE);
                    // Photos use 4 dp corners after the same center crop; the check only asserts
                    // the load chain returned a non-null value.
                    Intrinsics.checkNotNullExpressionValue(AppUtils.findViewBinding(imageView).load(smallUrl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(com.blankj.utilcode.util.SizeUtils.dp2px(4))).into(imageView), "G.with(imageView)\n      …         .into(imageView)");
            } else {
                imageView.setVisibility(GONE);
            }
        }

        holder.getSayHiBtn().setVisibility(sayHiBtnShowStatus?VISIBLE:GONE);
        // The letter button's visibility comes from chatBtnShowStatus.
        holder.getLetterBtn().setVisibility(chatBtnShowStatus?VISIBLE:GONE);
        // each click target stays unclickable for 500 ms after a click
        final boolean sayHiThrottle = true;
        Button sayHiClickTarget = holder.getSayHiBtn();
        // A new listener replaces the old one on every bind; it captures this model and the
        // holder's button.
        sayHiClickTarget.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                    if (sayHiThrottle) {
                        // Disabling happens before the job is launched, so a second tap right
                        // after the first is ignored.
                        sayHiClickTarget.setClickable(false);
                    }

                    // The action field is read when the job runs, not when the tap happens. A null
                    // action does nothing. Both invokeSuspend and invoke run the action, so a change to one must
                    // be made in the other as well.
                    final class SayHiClickJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

                            public final Object invokeSuspend(Object result) {
                                AppUtils.throwOnFailure(result);
                                Button button = sayHiClickTarget;
                                Function0<Unit> action = sayHiClickAction;
                                if (action != null) {
                                    Unit invokeResult = action.invoke();
                                }

                                return Unit.INSTANCE;
                            }

                            /**
                             * Ignores value and builds a fresh job tied to completion, which must
                             * be non-null or the check throws.
                             */
                            public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                                Intrinsics.checkNotNullParameter(completion, "completion");
                                SayHiClickJob continuation = new SayHiClickJob(completion);
                                return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) continuation;
                            }

                        /**
                         * completion is cast and asked for its context before the action runs, so
                         * it must be a non-null Continuation.
                         */
                        @Override
                        public Object invoke(Object value, Object completion) {
                            kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
                            continuation.getContext();
                            AppUtils.throwOnFailure(Unit.INSTANCE);
                            Button button = sayHiClickTarget;
                            Function0<Unit> action = sayHiClickAction;
                            if (action != null) {
                                Unit invokeResult = action.invoke();
                            }
                            return Unit.INSTANCE;
                        }

                        /**
                         * Arity 2 matches the two arguments of Function2.
                         */
                        SayHiClickJob(kotlin.coroutines.Continuation completion) {
                            super(2, completion);
                        }
                    }

                    // A new scope built from the main dispatcher is made for each tap, and the job
                    // is started with a null completion.
                    AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new SayHiClickJob(null), 3, null);
                    if (sayHiThrottle) {
                        // Scheduled right after startAsync returns, so the 500 ms count starts at
                        // the tap.
                        sayHiClickTarget.postDelayed(new Runnable() {
                            public final void run() {
                                sayHiClickTarget.setClickable(true);
                            }
                        }, 500L);
                    }

                }
        });
        final boolean letterThrottle = true;
        Button letterClickTarget = holder.getLetterBtn();
        // Same pattern as the say-hi handler: disable the button, launch a job, re-enable it after
        // the delay.
        letterClickTarget.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                    if (letterThrottle) {
                        letterClickTarget.setClickable(false);
                    }

                    final class LetterClickJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

                            public final Object invokeSuspend(Object result) {
                                AppUtils.throwOnFailure(result);
                                Button button = letterClickTarget;
                                // The qualified RecommendModelBase.this names the outer model
                                // explicitly; the say-hi and root jobs reach the same kind of
                                // field without the qualifier.
                                Function0<Unit> action = RecommendModelBase.this.letterClickAction;
                                if (action != null) {
                                    Unit invokeResult = action.invoke();
                                }

                                return Unit.INSTANCE;
                            }

                            public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                                Intrinsics.checkNotNullParameter(completion, "completion");
                                LetterClickJob continuation = new LetterClickJob(completion);
                                return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) continuation;
                            }

                        @Override
                        public Object invoke(Object value, Object completion) {
                            kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
                            continuation.getContext();
                            AppUtils.throwOnFailure(Unit.INSTANCE);
                            Button button = letterClickTarget;
                            Function0<Unit> action = RecommendModelBase.this.letterClickAction;
                            if (action != null) {
                                Unit invokeResult = action.invoke();
                            }
                            return Unit.INSTANCE;
                        }

                        LetterClickJob(kotlin.coroutines.Continuation completion) {
                            super(2, completion);
                        }
                    }

                    AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new LetterClickJob(null), 3, null);
                    if (letterThrottle) {
                        letterClickTarget.postDelayed(new Runnable() {
                            public final void run() {
                                letterClickTarget.setClickable(true);
                            }
                        }, 500L);
                    }

                }
        });
        final boolean rootThrottle = true;
        // The card's root view gets the same throttled handler, running rootClickAction.
        View rootView = holder.getRootView();
        rootView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if (rootThrottle) {
                    rootView.setClickable(false);
                }

                final class RootClickJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

                        public final Object invokeSuspend(Object result) {
                            AppUtils.throwOnFailure(result);
                            View view = rootView;
                            Function0<Unit> action = rootClickAction;
                            if (action != null) {
                                Unit invokeResult = action.invoke();
                            }

                            return Unit.INSTANCE;
                        }

                        public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                            Intrinsics.checkNotNullParameter(completion, "completion");
                            RootClickJob continuation = new RootClickJob(completion);
                            return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) continuation;
                        }

                     @Override
                     public Object invoke(Object value, Object completion) {
                         kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
                         continuation.getContext();
                         AppUtils.throwOnFailure(Unit.INSTANCE);
                         View view = rootView;
                         Function0<Unit> action = rootClickAction;
                         if (action != null) {
                             Unit invokeResult = action.invoke();
                         }
                         return Unit.INSTANCE;
                     }

                     RootClickJob(kotlin.coroutines.Continuation completion) {
                         super(2, completion);
                     }
                 }

                 AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new RootClickJob(null), 3, null);
                 if (rootThrottle) {
                     // Re-enables the root view 500 ms after the tap, as for the two buttons.
                     rootView.postDelayed(new Runnable() {
                         public final void run() {
                             rootView.setClickable(true);
                         }
                     }, 500L);
                 }

             }
        });
    }

    // layout resource of the item
    @Override
    public int getDefaultLayout() {
        return 2131558720;
    }

}
