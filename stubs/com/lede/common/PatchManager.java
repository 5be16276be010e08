/* Replacement for the maker's hot-patch SDK entry point, written from this plug-in's calls. */
package com.lede.common;

public class PatchManager {

    private static final PatchManager INSTANCE = new PatchManager();

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    /**
     * No patch is shipped or downloaded here, so there is nothing to apply: the plug-in's classes
     * keep running their own code.
     */
    public void loadPatch(ClassLoader classLoader, String packageName, String patchVersion, String patchInfoClassName) {
    }
}
