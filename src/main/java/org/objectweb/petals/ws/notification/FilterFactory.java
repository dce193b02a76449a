/*
 * Turns a subscription filter element into a Filter through a lazily created singleton. The
 * singleton's constructor registers three handlers, keyed by the QName each one reports. getFilter
 * builds a FilterList from the required topic expression child plus one filter for each other
 * child whose QName has a registered handler. A null element, or an element whose QName is not
 * WsnConstants.FILTER_QNAME, yields an AcceptAllFilter.
 */
package org.objectweb.petals.ws.notification;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.handlers.filter.FilterHandler;
import org.objectweb.petals.ws.notification.handlers.filter.MessageContentFilterHandler;
import org.objectweb.petals.ws.notification.handlers.filter.ProducerPropertiesFilterHandler;
import org.objectweb.petals.ws.notification.handlers.filter.TopicExpressionFilterHandler;

public class FilterFactory
{
	private static FilterFactory INSTANCE = null;
	
	/**
	 * Creates the factory on the first call and returns that same instance on later calls.
	 */
	public static FilterFactory getInstance()
	{
		if(INSTANCE == null)
		{
			INSTANCE = new FilterFactory();
		}
		
		return INSTANCE;
	}
	
	/**
	 * Handler registry keyed by handler name. A later put with an equal name replaces the earlier
	 * handler, so the three names must differ for all three handlers to stay registered.
	 */
	protected Map<QName, FilterHandler> filterHandlers;
	
	private FilterFactory()
	{
		filterHandlers = new HashMap<QName, FilterHandler>();
		FilterHandler contentHandler = new MessageContentFilterHandler();
		FilterHandler propertiesHandler = new ProducerPropertiesFilterHandler();
		FilterHandler topicHandler = new TopicExpressionFilterHandler();
		
		filterHandlers.put(contentHandler.getHandlerName(), contentHandler);
		filterHandlers.put(propertiesHandler.getHandlerName(), propertiesHandler);
		filterHandlers.put(topicHandler.getHandlerName(), topicHandler);
	}
	
	/**
	 * Builds a new Filter on each call. Handler filters are added after the topic filter and in
	 * child order, so FilterList always checks the topic first.
	 */
	public Filter getFilter(OMElement filterElement) throws WsnFault
	{
		Filter filter = null;
		
		if(filterElement == null)
		{
			return new AcceptAllFilter();
		}
		
		QName filterElementQName = filterElement.getQName();
		
		if(filterElementQName.equals(WsnConstants.FILTER_QNAME))
		{
			/* Process TopicExpressionFilter. */
			OMElement topicExpressionElement = filterElement.getFirstChildWithName(WsnConstants.TOPIC_EXPRESSION_QNAME);
			if(topicExpressionElement == null)
			{
				// A Filter element without a TopicExpression child is rejected rather than treated
				// as matching everything.
				throw new WsnFault("Can not find a topic expression");
			}
			
			// The element text is a QName resolved against the element's namespaces, e.g. text
			// "news" with no default namespace matches only a topic QName "news" with no namespace.
			FilterList filterList = new FilterList();
			// The dialect is fixed to Concrete, which is the only dialect the
			// TopicExpressionFilter constructor accepts without throwing.
			filterList.addFilter(new TopicExpressionFilter(topicExpressionElement.getTextAsQName(), "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete"));
			
			// Each other child with a registered handler adds its filter; the others are ignored.
			Iterator<?> children = filterElement.getChildElements();
			while(children.hasNext())
			{
				OMElement child = (OMElement) children.next();
				FilterHandler handler = filterHandlers.get(child.getQName());
				// The identity check stops the topic expression child from getting a second filter
				// if a handler is ever registered under its QName.
				if(handler != null && child != topicExpressionElement)
				{
					// Passes the child's QName, its unqualified Dialect attribute and its text as
					// the expression. A handler may throw a WsnFault here, for example on a wrong
					// dialect, and that fault aborts the whole getFilter call.
					filterList.addFilter(handler.createNewInstance(child.getQName(), child.getAttributeValue(new QName("Dialect")), child.getText()));
				}
			}
			filter = filterList;
		}
		else 
		{
			// Any other filter element accepts every message.
			filter = new AcceptAllFilter(); 
		}
		
		return filter;
	}
}
