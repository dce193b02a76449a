/*
 * Runs a producer and a consumer in one process. The producer is a WsnManager with handlers for
 * Subscribe, Unsubscribe and GetCurrentMessage and one topic. The consumer is an HTTP server that
 * prints every request body it receives. Requests are built as XML text, parsed into SOAP
 * envelopes and passed straight to the handler chosen by their action URI, so no transport is used
 * on the producer side. The steps must run in order, because each one depends on the subscription
 * state left by the one before.
 */
package org.objectweb.petals.ws.example;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPEnvelope;
import org.objectweb.petals.ws.addressing.EndpointReference;
import org.objectweb.petals.ws.notification.WsnManager;
import org.objectweb.petals.ws.notification.handlers.request.GetCurrentMessageHandler;
import org.objectweb.petals.ws.notification.handlers.request.SubscribeHandler;
import org.objectweb.petals.ws.notification.handlers.request.UnsubscribeHandler;

import com.sun.net.httpserver.HttpServer;

/**
 * A caller's use of the library: a producer with one topic, and a consumer served on 127.0.0.1
 * that subscribes, receives two notifications over HTTP and unsubscribes.
 */
public class WsnExample
{
	/**
	 * Binds the s, wsnt and wsa prefixes used by the request fragments below; without them the
	 * fragments would not parse.
	 */
	static final String NAMESPACES = " xmlns:s='http://www.w3.org/2003/05/soap-envelope'"
			+ " xmlns:wsnt='http://docs.oasis-open.org/wsn/b-2' xmlns:wsa='http://www.w3.org/2005/08/addressing'";

	public static void main(String[] args) throws Exception
	{
		WsnManager manager = new WsnManager(Logger.getLogger(WsnExample.class.getName()));
		manager.setProducerEPR(new EndpointReference(URI.create("http://127.0.0.1/producer")));
		manager.addHandler(new SubscribeHandler());
		manager.addHandler(new UnsubscribeHandler());
		manager.addHandler(new GetCurrentMessageHandler());
		QName topic = new QName("news");
		manager.addTopic(topic);

		// Port 0 lets the system pick a free port, which is read back once the server is bound.
		HttpServer consumer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		consumer.createContext("/consumer", exchange -> {
			System.out.println("Consumer received: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the 200 status with no response body, which is enough for the
			// client's 2xx check.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		consumer.start();
		String consumerAddress = "http://127.0.0.1:" + consumer.getAddress().getPort() + "/consumer";

		// The consumer address and the unprefixed topic name news are the two values that tie this
		// subscription to the publications below.
		SOAPEnvelope reply = send(manager, "http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/SubscribeRequest", "",
				"<wsnt:Subscribe><wsnt:ConsumerReference><wsa:Address>" + consumerAddress + "</wsa:Address></wsnt:ConsumerReference>"
				+ "<wsnt:Filter><wsnt:TopicExpression>news</wsnt:TopicExpression></wsnt:Filter></wsnt:Subscribe>");
		System.out.println("Subscribe reply: " + reply);

		// With no SoapClient passed, the subscribed consumer is expected to print each of these
		// two notifications.
		manager.publish(topic, element("<headline>First headline</headline>"), null);
		manager.publish(topic, element("<headline>Second headline</headline>"), null);

		// The unprefixed text news is read as the QName with no namespace, matching the topic
		// registered above.
		reply = send(manager, "http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/GetCurrentMessageRequest", "",
				"<wsnt:GetCurrentMessage><wsnt:Topic>news</wsnt:Topic></wsnt:GetCurrentMessage>");
		System.out.println("GetCurrentMessage reply: " + reply);

		// The subscriber is named by a wsa:From header holding the same address it subscribed
		// with. The Unsubscribe body element itself is empty.
		reply = send(manager, "http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/UnsubscribeRequest",
				"<wsa:From>" + consumerAddress + "</wsa:From>", "<wsnt:Unsubscribe/>");
		System.out.println("Unsubscribe reply: " + reply);

		System.out.println("Publishing once more, to nobody");
		// This runs after the unsubscribe, so the consumer should print nothing more.
		manager.publish(topic, element("<headline>Third headline</headline>"), null);

		consumer.stop(0);
	}

	/**
	 * The action URI alone selects the handler. The header and body fragments are placed inside
	 * one envelope that declares the shared namespaces.
	 */
	static SOAPEnvelope send(WsnManager manager, String action, String header, String body) throws Exception
	{
		String xml = "<s:Envelope" + NAMESPACES + "><s:Header>" + header + "</s:Header><s:Body>" + body + "</s:Body></s:Envelope>";
		SOAPEnvelope request = OMXMLBuilderFactory.createSOAPModelBuilder(new StringReader(xml)).getSOAPEnvelope();
		return manager.getHandler(action).handle(request);
	}

	/**
	 * Parses a standalone XML fragment and returns its root element, used as notification content.
	 */
	static OMElement element(String xml)
	{
		return OMXMLBuilderFactory.createOMBuilder(new StringReader(xml)).getDocumentElement();
	}
}
