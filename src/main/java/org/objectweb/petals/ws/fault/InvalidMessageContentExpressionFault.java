/*
 * WsnFault subtype that holds only a message; MessageContentFilter throws it when the dialect it
 * is given is unsupported.
 */
package org.objectweb.petals.ws.fault;

public class InvalidMessageContentExpressionFault extends WsnFault
{
	private static final long serialVersionUID = 1978;

	public InvalidMessageContentExpressionFault(String message)
	{
		super(message);
	}
}
