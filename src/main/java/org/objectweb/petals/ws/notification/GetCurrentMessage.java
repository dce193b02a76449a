/*
 * Holds the topic QName for a current-message request.
 */
package org.objectweb.petals.ws.notification;

import javax.xml.namespace.QName;

public class GetCurrentMessage
{
	protected QName topicPath;
	
	public GetCurrentMessage(QName topicPath)
	{
		this.topicPath = topicPath;
	}
	
	/**
	 * Picks Concrete for a path containing a slash, for example "a/b", and Simple otherwise, for
	 * example "a". A null path throws NullPointerException.
	 */
	protected String getDialect(String topicPath)
	{
		return topicPath.indexOf('/') >= 0 ? "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete" : "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Simple";
	}
	
	public QName getTopicPath()
	{
		return topicPath;
	}
}
