/*
 * Contract for filter factories: accept tests a filter's element name and dialect,
 * createNewInstance builds the Filter from its text, getHandlerName reports the name handled.
 */
package org.objectweb.petals.ws.notification.handlers.filter;

import javax.xml.namespace.QName;

import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.Filter;

public interface FilterHandler {

    public boolean accept(QName filterName, String filterDialect);

    public Filter createNewInstance(QName filterName, String filterDialect, String data) throws WsnFault;

    public QName getHandlerName();

}
