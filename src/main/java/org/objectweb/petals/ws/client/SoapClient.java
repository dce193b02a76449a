package org.objectweb.petals.ws.client;

import java.net.URI;

import org.apache.axiom.soap.SOAPEnvelope;
import org.objectweb.petals.ws.fault.WsnFault;

/**
 * Transport that sends a SOAP envelope to an address.
 */
public interface SoapClient
{
	public void send(URI address, SOAPEnvelope envelope) throws WsnFault;
}
