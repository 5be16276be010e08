/* Stand-in for the host app's public services: a bundle's URI handler on the UI bus. */
package com.netease.evvilix.publicservice;

import android.net.Uri;
import android.os.Bundle;

public interface UIRouter {

    boolean openUri(String uri, Bundle bundle);

    boolean openUri(Uri uri, Bundle bundle);

    boolean verifyUri(Uri uri);
}
