package app.home;

/**
 * The argument must be a Boolean but its value is ignored; returns true whenever the call manager
 * is not available.
 */
public final class CallManagerUnavailablePredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CallManagerUnavailablePredicate instance = new CallManagerUnavailablePredicate();

    @Override
    public Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        return !app.chat.session.call.MatchConfig.callManager.isAvailable();
    }

    public CallManagerUnavailablePredicate() {
        super(1);
    }

    /** The predicate of the host activity's call bubble; the host is not needed to answer. */
    public CallManagerUnavailablePredicate(Object host) {
        this();
    }
}
