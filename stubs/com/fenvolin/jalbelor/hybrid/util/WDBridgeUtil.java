// Stand-in for the hybrid module's bridge: a bridge URL has the app's own scheme, "jalbelor:".
package com.fenvolin.jalbelor.hybrid.util;

import android.net.Uri;

import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;

public final class WDBridgeUtil {

    private static final String SCHEME = "jalbelor";

    private WDBridgeUtil() {
    }

    public static boolean isBridgeUrl(String url) {
        return url != null && SCHEME.equals(Uri.parse(url).getScheme());
    }

    public static void handleBridgeUrl(String url, BridgePageHandler handler) {
        handler.open(Uri.parse(url));
    }
}
