/*
 * Drives a WsnManager through its request handlers the way a remote client would: by building SOAP
 * envelopes from XML text and dispatching them by action URI. Most tests pass a recording
 * SoapClient to publish, so deliveries can be checked as text without a network. One test uses a
 * real local HTTP server instead, which exercises the default transport. Every test starts from a
 * new manager with the news and sports topics and no subscriptions.
 */
package org.objectweb.petals.ws.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPEnvelope;
import org.junit.Before;
import org.junit.Test;
import org.objectweb.petals.ws.addressing.EndpointReference;
import org.objectweb.petals.ws.client.SoapClient;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.handlers.request.GetCurrentMessageHandler;
import org.objectweb.petals.ws.notification.handlers.request.SubscribeHandler;
import org.objectweb.petals.ws.notification.handlers.request.UnsubscribeHandler;

import com.sun.net.httpserver.HttpServer;

public class WsnManagerTest
{
	static final String SUBSCRIBE = "http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/SubscribeRequest";
	static final String UNSUBSCRIBE = "http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/UnsubscribeRequest";
	static final String GET_CURRENT = "http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/GetCurrentMessageRequest";
	/**
	 * Port 1 is never contacted, because deliveries to this address only go through the recording
	 * client.
	 */
	static final String CONSUMER = "http://127.0.0.1:1/consumer";
	static final QName NEWS = new QName("news");
	static final QName SPORTS = new QName("sports");

	WsnManager manager;
	/* Envelopes sent through the test's SoapClient, as text */
	List<String> sent = new ArrayList<String>();
	/**
	 * Records each delivery as the target address, a space, then the serialized envelope, so tests
	 * can check both destination and content.
	 */
	SoapClient recorder = (address, envelope) -> sent.add(address + " " + envelope);

	@Before
	public void setUp() throws Exception
	{
		manager = new WsnManager(Logger.getLogger("test"));
		manager.setProducerEPR(new EndpointReference(URI.create("http://127.0.0.1:1/producer")));
		manager.addHandler(new SubscribeHandler());
		manager.addHandler(new UnsubscribeHandler());
		manager.addHandler(new GetCurrentMessageHandler());
		manager.addTopic(NEWS);
		manager.addTopic(SPORTS);
	}

	/**
	 * Declares the s, wsnt and wsa prefixes once, so header and body fragments can use them
	 * without their own declarations.
	 */
	static SOAPEnvelope envelope(String header, String body)
	{
		String xml = "<s:Envelope xmlns:s='http://www.w3.org/2003/05/soap-envelope'"
				+ " xmlns:wsnt='http://docs.oasis-open.org/wsn/b-2' xmlns:wsa='http://www.w3.org/2005/08/addressing'>"
				+ "<s:Header>" + header + "</s:Header><s:Body>" + body + "</s:Body></s:Envelope>";
		return OMXMLBuilderFactory.createSOAPModelBuilder(new StringReader(xml)).getSOAPEnvelope();
	}

	static OMElement content(String xml)
	{
		return OMXMLBuilderFactory.createOMBuilder(new StringReader(xml)).getDocumentElement();
	}

	/**
	 * A null consumer leaves out the ConsumerReference element entirely, which is the case the
	 * handler must reject.
	 */
	SOAPEnvelope subscribe(String consumer, String filter) throws WsnFault
	{
		String reference = consumer == null ? "" : "<wsnt:ConsumerReference><wsa:Address>" + consumer + "</wsa:Address></wsnt:ConsumerReference>";
		return manager.getHandler(SUBSCRIBE).handle(envelope("", "<wsnt:Subscribe>" + reference + filter + "</wsnt:Subscribe>"));
	}

	/**
	 * The extra text goes inside the Filter, after the topic expression. For example, a
	 * MessageContent element adds a content condition.
	 */
	static String topicFilter(String extra)
	{
		return "<wsnt:Filter><wsnt:TopicExpression>news</wsnt:TopicExpression>" + extra + "</wsnt:Filter>";
	}

	@Test
	public void topics() throws Exception
	{
		QName weather = new QName("urn:test", "weather");
		manager.addTopic(weather);
		assertEquals("weather", manager.getTopic(weather).getName());
		assertTrue(manager.hasTopic(weather));
		// The same local name without the namespace is a different topic.
		assertFalse(manager.hasTopic(new QName("weather")));
		assertNull(manager.getTopic(new QName("urn:other", "weather")));
		// Three topics: news and sports from setUp, plus weather.
		assertEquals(3, manager.getTopicExpression().length);
		try
		{
			// Registering the same QName a second time is expected to raise a WsnFault.
			manager.addTopic(weather);
			fail();
		}
		catch(WsnFault e)
		{
		}
	}

	@Test
	public void subscribeDeliversOnItsTopicOnly() throws Exception
	{
		SOAPEnvelope reply = subscribe(CONSUMER, topicFilter(""));
		OMElement response = reply.getBody().getFirstChildWithName(new QName(WsnConstants.NAMESPACE_URI, "SubscribeResponse"));
		// The response's first child is the SubscriptionReference, and its first child, the
		// Address, carries the consumer address.
		assertEquals(CONSUMER, response.getFirstElement().getFirstElement().getText());

		manager.publish(SPORTS, content("<score>1-0</score>"), recorder);
		// The subscription filters on news, so a sports publication must produce no delivery.
		assertTrue(sent.isEmpty());
		manager.publish(NEWS, content("<headline>hello</headline>"), recorder);
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).startsWith(CONSUMER + " "));
		assertTrue(sent.get(0).contains("<headline>hello</headline>"));

		// The t prefix is bound on the TopicExpression itself, so it resolves to the urn:test
		// weather topic.
		subscribe(CONSUMER, "<wsnt:Filter><wsnt:TopicExpression xmlns:t='urn:test'>t:weather</wsnt:TopicExpression></wsnt:Filter>");
		manager.publish(new QName("urn:test", "weather"), content("<sky>sun</sky>"), recorder);
		// Only the second subscription matches weather, so the count goes from 1 to 2, even though
		// this test never registers weather with addTopic.
		assertEquals(2, sent.size());
		assertTrue(sent.get(1).contains("<sky>sun</sky>"));
	}

	@Test
	public void publishWhileSubscribing() throws Exception
	{
		subscribe(CONSUMER, topicFilter(""));
		// Both subscriptions are for the same address and both are kept, so one publication
		// reaches that address twice.
		subscribe(CONSUMER, topicFilter(""));
		manager.publish(NEWS, content("<headline>hello</headline>"), (address, envelope) -> {
			sent.add(address.toString());
			// Subscribing from inside a delivery must neither break the publication in progress
			// nor be served by it, hence exactly 2 deliveries.
			subscribe(CONSUMER, topicFilter(""));
		});
		assertEquals(2, sent.size());
	}

	@Test
	public void subscribeWithoutConsumerFails() throws Exception
	{
		try
		{
			subscribe(null, topicFilter(""));
			fail();
		}
		catch(WsnFault e)
		{
		}
		manager.publish(NEWS, content("<headline>hello</headline>"), recorder);
		// The failed subscribe must leave no subscription behind.
		assertTrue(sent.isEmpty());
	}

	@Test
	public void subscribeWithMessageContentFilter() throws Exception
	{
		// The content filter combines with the topic filter, so only news messages with a high
		// level are delivered.
		String xpath = "<wsnt:MessageContent Dialect='http://www.w3.org/TR/1999/REC-xpath-19991116'>//level[.='high']</wsnt:MessageContent>";
		subscribe(CONSUMER, topicFilter(xpath));
		manager.publish(NEWS, content("<alert><level>low</level></alert>"), recorder);
		manager.publish(NEWS, content("<alert><level>high</level></alert>"), recorder);
		// The low alert is dropped and the high one delivered, so exactly one envelope is
		// recorded.
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).contains("<level>high</level>"));

		try
		{
			// Only the dialect URI changes, and the subscribe is expected to fail with a WsnFault.
			subscribe(CONSUMER, topicFilter(xpath.replace("REC-xpath-19991116", "xpath20")));
			fail();
		}
		catch(WsnFault e)
		{
		}
	}

	@Test
	public void publishDeliversOverHttp() throws Exception
	{
		List<String> received = new ArrayList<String>();
		// Port 0 picks a free port, and the subscription below uses whatever port was chosen.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/consumer", exchange -> {
			received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// The request is recorded before the response is sent. Because the sender waits for
			// the response code, the request is recorded before publish returns.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try
		{
			subscribe("http://127.0.0.1:" + server.getAddress().getPort() + "/consumer", topicFilter(""));
			// With no SoapClient passed, the delivery is expected to arrive at the server over
			// HTTP.
			manager.publish(NEWS, content("<headline>hello</headline>"), null);
		}
		finally
		{
			// Stopping in finally keeps the port from staying bound when the subscribe or publish
			// throws.
			server.stop(0);
		}
		assertEquals(1, received.size());
		String request = received.get(0);
		// The recorded text starts with the Content-Type header, so this checks the SOAP 1.2 media
		// type of the POST.
		assertTrue(request.startsWith("application/soap+xml"));
		assertTrue(request.contains(">http://docs.oasis-open.org/wsn/bw-2/NotificationConsumer/NotifyRequest</wsa:Action>"));
		// The wsa:From header carries the producer address set in setUp.
		assertTrue(request.contains(">http://127.0.0.1:1/producer</wsa:From>"));
		assertTrue(request.contains(">news</wsnt:Topic>"));
		assertTrue(request.contains("<headline>hello</headline>"));
	}

	@Test
	public void unsubscribeRemovesTheConsumer() throws Exception
	{
		subscribe(CONSUMER, topicFilter(""));
		try
		{
			// Without a wsa:From header the sender cannot be identified, so the request is
			// expected to fault.
			manager.getHandler(UNSUBSCRIBE).handle(envelope("", "<wsnt:Unsubscribe/>"));
			fail();
		}
		catch(WsnFault e)
		{
		}

		SOAPEnvelope reply = manager.getHandler(UNSUBSCRIBE).handle(envelope("<wsa:From>" + CONSUMER + "</wsa:From>", "<wsnt:Unsubscribe/>"));
		assertEquals("http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/UnsubscribeResponse",
				reply.getHeader().getFirstChildWithName(new QName("http://www.w3.org/2005/08/addressing", "Action")).getText());
		assertNotNull(reply.getBody().getFirstChildWithName(new QName(WsnConstants.NAMESPACE_URI, "UnsubscribeResponse")));
		manager.publish(NEWS, content("<headline>hello</headline>"), recorder);
		// With the only subscription removed, this publication is delivered to no one.
		assertTrue(sent.isEmpty());
	}

	@Test
	public void getCurrentMessageReturnsTheLastMessage() throws Exception
	{
		// No subscriptions exist here, yet each publication still replaces the topic's current
		// message.
		manager.publish(NEWS, content("<headline>first</headline>"), recorder);
		manager.publish(NEWS, content("<headline>second</headline>"), recorder);
		SOAPEnvelope reply = manager.getHandler(GET_CURRENT).handle(envelope("", "<wsnt:GetCurrentMessage><wsnt:Topic>news</wsnt:Topic></wsnt:GetCurrentMessage>"));
		OMElement response = reply.getBody().getFirstChildWithName(new QName(WsnConstants.NAMESPACE_URI, "GetCurrentMessageResponse"));
		// The response holds the stored content element directly, so its first child is the second
		// headline.
		assertEquals("second", response.getFirstElement().getText());
		try
		{
			// A topic that was never registered is expected to make GetCurrentMessage fault.
			manager.getHandler(GET_CURRENT).handle(envelope("", "<wsnt:GetCurrentMessage><wsnt:Topic>unknown</wsnt:Topic></wsnt:GetCurrentMessage>"));
			fail();
		}
		catch(WsnFault e)
		{
		}
	}
}
