// Stand-in for VasDolly's ChannelReaderUtil (com.tencent.vasdolly:helper, served by no registry here): reads
// the distribution channel that VasDolly's packaging step writes into a signed APK. Builds here run no such
// step, so no APK carries a channel, and the answer is null, the library's answer for an APK without one.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
