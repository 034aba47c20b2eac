/*
 * Singleton AppInfoProvider. Its id is the channel string, computed lazily on the first getId
 * call. Its name and version are fixed constants.
 */
package app.layout;

import app.info.AppInfoProvider;
import app.util.AppUtils;
import kotlin.Lazy;

public final class OdinAppInfo implements AppInfoProvider
{
    public static final OdinAppInfo INSTANCE;
    public static final Lazy channelIdLazy;
    
    static {
        INSTANCE = new OdinAppInfo();
        channelIdLazy = AppUtils.lazy(ChannelOrAppNameProvider.CHANNEL_PROVIDER);
        AppUtils.lazy(ChannelOrAppNameProvider.APP_NAME_PROVIDER);
    }
    
    @Override
    public String getId() {
        // The first call runs the channel provider. Later calls reuse the value the Lazy has
        // cached.
        return (String)OdinAppInfo.channelIdLazy.getValue();
    }
    
    @Override
    public String getName() {
        return "odin4";
    }
    
    @Override
    public String getVersion() {
        return "1.1.5";
    }
}
