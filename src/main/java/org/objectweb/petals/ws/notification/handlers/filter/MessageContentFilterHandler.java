/*
 * Builds MessageContentFilter objects for subscription filters named MESSAGE_CONTENT_QNAME,
 * accepting only the XPath 1.0 dialect URI.
 */
package org.objectweb.petals.ws.notification.handlers.filter;

import javax.xml.namespace.QName;

import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.Filter;
import org.objectweb.petals.ws.notification.MessageContentFilter;
import org.objectweb.petals.ws.notification.WsnConstants;

public class MessageContentFilterHandler implements FilterHandler {

    public boolean accept(QName filterName, String filterDialect) {
        // Both name and dialect must match; the right name with any other dialect is rejected.
        return filterName.equals(WsnConstants.MESSAGE_CONTENT_QNAME)
                && filterDialect.equals("http://www.w3.org/TR/1999/REC-xpath-19991116");
    }

    public Filter createNewInstance(QName filterName, String filterDialect, String data) throws WsnFault {
        // filterName is not used; the raw data string becomes the filter expression, paired with
        // the dialect.
        return new MessageContentFilter(data, filterDialect);
    }

    public QName getHandlerName() {
        return WsnConstants.MESSAGE_CONTENT_QNAME;
    }

}
