/*
 * A shared no-argument callback that does nothing and returns Unit; the chat list passes its
 * single instance where a tap must be ignored.
 */
package com.talnomex.android.features.chat2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 空回调
 */
public final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyAction instance = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
