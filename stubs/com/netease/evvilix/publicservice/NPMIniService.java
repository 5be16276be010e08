/* Stand-in for the host app's public services: the host's configuration. */
package com.netease.evvilix.publicservice;

import java.util.List;

public interface NPMIniService {

    List<String> getSupportPartners();
}
