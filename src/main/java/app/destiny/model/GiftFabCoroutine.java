package app.destiny.model;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.im.features.user.UserInfo;

@kotlin.coroutines.jvm.internal.DebugMetadata(c="com.talnomex.android.surface.home.destiny.DestinyPage$initGiftFab$1", f="DestinyPage.kt", l={}, m="invokeSuspend")
public final class GiftFabCoroutine extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public final DestinyFragment page;
  public final UserInfo info;

  // Holds the page and user info so that each copy made in create carries the same values.
  public GiftFabCoroutine(DestinyFragment paramDestinyFragment, UserInfo paramUserInfo, kotlin.coroutines.Continuation paramCompletion)
  {
    super(2, paramCompletion);
    this.page = paramDestinyFragment;
    this.info = paramUserInfo;
  }

  @Override
  public final kotlin.coroutines.Continuation<Unit> create(Object paramObject, kotlin.coroutines.Continuation<?> paramCompletion)
  {
    Intrinsics.checkNotNullParameter(paramCompletion, "completion");
    // Each call returns a new instance with the same page and info and the given completion.
    return (kotlin.coroutines.Continuation<Unit>)(kotlin.coroutines.Continuation)new GiftFabCoroutine(this.page, this.info, paramCompletion);
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    kotlin.coroutines.Continuation localCompletion = (kotlin.coroutines.Continuation)paramObject2;
    Intrinsics.checkNotNullParameter(localCompletion, "completion");
    DestinyFragment localDestinyFragment = this.page;
    UserInfo localUserInfo = this.info;
    localCompletion.getContext();
    kotlin.ResultKt.throwOnFailure(Unit.INSTANCE);
    // Arguments are the page's controller, the key "giftModal", the user info under "userInfo",
    // and "UserDetail" under "panel_type".
    app.chat.session.ChatUtilsKt.openUrlWithDefaults(DestinyFragment.getEpoxyController(localDestinyFragment), "giftModal", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] { new kotlin.Pair("userInfo", localUserInfo), new kotlin.Pair("panel_type", "UserDetail") }), null, null, 12, null);
    return Unit.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    kotlin.ResultKt.throwOnFailure(paramObject);
    app.chat.session.ChatUtilsKt.openUrlWithDefaults(DestinyFragment.getEpoxyController(this.page), "giftModal", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] { new kotlin.Pair("userInfo", this.info), new kotlin.Pair("panel_type", "UserDetail") }), null, null, 12, null);
    return Unit.INSTANCE;
  }
}
