/*
 * Checks the notification filters directly on hand-built messages whose topic is news. A
 * MessageContentFilter applies its XPath to the message content and rejects unknown dialects when
 * it is built. A FilterList accepts a message only when its topic filter and its content filter
 * both do.
 */
package org.objectweb.petals.ws.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMXMLBuilderFactory;
import org.junit.Test;
import org.objectweb.petals.ws.fault.InvalidMessageContentExpressionFault;

public class FilterTest
{
	/**
	 * The only XPath dialect URI this test expects MessageContentFilter to accept.
	 */
	static final String XPATH = "http://www.w3.org/TR/1999/REC-xpath-19991116";

	/**
	 * Each message holds one content element, parsed from the given XML as its document root.
	 */
	static NotificationMessage message(String xml)
	{
		NotificationMessage message = new NotificationMessage();
		message.setTopic(new QName("news"));
		message.addMessageContent(OMXMLBuilderFactory.createOMBuilder(new StringReader(xml)).getDocumentElement());
		return message;
	}

	@Test
	public void messageContentFilterEvaluatesItsXPath() throws Exception
	{
		// The expression matches only when some level element has the text high.
		MessageContentFilter filter = new MessageContentFilter("//level[.='high']", XPATH);
		NotificationMessage high = message("<alert><level>high</level></alert>");
		assertTrue(filter.accept(high));
		assertFalse(filter.accept(message("<alert><level>low</level></alert>")));
		// the message keeps its content after being filtered
		assertTrue(filter.accept(high));
	}

	@Test(expected = InvalidMessageContentExpressionFault.class)
	public void messageContentFilterRefusesOtherDialects() throws Exception
	{
		// The fault is expected from the constructor, before any message is filtered.
		new MessageContentFilter("//level", "http://www.w3.org/TR/xpath20");
	}

	@Test
	public void filterListRejectsWhenOneFilterRejects() throws Exception
	{
		FilterList list = new FilterList();
		list.addFilter(new TopicExpressionFilter(new QName("news")));
		list.addFilter(new MessageContentFilter("//level[.='high']", XPATH));
		assertTrue(list.accept(message("<alert><level>high</level></alert>")));
		// The topic matches in both cases, so the content filter alone decides this rejection.
		assertFalse(list.accept(message("<alert><level>low</level></alert>")));
	}
}
