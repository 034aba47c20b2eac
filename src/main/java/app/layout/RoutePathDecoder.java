/*
 * Suspend block that reads the "url" query parameter from the Uri held in a shared reference and
 * returns it URL-decoded as UTF-8. create makes a fresh instance bound to the same holder. invoke
 * does the same decoding at once for a given completion. Exceptions from either path propagate
 * unchanged, without being declared.
 */
package app.layout;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

@DebugMetadata(c = "com.example.android.core.RouterNavUtilsKt$tryNavToOr404$routePath$1", f = "RouterNavUtils.kt", l = {}, m = "invokeSuspend")
public final class RoutePathDecoder extends SuspendLambda implements Function2<Object, Object, Object>
{
    // element must hold a Uri when the block runs. It is read at run time, so a value set after
    // construction is the one used.
    public final Ref.ObjectRef uriHolder;
    
    public RoutePathDecoder(final Ref.ObjectRef uriHolder, final Continuation completion) {
        super(2, completion);
        this.uriHolder = uriHolder;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        try {
            AppUtils.throwOnFailure(result);
            // Uri.getQueryParameter already decodes once, so a raw parameter a%252Fb becomes a%2Fb
            // and then a/b. A plus sign in the decoded text turns into a space. A missing
            // parameter gives null, which is handed to the decoder as it is.
            return URLDecoder.decode(((Uri) this.uriHolder.element).getQueryParameter("url"), Charsets.UTF_8.name());
        }
        catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new RoutePathDecoder(this.uriHolder, completion);
    }
    
    // decodes the "url" query parameter directly for the given completion
    public final Object invoke(final Object value, final Object completion) {
        try {
            final Continuation continuation = (Continuation) completion;
            Intrinsics.checkNotNullParameter(continuation, "completion");
            final Ref.ObjectRef holder = this.uriHolder;
            continuation.getContext();
            AppUtils.throwOnFailure(Unit.INSTANCE);
            return URLDecoder.decode(((Uri) holder.element).getQueryParameter("url"), Charsets.UTF_8.name());
        }
        catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown as it is and not wrapped.
            throw sneakyThrow(thrown);
        }
    }
    
    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased, so the cast has no effect and the original throwable escapes. The
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
