/*
 * Filter whose accept ignores its argument and returns true for every message.
 */
package org.objectweb.petals.ws.notification;

public class AcceptAllFilter extends Filter
{
	public boolean accept(NotificationMessage message)
	{
		return true;
	}
}
