package org.objectweb.petals.ws.topic;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.objectweb.petals.ws.notification.NotificationMessage;

/**
 * Topic node in a tree. Children are kept by name in insertion order, and each child points back
 * to its parent.
 */
public class Topic {
	/* Child topics, by name */
	protected Map<String,Topic> children = new LinkedHashMap<String,Topic>();

	/* The name of the topic */
	protected String name;

	/* The parent topic reference */
	protected Topic parent;

	/* The current message published to this topic (if any is kept) */
	protected NotificationMessage currentMessage;

	protected boolean finalTopic = false;

	/**
	 * The message element types of this topic.
	 */
	protected Set<QName> messageTypes;

	/**
	 * A message pattern that identifies the NotificationMessage to be
	 * published.
	 */
	protected String messagePattern;

	/**
	 * Each Topic has a reference to the topicSpace of its namespace. This is
	 * used to link back to the namespace for validation, etc.
	 */
	protected TopicNamespace topicNamespace;

	/**
	 * The name may be a path such as "a/b": the first segment names this
	 * topic, the rest becomes a child topic.
	 */
	public Topic(String name, TopicNamespace topicNamespace) {
        // Only the first segment stays here. For example, "a/b/c" becomes "a" with child "b",
        // which has child "c". A null name throws NullPointerException.
        int slash = name.indexOf('/');
        int end = (slash >= 0) ? slash : name.length();

        this.topicNamespace = topicNamespace;
        this.name = name.substring(0, end);

        // A trailing slash still adds a child. "a/" has end 1 and length 2, so it builds a child
        // from the text after the slash.
        if (end < name.length()) {
            String childname = name.substring(end + 1);
            this.addTopic(new Topic(childname, topicNamespace));
        }
    }

	public void addTopic(Topic topic) {
		String name = topic.getName();
		// A child with the same name replaces the earlier one in the map. The replaced child keeps
		// its parent reference.
		topic.setParent(this);
		children.put(name, topic);
    }

	/**
	 * Root only means no parent is set. Adding a topic to a TopicNamespace does not set a parent,
	 * so it stays root.
	 */
	public boolean isRoot() {
        return this.getParent() == null;
    }

	public Map<String,Topic> getChildren() {
		return children;
	}

	public void setChildren(Map<String,Topic> children) {
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Topic getParent() {
		return parent;
	}

	public void setParent(Topic parent) {
		this.parent = parent;
	}

	public NotificationMessage getCurrentMessage() {
		return currentMessage;
	}

	public void setCurrentMessage(NotificationMessage currentMessage) {
		this.currentMessage = currentMessage;
	}

	public boolean isFinalTopic() {
		return finalTopic;
	}

	public void setFinalTopic(boolean finalTopic) {
		this.finalTopic = finalTopic;
	}

	public Set<QName> getMessageTypes() {
		return messageTypes;
	}

	public void setMessageTypes(Set<QName> messageTypes) {
		this.messageTypes = messageTypes;
	}

	public TopicNamespace getTopicNamespace() {
		return topicNamespace;
	}

	public void setTopicNamespace(TopicNamespace topicNamespace) {
		this.topicNamespace = topicNamespace;
	}

	public String getMessagePattern() {
		return messagePattern;
	}

	public void setMessagePattern(String messagePattern) {
		this.messagePattern = messagePattern;
	}


}
