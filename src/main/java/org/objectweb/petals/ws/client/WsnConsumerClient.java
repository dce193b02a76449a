/*
 * Builds one Notify request per notification and sends it through the given SoapClient to the
 * consumer's address. The header carries the Action and a From that holds the producer address.
 * The body holds a Notify element that wraps the message converted by WsnHelper.
 */
package org.objectweb.petals.ws.client;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPHeader;
import org.objectweb.petals.ws.addressing.EndpointReference;
import org.objectweb.petals.ws.addressing.WsaConstants;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.NotificationMessage;
import org.objectweb.petals.ws.notification.WsnConstants;
import org.objectweb.petals.ws.notification.WsnHelper;
import org.objectweb.petals.ws.util.AxiomHelper;

/**
 * Sends Notify requests from a producer to one consumer.
 */
public class WsnConsumerClient
{
	/**
	 * Its address becomes the wsa:From text, so it must not be null when notify is called.
	 */
	protected EndpointReference producerEPR;
	protected EndpointReference consumerEPR;
	/**
	 * Transport for every request; a test can pass one that only records envelopes.
	 */
	protected SoapClient soapClient;

	public WsnConsumerClient(EndpointReference producer, EndpointReference consumer, SoapClient soapClient)
	{
		this.producerEPR = producer;
		this.consumerEPR = consumer;
		this.soapClient = soapClient;
	}

	/**
	 * Each call builds a fresh envelope, so two calls never share elements. Faults from the
	 * transport propagate to the caller unchanged.
	 */
	public void notify(NotificationMessage message) throws WsnFault
	{
		SOAPEnvelope envelope = AxiomHelper.createSOAPEnvelope();
		SOAPHeader header = AxiomHelper.createSOAPHeader(envelope);
		SOAPBody body = AxiomHelper.createSOAPBody(envelope);

		OMElement actionElement = AxiomHelper.createOMElement(WsaConstants.ACTION_QNAME);
		actionElement.setText("http://docs.oasis-open.org/wsn/bw-2/NotificationConsumer/NotifyRequest");
		header.addChild(actionElement);
		OMElement fromElement = AxiomHelper.createOMElement(WsaConstants.FROM_QNAME);
		fromElement.setText(producerEPR.getAddress().toString());
		header.addChild(fromElement);

		OMElement notifyElement = AxiomHelper.createOMElement(WsnConstants.NOTIFY_QNAME);
		notifyElement.addChild(WsnHelper.notificationMessageToOM(message));
		body.addChild(notifyElement);

		// The consumer reference supplies only the target URI. Nothing from the consumer reference
		// is written into the envelope.
		soapClient.send(consumerEPR.getAddress(), envelope);
	}
}
