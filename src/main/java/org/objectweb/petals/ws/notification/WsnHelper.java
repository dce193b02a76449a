/*
 * Static conversions between WS-Notification requests or responses and their Axiom elements.
 * Incoming elements are read by child lookups on the WsnConstants and WsaConstants names, and
 * outgoing ones are built through AxiomHelper. Endpoint references travel as an element whose only
 * child is a wsa:Address, written by eprToOM and read back by eprFromOM.
 */
package org.objectweb.petals.ws.notification;

import java.net.URI;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.objectweb.petals.ws.addressing.EndpointReference;
import org.objectweb.petals.ws.addressing.WsaConstants;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.util.AxiomHelper;

/**
 * Conversions between the WS-Notification requests and their Axiom elements.
 */
public class WsnHelper
{
	/**
	 * A Subscribe element without a filter gets an accept-all filter, and one without a consumer
	 * reference a null consumer.
	 */
	public static Subscribe subscribeFromOM(OMElement subscribeElement) throws WsnFault
	{
		// A missing ConsumerReference reaches eprFromOM as null and yields a null consumer, which
		// the caller has to reject.
		EndpointReference consumer = eprFromOM(subscribeElement.getFirstChildWithName(WsnConstants.CONSUMER_REFERENCE_QNAME));
		OMElement filterElement = subscribeElement.getFirstChildWithName(WsnConstants.FILTER_QNAME);
		Filter filter = FilterFactory.getInstance().getFilter(filterElement);

		return new Subscribe(consumer, filter, null);
	}

	public static OMElement subscribeResponseToOM(SubscribeResponse response)
	{
		OMElement responseElement = AxiomHelper.createOMElement(WsnConstants.SUBSCRIBE_RESPONSE_QNAME);
		// The subscription reference must be set, because eprToOM reads its address.
		responseElement.addChild(eprToOM(WsnConstants.SUBSCRIPTION_REFERENCE_QNAME, response.getSubscriptionReference()));

		return responseElement;
	}

	public static Unsubscribe unsubscribeFromSOAPBody(SOAPBody body)
	{
		Unsubscribe unsubscribe = new Unsubscribe();
		unsubscribe.setContent(body.getFirstChildWithName(WsnConstants.UNSUBSCRIBE_QNAME));

		return unsubscribe;
	}

	public static GetCurrentMessage getCurrentMessageFromOM(OMElement getCurrentMessageElement)
	{
		OMElement topicElement = getCurrentMessageElement.getFirstChildWithName(WsnConstants.TOPIC_QNAME);

		// Axiom resolves any prefix in the text against the element's namespaces. For example, the
		// text news with no default namespace in scope gives the QName with local part news and no
		// namespace.
		return new GetCurrentMessage(topicElement.getTextAsQName());
	}

	/**
	 * The content elements are copied, so that the message keeps its own.
	 */
	public static OMElement notificationMessageToOM(NotificationMessage message)
	{
		OMElement messageElement = AxiomHelper.createOMElement(WsnConstants.NOTIFICATION_MESSAGE_QNAME);
		if(message.getSubscriptionEPR() != null)
		{
			messageElement.addChild(eprToOM(WsnConstants.SUBSCRIPTION_REFERENCE_QNAME, message.getSubscriptionEPR()));
		}
		if(message.getTopic() != null)
		{
			OMElement topicElement = AxiomHelper.createOMElement(WsnConstants.TOPIC_QNAME);
			// The Dialect attribute is added with no namespace, so it stays unqualified.
			topicElement.addAttribute("Dialect", message.getTopicDialect(), null);
			// Setting a QName as text writes prefix:local and declares the namespace if needed. A
			// topic without a namespace is written as just its local part, for example news.
			topicElement.setText(message.getTopic());
			messageElement.addChild(topicElement);
		}
		if(message.getProducerEPR() != null)
		{
			messageElement.addChild(eprToOM(WsnConstants.PRODUCER_REFERENCE_QNAME, message.getProducerEPR()));
		}

		// The Message element is always added, even when the message has no content.
		OMElement contentElement = AxiomHelper.createOMElement(WsnConstants.MESSAGE_QNAME);
		addMessageContent(contentElement, message);
		messageElement.addChild(contentElement);

		return messageElement;
	}

	public static OMElement getCurrentMessageResponseToOM(GetCurrentMessageResponse response)
	{
		OMElement responseElement = AxiomHelper.createOMElement(WsnConstants.GET_CURRENT_RESPONSE_QNAME);
		// The current message must not be null, and its content elements are placed directly under
		// the response element, with no Message wrapper.
		addMessageContent(responseElement, response.getCurrentMessage());

		return responseElement;
	}

	protected static void addMessageContent(OMElement parent, NotificationMessage message)
	{
		for(OMElement content : message.getMessageContent().values())
		{
			// Adding an element to a new parent would detach it from the message. The clone leaves
			// the stored content in place for later deliveries and GetCurrentMessage replies.
			parent.addChild(content.cloneOMElement());
		}
	}

	protected static OMElement eprToOM(QName name, EndpointReference epr)
	{
		OMElement eprElement = AxiomHelper.createOMElement(name);
		OMElement addressElement = AxiomHelper.createOMElement(WsaConstants.ADDRESS_QNAME);
		addressElement.setText(epr.getAddress().toString());
		eprElement.addChild(addressElement);

		return eprElement;
	}

	/**
	 * Null when the element or its address is missing.
	 */
	protected static EndpointReference eprFromOM(OMElement eprElement)
	{
		OMElement addressElement = eprElement == null ? null : eprElement.getFirstChildWithName(WsaConstants.ADDRESS_QNAME);
		if(addressElement == null)
		{
			return null;
		}

		return new EndpointReference(URI.create(addressElement.getText().trim()));
	}
}
