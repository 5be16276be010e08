/* Replacement for the maker's hot-patch base interface, written from this plug-in's calls. */
package com.netease.lede.patchbase;

/**
 * Dispatcher a hot patch would install in a class's static field. Nothing installs one here, so
 * the plug-in's classes always run their own bodies.
 */
public interface LedeIncementalChange {

    /** Whether the patch replaces the method with this id for this target. */
    boolean isNeedPatch(Object target, int methodId, Object[] args);

    /** Runs the patched method and returns its result (null for void methods). */
    Object accessDispatch(Object target, int methodId, Object[] args);
}
