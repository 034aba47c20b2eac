/*
 * A shared, stateless function that sets a fixed drawable resource as the background of the
 * SmartRefreshLayout it is given. DestinyFragment passes the single INSTANCE to
 * configureRefreshLayout once its view is created.
 */
package app.destiny.model;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BackgroundConfigurator extends Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {
    public static final BackgroundConfigurator INSTANCE = new BackgroundConfigurator();

    public BackgroundConfigurator() {
        super(1);
    }

    public final Unit invoke(SmartRefreshLayout smartRefreshLayout) {
        SmartRefreshLayout smartRefreshLayout2 = smartRefreshLayout;
        smartRefreshLayout2.setBackgroundResource(2131231240);
        return Unit.INSTANCE;
    }
}
