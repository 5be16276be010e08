/* The host app's stand-in for the framework's activity starter: starts intents on the host context. */
package host;

import android.content.Context;
import android.content.Intent;

import org.spark.apkplug.service.StartActivityService;

public class HostStartActivityService implements StartActivityService {

    private final Context context;

    public HostStartActivityService(Context context) {
        this.context = context;
    }

    @Override
    public void StartActivity(String packageName, Intent intent) {
        context.startActivity(intent);
    }
}
