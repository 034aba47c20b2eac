package app.destiny.model;

import j0.m;
import j0.q.k.a.h_2;
import j0.t.c.p;
import j0.t.d.k;

import pub.fury.im.features.user.UserInfo;

@j0.q.k.a.e(c="com.talnomex.android.surface.home.destiny.DestinyPage$initGiftFab$1", f="DestinyPage.kt", l={}, m="invokeSuspend")
public final class GiftFabCoroutine extends h_2
  implements p
{
  public final DestinyPage page;
  public final UserInfo info;

  // Holds the page and user info so that each copy made in k carries the same values.
  public GiftFabCoroutine(DestinyPage paramDestinyPage, UserInfo paramUserInfo, j0.q.d_2 paramCompletion)
  {
    super(2, paramCompletion);
    this.page = paramDestinyPage;
    this.info = paramUserInfo;
  }

  @Override
  public final j0.q.d_2<m> k(Object paramObject, j0.q.d_2<?> paramCompletion)
  {
    k.e(paramCompletion, "completion");
    // Each call returns a new instance with the same page and info and the given completion.
    return (j0.q.d_2<m>)(j0.q.d_2)new GiftFabCoroutine(this.page, this.info, paramCompletion);
  }

  @Override
  public final Object y(Object paramObject1, Object paramObject2)
  {
    j0.q.d_2 localCompletion = (j0.q.d_2)paramObject2;
    k.e(localCompletion, "completion");
    DestinyPage localDestinyPage = this.page;
    UserInfo localUserInfo = this.info;
    localCompletion.getContext();
    f.u.a.z.i.i3(m.a);
    // Arguments are the page's controller, the key "giftModal", the user info under "userInfo",
    // and "UserDetail" under "panel_type".
    d.a.a.b.a.a.i.f0(DestinyPage.getEpoxyController(localDestinyPage), "giftModal", f.u.a.z.i.L1(new j0.f_2[] { new j0.f_2("userInfo", localUserInfo), new j0.f_2("panel_type", "UserDetail") }), null, null, 12, null);
    return m.a;
  }

  @Override
  public final Object m(Object paramObject)
  {
    f.u.a.z.i.i3(paramObject);
    d.a.a.b.a.a.i.f0(DestinyPage.getEpoxyController(this.page), "giftModal", f.u.a.z.i.L1(new j0.f_2[] { new j0.f_2("userInfo", this.info), new j0.f_2("panel_type", "UserDetail") }), null, null, 12, null);
    return m.a;
  }
}
