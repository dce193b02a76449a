package org.objectweb.petals.ws.fault;

/**
 * Checked fault raised by topic, filter, manager and handler code.
 */
public class WsnFault extends Exception
{
	private static final long serialVersionUID = 1978;

	public WsnFault(String message)
	{
		super(message);
	}
}
