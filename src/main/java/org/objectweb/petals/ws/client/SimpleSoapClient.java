/*
 * Sends a SOAP envelope to an HTTP address with one POST and returns once a 2xx status has come
 * back. Any other status, or any failure along the way, becomes a WsnFault.
 */
package org.objectweb.petals.ws.client;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.apache.axiom.soap.SOAPEnvelope;
import org.objectweb.petals.ws.fault.WsnFault;

/**
 * Posts the serialized SOAP 1.2 envelope over HTTP. An I/O error or a status other than 2xx
 * becomes a WsnFault.
 */
public class SimpleSoapClient implements SoapClient
{
	public void send(URI address, SOAPEnvelope envelope) throws WsnFault
	{
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) address.toURL().openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/soap+xml; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			envelope.serialize(out);
			out.close();

			// Reading the response code makes the call wait for the server's reply, so send
			// returns only after the consumer has answered. For example, 204 is accepted and 500
			// is a fault.
			int status = connection.getResponseCode();
			if(status < 200 || status > 299)
			{
				throw new WsnFault("HTTP status " + status + " from " + address);
			}
		}
		catch(WsnFault e)
		{
			// Rethrown as is, so the status fault is not wrapped again by the generic catch below.
			throw e;
		}
		catch(Exception e)
		{
			throw new WsnFault("Can not send to " + address + " : " + e);
		}
		finally
		{
			// Runs on success and on every fault, so each call releases its own connection.
			if(connection != null)
			{
				connection.disconnect();
			}
		}
	}
}
