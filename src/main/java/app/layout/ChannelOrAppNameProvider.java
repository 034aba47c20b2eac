/*
 * Supplies one of two app strings, chosen by kind. Kind 0 is the distribution channel, with a
 * fixed fallback. Kind 1 is the application label read from the package manager. The two shared
 * instances are intended to be handed to a lazy holder, so each string is computed on first use.
 */
package app.layout;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ChannelOrAppNameProvider extends Lambda implements Function0
{
    /**
     * Shared instances, so callers never build new providers for these two kinds.
     */
    public static final ChannelOrAppNameProvider CHANNEL_PROVIDER;
    public static final ChannelOrAppNameProvider APP_NAME_PROVIDER;
    // 0: distribution channel, 1: application label
    public final int kind;
    
    static {
        CHANNEL_PROVIDER = new ChannelOrAppNameProvider(0);
        APP_NAME_PROVIDER = new ChannelOrAppNameProvider(1);
    }
    
    public ChannelOrAppNameProvider(final int kind) {
        super(0);
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Any kind other than 0 or 1 throws a NullPointerException.
            default: {
                throw null;
            }
            case 0: {
                String channel = ChannelReaderUtil.getChannel(Utils.getApp());
                // A null channel, a blank one such as three spaces, an empty one, or the literal
                // text "null" is replaced by the fixed default.
                if ((channel == null || StringsKt.isBlank(channel)) || channel.length() == 0 || Intrinsics.areEqual(channel, "null")) {
                    channel = "com.example.android.yingyongbao";
                }
                return channel;
            }
            case 1: {
                final String packageName = Utils.getApp().getPackageName();
                String appName;
                // A blank package name skips the lookup and gives an empty label.
                if (!StringUtils.isSpace(packageName)) {
                    try {
                        final PackageManager packageManager = Utils.getApp().getPackageManager();
                        final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                        }
                        else {
                            appName = "";
                        }
                    }
                    catch (PackageManager.NameNotFoundException ex) {
                        // An unknown package is logged, not rethrown, so callers get an empty
                        // string instead of an exception.
                        ex.printStackTrace();
                        appName = "";
                    }
                }
                else {
                    appName = "";
                }
                Intrinsics.checkNotNullExpressionValue(appName, "AppUtils.getAppName()");
                return appName;
            }
        }
    }
}
