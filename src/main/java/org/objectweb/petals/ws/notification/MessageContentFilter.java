/*
 * Accepts a notification when an XPath expression selects at least one node in the message
 * rendered as XML. The constructor only checks the dialect, so a malformed expression shows up
 * only at accept time. There, any exception makes the filter reject the message instead of
 * propagating.
 */
package org.objectweb.petals.ws.notification;

import java.util.List;

import org.apache.axiom.om.OMDocument;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.XPathEvaluator;
import org.objectweb.petals.ws.fault.InvalidMessageContentExpressionFault;
import org.objectweb.petals.ws.util.AxiomHelper;

public class MessageContentFilter extends Filter
{
	protected String xpathPattern;
	
	public MessageContentFilter(String messageXPathPattern, String dialect) throws InvalidMessageContentExpressionFault
	{
		// Only the XPath 1.0 dialect URI passes this check. A null dialect throws
		// NullPointerException here rather than the fault.
		if(!dialect.equals("http://www.w3.org/TR/1999/REC-xpath-19991116"))
		{
			throw new InvalidMessageContentExpressionFault("Invalid dialect : " + dialect);
		}
		
		this.xpathPattern = messageXPathPattern;
	}

	@Override
	public boolean accept(NotificationMessage message)
	{
		boolean result = true;
		try
		{
			OMElement messageElement = WsnHelper.notificationMessageToOM(message);
			OMDocument document = AxiomHelper.createEmptyDocument();
			// The message element becomes the root of a fresh document, so absolute paths are
			// evaluated from it.
			document.addChild(messageElement);
			
			XPathEvaluator eval = new XPathEvaluator();
			List list = eval.evaluateXpath(this.xpathPattern, document, null);
			// A non-empty result accepts the message. For example, a pattern that matches nothing
			// gives size 0, and the message is rejected.
			result = list.size() > 0;
		}
		catch(Exception e)
		{
			result = false;
		}
		
		return result;
	}
}
