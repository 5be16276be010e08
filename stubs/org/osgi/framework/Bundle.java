/* Stand-in for the host app's plug-in framework: an installed bundle. */
package org.osgi.framework;

import java.util.Dictionary;

public interface Bundle {

    String getPackageName();

    Dictionary<String, String> getHeaders();

    String getVersion();
}
