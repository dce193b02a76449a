package org.objectweb.petals.ws.topic;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.petals.ws.fault.WsnFault;

/**
 * TopicSet is used in WS-Topics. It consists of a set of topic Namespaces that
 * represent categories of hierarchical topics being exposed to subscribers.
 * This implementation maps several namespace names to TopicNamespaces.
 */
public class TopicSet {

    /** This Hashmap maps namespace names to TopicSpaces */
    protected Map<String, TopicNamespace> topicSpacesByNS;

    /**
     * HashMap, so the order of namespace URIs is not kept.
     */
    public TopicSet() {
        this.topicSpacesByNS = new HashMap<String, TopicNamespace>();
    }

    /**
     * Return the TopicSpace for a namespace by name. If none is found return
     * null.
     */
    public final synchronized TopicNamespace getTopicNamespace(String namespace) {
        return topicSpacesByNS.get(namespace);
    }

    /**
     * Add a topicSpace to this TopicSet.
     */
    public final synchronized void addTopicNamespace(TopicNamespace topicSpace)
            throws WsnFault {

		if (topicSpace == null)
			throw new NullPointerException("");

        String namespace = topicSpace.getTargetNamespace();
        // One TopicNamespace per target namespace. A second one with the same URI throws and the
        // first stays registered.
        if (topicSpacesByNS.keySet().contains(namespace))
			throw new WsnFault("Can not add topic namespace");

        topicSpacesByNS.put(namespace, topicSpace);
    }

    /**
     * Remove a topicSpace from this TopicSet.
     */
    public synchronized void removeTopicNamespace(String namespace) {

        if (namespace == null)
            throw new NullPointerException("");

        // Removing a namespace that is not present leaves the set unchanged.
        this.topicSpacesByNS.remove(namespace);
    }

    /**
     * Get a list of the topicSpace namespaces in this TopicSet.
     */
    public final synchronized Collection getTopicNamespaceURIs() {
        // This is a read-only view of the live key set, not a copy. Later adds and removes show
        // through it.
        return Collections.unmodifiableCollection(topicSpacesByNS.keySet());
    }

}
