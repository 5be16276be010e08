/* Replacement for the maker's plug-in base library: receiver of push messages, written from
   this plug-in's calls. */
package com.netease.pluginbasiclib.socket;

public interface Subscriber {

    /** Called on the main thread with a message pushed for a subscribed topic. */
    void onReceive(String message);
}
