/*
 * Accepts only messages whose topic QName equals the one given at construction. QName equality
 * compares the namespace URI and the local part and ignores the prefix.
 */
package org.objectweb.petals.ws.notification;

import javax.xml.namespace.QName;

import org.objectweb.petals.ws.fault.WsnFault;

public class TopicExpressionFilter extends Filter
{
	public TopicExpressionFilter(QName topicName) throws WsnFault
	{
		this(topicName, "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete");
	}
	
	public TopicExpressionFilter(QName topicName, String dialect) throws WsnFault
	{
		// Any dialect other than Concrete fails with a WsnFault that has an empty message. A null
		// dialect throws NullPointerException instead.
		if(!dialect.equals("http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete"))
		{
			throw new WsnFault("");
		}
		this.topicName = topicName;
	}

	@Override
	public boolean accept(NotificationMessage message)
	{
		QName messageTopicName = message.getTopic();
		// A message without a topic never matches, even when this filter's own topic is null.
		if(messageTopicName == null){
			return false;
		}
		
		return messageTopicName.equals(topicName);
	}
}
