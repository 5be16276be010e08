/* The host app's stand-in for its UI bus: hands URIs to the registered routers in registration order. */
package host;

import android.net.Uri;
import android.os.Bundle;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import java.util.ArrayList;
import java.util.List;

public class HostUIBus implements UIBusService {

    private final List<UIRouter> routers = new ArrayList<UIRouter>();

    @Override
    public synchronized void register(UIRouter router) {
        if (!routers.contains(router)) {
            routers.add(router);
        }
    }

    @Override
    public synchronized void unregister(UIRouter router) {
        routers.remove(router);
    }

    @Override
    public boolean openUri(String uri, Bundle bundle) {
        List<UIRouter> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<UIRouter>(routers);
        }
        Uri parsed = Uri.parse(uri);
        for (UIRouter router : snapshot) {
            if (router.verifyUri(parsed) && router.openUri(uri, bundle)) {
                return true;
            }
        }
        return false;
    }
}
