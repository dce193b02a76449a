package org.objectweb.petals.ws.topic;

import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.petals.ws.fault.WsnFault;

/**
 * This is a container for a tree of topics implementing a particular topic
 * namespace.
 */
public class TopicNamespace {

	/** The name of the topic space */
	protected String name;

	/** The target namespace of this topic space */
	protected String targetNamespace;

	/**
	 * Root topics keyed by topic name, in insertion order. Child topics are reached through each
	 * Topic.
	 */
	protected Map<String, Topic> rootTopics = new LinkedHashMap<String, Topic>();

	/**
	 * Constructs a topic namespace from a namespace uri.
	 */
	public TopicNamespace(String targetNameSpace) {
		// The name stays null until setName is called.
		this.targetNamespace = targetNameSpace;
	}

	/**
	 * Add a root topic to this TopicSpace. The topic must belong to this
	 * namespace and its name must not be used yet.
	 * 
	 * @param topic
	 *            a topic to be added
	 */
	public synchronized void addTopic(Topic topic) throws WsnFault {
		if (topic == null)
			throw new NullPointerException("Topic can not be null");

		String name = topic.getName();
		// The duplicate name is checked before the namespace. On either failure the map is left
		// unchanged.
		if (rootTopics.containsKey(name))
			throw new WsnFault("");

		// check target namespace
		TopicNamespace topicSpace = topic.getTopicNamespace();
		// Identity comparison: a topic built with another TopicNamespace instance is rejected,
		// even if it has the same target namespace.
		if (topicSpace != this)
			throw new WsnFault("");

		rootTopics.put(name, topic);
	}

	/**
	 * Find a root topic by its name.
	 */
	public final synchronized Topic getTopic(String topicName) {
		// Only root names match. A path such as "a/b" is not walked, so it returns null unless a
		// root has that exact name.
		return rootTopics.get(topicName);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public void setTargetNamespace(String targetNamespace) {
		this.targetNamespace = targetNamespace;
	}

}
