package org.objectweb.petals.ws.notification;

import org.objectweb.petals.ws.addressing.EndpointReference;

/**
 * Times are kept as strings and never parsed here.
 */
public class SubscribeResponse
{
	protected String currentTime;
	protected EndpointReference subscriptionEPR;
	protected String terminationTime;

	public String getCurrentTime()
	{
		return currentTime;
	}

	/**
	 * Returns the same field as getSubscriptionEPR.
	 */
	public EndpointReference getSubscriptionReference()
	{
		return subscriptionEPR;
	}

	public String getTerminationTime()
	{
		return terminationTime;
	}

	/**
	 * @return the subscriptionEPR
	 */
	public EndpointReference getSubscriptionEPR()
	{
		return subscriptionEPR;
	}

	/**
	 * @param subscriptionEPR
	 *            the subscriptionEPR to set
	 */
	public void setSubscriptionEPR(EndpointReference subscriptionEPR)
	{
		this.subscriptionEPR = subscriptionEPR;
	}

	/**
	 * @param currentTime
	 *            the currentTime to set
	 */
	public void setCurrentTime(String currentTime)
	{
		this.currentTime = currentTime;
	}

	/**
	 * @param terminationTime
	 *            the terminationTime to set
	 */
	public void setTerminationTime(String terminationTime)
	{
		this.terminationTime = terminationTime;
	}
	
	
}
