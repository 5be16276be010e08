/* Replacement for the maker's plug-in base library: a push channel topic, written from this
   plug-in's calls. */
package com.netease.pluginbasiclib.socket;

public class Topic {

    private final String topic;

    public Topic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
