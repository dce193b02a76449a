package org.objectweb.petals.ws.notification;

import javax.xml.namespace.QName;

/**
 * Decides whether a notification message is delivered to a subscription.
 */
public abstract class Filter
{
	/* The topic that this filter selects, null for filters without a topic */
	protected QName topicName;

	protected abstract boolean accept(NotificationMessage message);

	public QName getTopicName()
	{
		return topicName;
	}
}
