/*
 * WsnFault subtype that only passes its message to the WsnFault constructor.
 */
package org.objectweb.petals.ws.fault;

public class InvalidTopicExpressionFault extends WsnFault
{
	private static final long serialVersionUID = 1978;

	public InvalidTopicExpressionFault(String message)
	{
		super(message);
	}
}
