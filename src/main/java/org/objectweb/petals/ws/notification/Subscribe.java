package org.objectweb.petals.ws.notification;

import java.util.Date;

import org.objectweb.petals.ws.addressing.EndpointReference;

/**
 * Subscribe request: consumer endpoint, filter and termination time, each stored as given,
 * including null.
 */
public class Subscribe
{
	protected EndpointReference consumerEPR;
	protected Filter filter;
	protected Date terminationTime;
	
	public Subscribe(EndpointReference consumer, Filter filter, Date terminationTime)
	{
		this.consumerEPR = consumer;
		this.filter = filter;
		this.terminationTime = terminationTime;
	}

	/**
	 * @return the consumerEPR
	 */
	public EndpointReference getConsumerEPR()
	{
		return consumerEPR;
	}

	/**
	 * @param consumer the consumerEPR to set
	 */
	public void setConsumerEPR(EndpointReference consumer)
	{
		this.consumerEPR = consumer;
	}

	/**
	 * @return the filter
	 */
	public Filter getFilter()
	{
		return filter;
	}

	/**
	 * @param filter the filter to set
	 */
	public void setFilter(Filter filter)
	{
		this.filter = filter;
	}

	/**
	 * @return the terminationTime
	 */
	public Date getTerminationTime()
	{
		return terminationTime;
	}

	/**
	 * @param terminationTime the terminationTime to set
	 */
	public void setTerminationTime(Date terminationTime)
	{
		this.terminationTime = terminationTime;
	}
	
	/**
	 * Any slash selects Concrete, e.g. "a/b" gives Concrete and "a" gives Simple; a null path
	 * throws.
	 */
	protected String getDialect(String topicPath)
	{
		return topicPath.indexOf('/') >= 0 ? "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete" : "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Simple";
	}

}
