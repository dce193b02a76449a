/*
 * Mutable holder for the notification message that answers a current-message request. The
 * constructor and the setter store the reference as given, with no null check.
 */
package org.objectweb.petals.ws.notification;

public class GetCurrentMessageResponse
{
	protected NotificationMessage currentMessage;
	
	public GetCurrentMessageResponse(NotificationMessage currentMessage)
	{
		this.currentMessage = currentMessage;
	}

	/**
	 * @return the currentMessage
	 */
	public NotificationMessage getCurrentMessage()
	{
		return currentMessage;
	}

	/**
	 * @param currentMessage the currentMessage to set
	 */
	public void setCurrentMessage(NotificationMessage currentMessage)
	{
		this.currentMessage = currentMessage;
	}
}
