/* Stand-in for the host app's plug-in framework: the service that starts activities for bundles. */
package org.spark.apkplug.service;

import android.content.Intent;

public interface StartActivityService {

    void StartActivity(String packageName, Intent intent);
}
