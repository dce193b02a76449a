/*
 * Mutable notification carrying a topic, producer and subscription references, and content
 * elements keyed by element QName. Filters read the topic and content through these accessors, and
 * Subscription.publish sets both references before sending. The topic dialect is always reported
 * as Concrete, whatever the topic holds.
 */
package org.objectweb.petals.ws.notification;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.objectweb.petals.ws.addressing.EndpointReference;

public class NotificationMessage {

	protected QName topicPath;
    protected EndpointReference producerEPR;
    protected EndpointReference subscriptionEPR;
    /**
     * Keeps content in the order first added. Adding another element with an equal QName replaces
     * the earlier element but keeps its position in the iteration order.
     */
    protected Map<QName, OMElement> messageContent = new LinkedHashMap<QName, OMElement>();

	public void addMessageContent(OMElement messageContent)
	{
		// Null is rejected here because the map key is taken from the element's own QName.
		if(messageContent == null)
		{
			throw new NullPointerException("Message contant can not be null"); 
		}
		
		QName key = messageContent.getQName();
		this.messageContent.put(key, messageContent);
	}

	/**
	 * @return the messageContent
	 */
	public Map<QName, OMElement> getMessageContent()
	{
		// Returns the live map, so any change the caller makes also changes this message.
		return messageContent;
	}

	/**
	 * @param messageContent
	 *            the messageContent to set
	 */
	public void setMessageContent(Map<QName, OMElement> messageContent)
	{
		// Stores the given map itself; later addMessageContent calls write into that map.
		this.messageContent = messageContent;
	}

	/**
	 * @return the producerEPR
	 */
	public EndpointReference getProducerEPR()
	{
		return producerEPR;
	}

	/**
	 * @param producer
	 *            the producerEPR to set
	 */
	public void setProducerEPR(EndpointReference producer)
	{
		this.producerEPR = producer;
	}

	/**
	 * @return the subscriptionEPR
	 */
	public EndpointReference getSubscriptionEPR()
	{
		return subscriptionEPR;
	}

	/**
	 * @param subscription
	 *            the subscriptionEPR to set
	 */
	public void setSubscriptionEPR(EndpointReference subscription)
	{
		this.subscriptionEPR = subscription;
	}
    
    public QName getTopic()
    {
    	return topicPath;
    }
    
    public String getTopicDialect()
    {
    	// Fixed value, which matches the only dialect TopicExpressionFilter accepts.
    	return "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete";
    }
    
    public void setTopic(QName topic)
    {
    	this.topicPath = topic;
    }
}
