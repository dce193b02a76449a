/*
 * WsnFault subtype that holds only a message; ProducerPropertiesFilter throws it when the dialect
 * is not XPath 1.0.
 */
package org.objectweb.petals.ws.fault;

public class InvalidProducerPropertiesExpressionFault extends WsnFault
{
	private static final long serialVersionUID = 1978;

	public InvalidProducerPropertiesExpressionFault(String message)
	{
		super(message);
	}
}
