/*
 * Stateless provider exposed as one shared instance. Each invoke returns the current value of the
 * static PendingRegistry.items field, so callers see later reassignments of that field.
 */
package app.chat.ui;

import app.home.PendingRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the registry's shared items
public final class DefaultPlaceholderProvider extends Lambda implements Function0 {

    public static final DefaultPlaceholderProvider instance = new DefaultPlaceholderProvider();

    public DefaultPlaceholderProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        PendingRegistry registry = PendingRegistry.instance;

        return PendingRegistry.items;
    }
}
