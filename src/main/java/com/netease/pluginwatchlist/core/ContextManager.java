package com.netease.pluginwatchlist.core;

import com.netease.pluginwatchlist.framework.AppContextHolder;

/**
 * The process-wide holder of the APK context under the name the activator and the library code
 * use. It is AppContextHolder itself: getInstance, setContext and getContext are inherited, so both
 * names hand out the same instance and the same context.
 */
public class ContextManager extends AppContextHolder {
}
