/*
 * Coroutine body that opens the gift panel for one user. It calls ChatUtilsKt.openUrlWithDefaults
 * with the page's epoxy controller, "giftModal" and a map holding the user info and "UserDetail"
 * as panel_type. create copies page and info into a new instance for each start, and invokeSuspend
 * does the work once and returns Unit. invoke makes the same call directly without going through
 * create. No step suspends, so each run finishes in one pass.
 */
package app.destiny.model;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.im.features.user.UserInfo;

/**
 * The debug metadata lists no suspension points, matching an invokeSuspend that returns Unit at
 * once.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c="com.talnomex.android.surface.home.destiny.DestinyPage$initGiftFab$1", f="DestinyPage.kt", l={}, m="invokeSuspend")
public final class GiftFabCoroutine extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public final DestinyFragment page;
  public final UserInfo info;

  // Holds the page and user info so that each copy made in create carries the same values.
  public GiftFabCoroutine(DestinyFragment page, UserInfo info, kotlin.coroutines.Continuation completion)
  {
    // Arity 2 matches the Function2 interface; completion is the continuation resumed when the
    // body ends.
    super(2, completion);
    this.page = page;
    this.info = info;
  }

  @Override
  public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion)
  {
    // A null completion throws here before any copy is made.
    Intrinsics.checkNotNullParameter(completion, "completion");
    return (kotlin.coroutines.Continuation<Unit>)(kotlin.coroutines.Continuation)new GiftFabCoroutine(this.page, this.info, completion);
  }

  @Override
  public final Object invoke(Object scope, Object continuation)
  {
    kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation)continuation;
    Intrinsics.checkNotNullParameter(completion, "completion");
    DestinyFragment fragment = this.page;
    UserInfo userInfo = this.info;
    completion.getContext();
    // Unit.INSTANCE is never a failed Result, so this call never throws.
    kotlin.ResultKt.throwOnFailure(Unit.INSTANCE);
    app.chat.session.ChatUtilsKt.openUrlWithDefaults(DestinyFragment.getEpoxyController(fragment), "giftModal", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] { new kotlin.Pair("userInfo", userInfo), new kotlin.Pair("panel_type", "UserDetail") }), null, null, 12, null);
    return Unit.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object result)
  {
    // Rethrows if result holds a failure, so the gift panel opens only on a normal start.
    kotlin.ResultKt.throwOnFailure(result);
    app.chat.session.ChatUtilsKt.openUrlWithDefaults(DestinyFragment.getEpoxyController(this.page), "giftModal", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] { new kotlin.Pair("userInfo", this.info), new kotlin.Pair("panel_type", "UserDetail") }), null, null, 12, null);
    return Unit.INSTANCE;
  }
}
