package org.objectweb.petals.ws.addressing;

import java.net.URI;

/**
 * An endpoint known by its address. Equality stays by identity, so that one consumer address may
 * hold several subscriptions.
 */
public class EndpointReference
{
	protected URI address;

	public EndpointReference(URI address)
	{
		this.address = address;
	}

	public URI getAddress()
	{
		return address;
	}
}
