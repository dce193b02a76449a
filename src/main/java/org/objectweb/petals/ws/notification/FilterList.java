/*
 * Combines filters with a logical AND: accept stops at the first filter that rejects, and an empty
 * list accepts every message.
 */
package org.objectweb.petals.ws.notification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterList extends Filter
{
	protected List<Filter> filters = new ArrayList<Filter>();

	public void addFilter(Filter filter)
	{
		// Null filters are dropped here, so accept never calls a null entry.
		if(filter != null)
		{
			filters.add(filter);
		}
	}
	
	@Override
	protected boolean accept(NotificationMessage message)
	{
		boolean result = true;
		Iterator<Filter> iter = filters.iterator();
		while(iter.hasNext() && result)
		{
			Filter filter = iter.next();
			result = filter.accept(message);
		}
		
		return result;
	}
}
