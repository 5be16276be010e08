/* Stand-in for the host app's public services: the bus that routes URIs to the bundles' routers. */
package com.netease.evvilix.publicservice;

import android.os.Bundle;

public interface UIBusService {

    void register(UIRouter router);

    void unregister(UIRouter router);

    /** True when a registered router verified and opened the URI. */
    boolean openUri(String uri, Bundle bundle);
}
