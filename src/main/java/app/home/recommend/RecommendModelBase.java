package app.home.recommend;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.util.AppUtils;

import f.b.a.t;
import f.g.a.p.x.c.a0;

import j0.m;
import j0.t.c.a;
import j0.t.c.p;
import j0.t.d.k;

import k0.a.q0_2;

import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

/**
 * Holds the profile data of one recommended user and binds it onto a VoiceFriendHolder. All fields
 * are public and are read again at each bind or click.
 */
public abstract class RecommendModelBase extends t<VoiceFriendHolder>{
    public long userId;
    public int voiceTime;
    public boolean voicePlaying;
    public String avatarUrl = "";
    public String nickname = "";
    public List<PhotoInfo> photos;
    public int sex = 1;
    public int age;
    public boolean humanAuthStatus;
    public boolean realNameAuthStatus;
    public String heightStr = "";
    public String occupationStr = "";
    public String astrologyStr = "";
    public String signatureStr = "";
    public boolean sayHiBtnShowStatus = true;
    public boolean vipStatus;
    public boolean onlineStatus;
    public boolean chatBtnShowStatus;

    public a<m> letterClickAction;
    public a<m> sayHiClickAction;
    public a<m> rootClickAction;
    public a<m> voiceClickAction;

    /**
     * Every view gets both its shown and hidden state set here, along with its text and click
     * listener, so a holder bound earlier with other data keeps nothing from it.
     */
    @Override
    public void N(VoiceFriendHolder holder) {
        ImageView avatarImageView = holder.getAvatarImageView();
        AppUtils.findViewBinding(avatarImageView).w(avatarUrl).d0(new f.g.a.p.x.c.i(), new a0(f.f.a.d.c.a(8))).N(avatarImageView);
        holder.getNicknameTextView().setText(nickname);
        holder.getHumanAuthStatusIcon().setVisibility(humanAuthStatus ? VISIBLE : GONE);
        holder.getRealNameAuthStatusIcon().setVisibility(realNameAuthStatus?VISIBLE:GONE);
        // This text is set again below, depending on whether a voice intro is present.
        holder.getSignatureTextView().setText(signatureStr);
        holder.getVipTagView().setVisibility(vipStatus?VISIBLE:GONE);
        holder.getOnlineImageView().setVisibility(onlineStatus?VISIBLE:GONE);

        holder.getSexAndAgeView().setAgeAndSex(age,sex);

        // These strings must not be null, because isEmpty() is called on them directly. An empty
        // string, which is also the default, hides the view.
        holder.getHeightTextView().setVisibility(!heightStr.isEmpty()?VISIBLE:GONE);
        holder.getHeightTextView().setText(heightStr);
        holder.getOccupationTextView().setVisibility(!occupationStr.isEmpty()?VISIBLE:GONE);
        holder.getOccupationTextView().setText(occupationStr);
        holder.getAstrologyTextView().setVisibility(!astrologyStr.isEmpty() ? VISIBLE : GONE);
        holder.getAstrologyTextView().setText(astrologyStr);
        // Any nonzero voiceTime, negative ones included, shows the player. For example, 15 shows
        // the length text 15".
        if (voiceTime != 0) {
            // a voice intro replaces the signature text
            holder.getSignatureTextView().setText("");
            holder.getSignatureTextView().setVisibility(GONE);
            holder.getVoicePlayerView().setVisibility(VISIBLE);
            holder.getVoiceLengthTextView().setText(voiceTime + "\"");
            // The callback is read when the click happens, not at bind time, so assigning
            // voiceClickAction later takes effect without a rebind. A null action makes the click
            // do nothing.
            holder.getVoicePlayerView().setOnClickListener((v)-> {
                    a<m> action = voiceClickAction;
                    if (action != null) {
                        m result = action.b();
                    }
            });

        } else {
            holder.getSignatureTextView().setText(signatureStr);
            holder.getSignatureTextView().setVisibility(VISIBLE);
            holder.getVoicePlayerView().setVisibility(GONE);
            holder.getVoiceLengthTextView().setText("0");
            // This drops the listener from an earlier voice bind, so a hidden player cannot fire a
            // stale action.
            holder.getVoicePlayerView().setOnClickListener(null);
        }
        // The icon follows voicePlaying even when the player is hidden.
        holder.getVoicePlayStatusIcon().setImageResource(voicePlaying? 2131231611:2131231622);
        // There are four fixed photo slots, filled by index from photos. Photos past the fourth
        // are never shown. A null list hides all four slots.
        Iterator iterator = AppUtils.listOfArray(new ImageView[]{holder.getPhoto1(), holder.getPhoto2(), holder.getPhoto3(), holder.getPhoto4()}).iterator();

        int nextIndex = 0;
        while(true) {
            if (!iterator.hasNext()) {
                break;
            }

            Object item = iterator.next();
            int index = nextIndex++;
            // The counter only goes negative through int overflow, which four slots never reach.
            if (index < 0) {
                AppUtils.throwIndexOverflow();
            }

            ImageView imageView = (ImageView)item;
            // A null list or no smallUrl for this index gives null, which hides the slot.
            String smallUrl = photos != null && j0.o.f_2.k(photos, index)!= null ? j0.o.f_2.k(photos, index).smallUrl: null;
            // A slot is shown only when its URL passes both checks. Otherwise it is hidden, so it
            // never keeps a photo from an earlier bind.
            if ((smallUrl != null) && !j0.z.j.p(smallUrl)) {
                    imageView.setVisibility(VISIBLE);
                    k.d(AppUtils.findViewBinding(imageView).w(smallUrl).d0(new f.g.a.p.x.c.i(), new a0(f.f.a.d.c.a(4))).N(imageView), "G.with(imageView)\n      …         .into(imageView)");
            } else {
                imageView.setVisibility(GONE);
            }
        }

        // The say-hi button defaults to shown and the letter button defaults to hidden.
        holder.getSayHiBtn().setVisibility(sayHiBtnShowStatus?VISIBLE:GONE);
        holder.getLetterBtn().setVisibility(chatBtnShowStatus?VISIBLE:GONE);
        // each click target stays unclickable for 500 ms after a click
        final boolean sayHiThrottle = true;
        Button sayHiClickTarget = holder.getSayHiBtn();
        sayHiClickTarget.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                    if (sayHiThrottle) {
                        // The button is disabled before the job starts, so repeat taps made during
                        // the 500 ms window are dropped.
                        sayHiClickTarget.setClickable(false);
                    }

                    // The action field is read when the job runs, not when the tap happens. A null
                    // action does nothing. Both m and y invoke the action, so a change to one must
                    // be made in the other as well.
                    final class SayHiClickJob extends j0.q.k.a.h_2 implements p {

                            public final Object m(Object result) {
                                AppUtils.throwOnFailure(result);
                                Button button = sayHiClickTarget;
                                a<m> action = sayHiClickAction;
                                if (action != null) {
                                    m invokeResult = action.b();
                                }

                                return m.a;
                            }

                            public final j0.q.d_2<m> k(Object value, j0.q.d_2<?> completion) {
                                k.e(completion, "completion");
                                // Each call makes a new job bound to the given completion. The
                                // instance built in onClick is created with a null completion.
                                SayHiClickJob continuation = new SayHiClickJob(completion);
                                return (j0.q.d_2<m>) (j0.q.d_2) continuation;
                            }

                        @Override
                        public Object y(Object value, Object completion) {
                            j0.q.d_2 continuation = (j0.q.d_2) completion;
                            continuation.getContext();
                            AppUtils.throwOnFailure(m.a);
                            Button button = sayHiClickTarget;
                            a<m> action = sayHiClickAction;
                            if (action != null) {
                                m invokeResult = action.b();
                            }
                            return m.a;
                        }

                        SayHiClickJob(j0.q.d_2 completion) {
                            super(2, completion);
                        }
                    }

                    // Each tap starts a new job in a new scope. The 500 ms delay starts counting
                    // once startAsync returns, not when the action finishes.
                    AppUtils.startAsync(AppUtils.createScope(q0_2.a()), null, null, new SayHiClickJob(null), 3, null);
                    if (sayHiThrottle) {
                        sayHiClickTarget.postDelayed(new Runnable() {
                            public final void run() {
                                sayHiClickTarget.setClickable(true);
                            }
                        }, 500L);
                    }

                }
        });
        // The letter button follows the same pattern as say-hi but has its own flag and timer, so
        // tapping one never blocks the other.
        final boolean letterThrottle = true;
        Button letterClickTarget = holder.getLetterBtn();
        letterClickTarget.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                    if (letterThrottle) {
                        letterClickTarget.setClickable(false);
                    }

                    final class LetterClickJob extends j0.q.k.a.h_2 implements p {

                            public final Object m(Object result) {
                                AppUtils.throwOnFailure(result);
                                Button button = letterClickTarget;
                                a<m> action = RecommendModelBase.this.letterClickAction;
                                if (action != null) {
                                    m invokeResult = action.b();
                                }

                                return m.a;
                            }

                            public final j0.q.d_2<m> k(Object value, j0.q.d_2<?> completion) {
                                k.e(completion, "completion");
                                LetterClickJob continuation = new LetterClickJob(completion);
                                return (j0.q.d_2<m>) (j0.q.d_2) continuation;
                            }

                        @Override
                        public Object y(Object value, Object completion) {
                            j0.q.d_2 continuation = (j0.q.d_2) completion;
                            continuation.getContext();
                            AppUtils.throwOnFailure(m.a);
                            Button button = letterClickTarget;
                            a<m> action = RecommendModelBase.this.letterClickAction;
                            if (action != null) {
                                m invokeResult = action.b();
                            }
                            return m.a;
                        }

                        LetterClickJob(j0.q.d_2 completion) {
                            super(2, completion);
                        }
                    }

                    AppUtils.startAsync(AppUtils.createScope(q0_2.a()), null, null, new LetterClickJob(null), 3, null);
                    if (letterThrottle) {
                        letterClickTarget.postDelayed(new Runnable() {
                            public final void run() {
                                letterClickTarget.setClickable(true);
                            }
                        }, 500L);
                    }

                }
        });
        // The root view is throttled on its own as well, separate from the two buttons.
        final boolean rootThrottle = true;
        View rootView = holder.getRootView();
        rootView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if (rootThrottle) {
                    rootView.setClickable(false);
                }

                final class RootClickJob extends j0.q.k.a.h_2 implements p {

                        public final Object m(Object result) {
                            AppUtils.throwOnFailure(result);
                            View view = rootView;
                            a<m> action = rootClickAction;
                            if (action != null) {
                                m invokeResult = action.b();
                            }

                            return m.a;
                        }

                        public final j0.q.d_2<m> k(Object value, j0.q.d_2<?> completion) {
                            k.e(completion, "completion");
                            RootClickJob continuation = new RootClickJob(completion);
                            return (j0.q.d_2<m>) (j0.q.d_2) continuation;
                        }

                     @Override
                     public Object y(Object value, Object completion) {
                         j0.q.d_2 continuation = (j0.q.d_2) completion;
                         continuation.getContext();
                         AppUtils.throwOnFailure(m.a);
                         View view = rootView;
                         a<m> action = rootClickAction;
                         if (action != null) {
                             m invokeResult = action.b();
                         }
                         return m.a;
                     }

                     RootClickJob(j0.q.d_2 completion) {
                         super(2, completion);
                     }
                 }

                 AppUtils.startAsync(AppUtils.createScope(q0_2.a()), null, null, new RootClickJob(null), 3, null);
                 if (rootThrottle) {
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
    public int Q() {
        return 2131558720;
    }

}
