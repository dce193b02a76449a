/*
 * Delivers notifications to one consumer on behalf of one producer, after first passing them
 * through this subscription's filter. publish stamps each accepted message with the producer and
 * consumer references, then sends it through a WsnConsumerClient that is created once and cached.
 * Both references must be set before the first publish, because they are read only when that
 * client is built. A WsnFault raised while sending is printed and not rethrown.
 */
package org.objectweb.petals.ws.notification;

import java.util.Date;

import org.objectweb.petals.ws.addressing.EndpointReference;
import org.objectweb.petals.ws.client.SimpleSoapClient;
import org.objectweb.petals.ws.client.SoapClient;
import org.objectweb.petals.ws.client.WsnConsumerClient;
import org.objectweb.petals.ws.fault.WsnFault;

public class Subscription
{
	protected WsnConsumerClient client;
	protected EndpointReference consumerEPR;
	/**
	 * Set to the time this object is constructed.
	 */
	protected Date creationTime = new Date();
	protected Filter filter;
	protected EndpointReference producerEPR;

	/**
	 * Falls back to a new SimpleSoapClient when no SOAP client is given.
	 */
	protected WsnConsumerClient createConsumerClient(SoapClient soapClient)
	{
		EndpointReference consumer = getConsumerEPR();
		EndpointReference producer = getProducerEPR();
		if (soapClient == null)
		{
			soapClient = new SimpleSoapClient();
		}
		return new WsnConsumerClient(producer, consumer, soapClient);
	}
	
	protected synchronized WsnConsumerClient getConsumerClient()
	{
		if (this.client == null)
		{
			this.client = createConsumerClient(null);
		}

		return this.client;
	}
	
	/**
	 * The soapClient argument only matters on the first call. Once a client is cached, it is
	 * returned and the argument is ignored. Synchronization keeps two threads from each building a
	 * client.
	 */
	protected synchronized WsnConsumerClient getConsumerClient(SoapClient soapClient)
	{
		if (this.client == null)
		{
			this.client = createConsumerClient(soapClient);
		}

		return this.client;
	}

	/**
	 * @return the consumerEPR
	 */
	public EndpointReference getConsumerEPR()
	{
		return consumerEPR;
	}

	/**
	 * @return the creationTime
	 */
	public Date getCreationTime()
	{
		return creationTime;
	}

	/**
	 * @return the filter
	 */
	public Filter getFilter()
	{
		return filter;
	}

	/**
	 * @return the producerEPR
	 */
	public EndpointReference getProducerEPR()
	{
		return producerEPR;
	}

	/**
	 * @param consumer
	 *            the consumerEPR to set
	 */
	public void setConsumerEPR(EndpointReference consumer)
	{
		if (consumer == null)
		{
			throw new NullPointerException("");
		}
		this.consumerEPR = consumer;
	}
	
	/**
	 * @param filter
	 *            the filter to set
	 */
	public void setFilter(Filter filter)
	{
		this.filter = filter;
	}

	/**
	 * @param producerEPR
	 *            the producerEPR to set
	 */
	public void setProducerEPR(EndpointReference producerEPR)
	{
		if (producerEPR == null)
		{
			throw new NullPointerException("");
		}
		this.producerEPR = producerEPR;
	}

	/**
	 * Uses the default SOAP client when this call is the one that creates the cached client.
	 */
	public void publish(NotificationMessage message)
	{
		publish(message, null);
	}

	public void publish(NotificationMessage message, SoapClient soapClient)
	{
		// A null filter makes this throw NullPointerException. A rejected message is dropped
		// without being stamped or sent.
		if (!this.getFilter().accept(message))
		{
			return;
		}

		message.setProducerEPR(this.getProducerEPR());
		// The consumer reference is what gets stored in the message's subscription field.
		message.setSubscriptionEPR(this.getConsumerEPR());

		try
		{
			WsnConsumerClient client = this.getConsumerClient(soapClient);
			client.notify(message);
		}
		catch (WsnFault e)
		{
			// The failure is printed and swallowed, so the caller cannot tell whether delivery
			// succeeded.
			e.printStackTrace();
		}
	}
}
