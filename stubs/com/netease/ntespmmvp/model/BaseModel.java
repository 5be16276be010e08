/* Replacement for the maker's MVP library: the model base class that keeps callbacks, written
   from this plug-in's calls. */
package com.netease.ntespmmvp.model;

import java.util.ArrayList;

public class BaseModel<L> {

    private final ArrayList<L> callBacks = new ArrayList<L>();

    /** Adds a callback once; adding the same one again has no effect. */
    public synchronized void addCallBack(L callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public synchronized void removeCallBack(L callBack) {
        callBacks.remove(callBack);
    }

    /**
     * A copy of the registered callbacks, so a callback may remove itself while the caller
     * iterates.
     */
    public synchronized ArrayList<L> getCallBacks() {
        return new ArrayList<L>(callBacks);
    }
}
