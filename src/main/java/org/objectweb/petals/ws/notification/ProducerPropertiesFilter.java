/*
 * Checks that a producer-properties expression uses the XPath 1.0 dialect and stores the
 * expression. Its accept returns true for every message.
 */
package org.objectweb.petals.ws.notification;

import org.objectweb.petals.ws.fault.InvalidProducerPropertiesExpressionFault;

public class ProducerPropertiesFilter extends Filter
{
	protected String xpathExpression;
	
	public ProducerPropertiesFilter(String producerPropertiesExpression, String dialect) throws InvalidProducerPropertiesExpressionFault
	{
		// A null dialect throws NullPointerException here instead of the fault.
		if(!dialect.equals("http://www.w3.org/TR/1999/REC-xpath-19991116"))
		{
			throw new InvalidProducerPropertiesExpressionFault("Invalid dialect : " + dialect);
		}
		
		this.xpathExpression = producerPropertiesExpression;
	}
	
	public boolean accept(NotificationMessage message)
	{
		return true;
	}
}
