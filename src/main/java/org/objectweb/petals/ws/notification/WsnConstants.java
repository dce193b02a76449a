/*
 * Fixed WS-BaseNotification namespace, prefix and element names. They are used to find the
 * children of incoming Subscribe, Unsubscribe and GetCurrentMessage requests and to build their
 * responses and the Notify payload. QName equality compares only the namespace and local name, so
 * lookups by these names also match requests that bind another prefix to this namespace.
 */
package org.objectweb.petals.ws.notification;

import javax.xml.namespace.QName;

/**
 * WS-BaseNotification element names.
 */
public class WsnConstants
{
	public static final String NAMESPACE_URI = "http://docs.oasis-open.org/wsn/b-2";

	public static final String PREFIX = "wsnt";

	/**
	 * Children of a Subscribe request that select what a subscription receives: a topic expression
	 * and, optionally, a MessageContent expression with a Dialect attribute.
	 */
	public static final QName FILTER_QNAME = new QName(NAMESPACE_URI, "Filter", PREFIX);

	public static final QName TOPIC_EXPRESSION_QNAME = new QName(NAMESPACE_URI, "TopicExpression", PREFIX);

	public static final QName MESSAGE_CONTENT_QNAME = new QName(NAMESPACE_URI, "MessageContent", PREFIX);

	public static final QName PRODUCER_PROPERTIES_QNAME = new QName(NAMESPACE_URI, "ProducerProperties", PREFIX);

	public static final QName SUBSCRIBE_QNAME = new QName(NAMESPACE_URI, "Subscribe", PREFIX);

	public static final QName SUBSCRIBE_RESPONSE_QNAME = new QName(NAMESPACE_URI, "SubscribeResponse", PREFIX);

	public static final QName CONSUMER_REFERENCE_QNAME = new QName(NAMESPACE_URI, "ConsumerReference", PREFIX);

	public static final QName SUBSCRIPTION_REFERENCE_QNAME = new QName(NAMESPACE_URI, "SubscriptionReference", PREFIX);

	public static final QName PRODUCER_REFERENCE_QNAME = new QName(NAMESPACE_URI, "ProducerReference", PREFIX);

	public static final QName UNSUBSCRIBE_QNAME = new QName(NAMESPACE_URI, "Unsubscribe", PREFIX);

	public static final QName UNSUBSCRIBE_RESPONSE_QNAME = new QName(NAMESPACE_URI, "UnsubscribeResponse", PREFIX);

	public static final QName GET_CURRENT_QNAME = new QName(NAMESPACE_URI, "GetCurrentMessage", PREFIX);

	public static final QName GET_CURRENT_RESPONSE_QNAME = new QName(NAMESPACE_URI, "GetCurrentMessageResponse", PREFIX);

	public static final QName NOTIFY_QNAME = new QName(NAMESPACE_URI, "Notify", PREFIX);

	public static final QName NOTIFICATION_MESSAGE_QNAME = new QName(NAMESPACE_URI, "NotificationMessage", PREFIX);

	/**
	 * Names the topic both in a NotificationMessage and in a GetCurrentMessage request.
	 */
	public static final QName TOPIC_QNAME = new QName(NAMESPACE_URI, "Topic", PREFIX);

	/**
	 * Wraps the copied content elements inside each NotificationMessage.
	 */
	public static final QName MESSAGE_QNAME = new QName(NAMESPACE_URI, "Message", PREFIX);

	public static final QName PAUSE_QNAME = new QName(NAMESPACE_URI, "PauseSubscription", PREFIX);

	public static final QName RESUME_QNAME = new QName(NAMESPACE_URI, "ResumeSubscription", PREFIX);
}
