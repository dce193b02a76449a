/*
 * Builds ProducerPropertiesFilter objects for subscription filters named
 * PRODUCER_PROPERTIES_QNAME, accepting only the XPath 1.0 dialect URI.
 */
package org.objectweb.petals.ws.notification.handlers.filter;

import javax.xml.namespace.QName;

import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.Filter;
import org.objectweb.petals.ws.notification.ProducerPropertiesFilter;
import org.objectweb.petals.ws.notification.WsnConstants;

public class ProducerPropertiesFilterHandler implements FilterHandler {

    public boolean accept(QName filterName, String filterDialect) {
        // Both name and dialect must match; the right name with any other dialect is rejected.
        return filterName.equals(WsnConstants.PRODUCER_PROPERTIES_QNAME)
                && filterDialect.equals("http://www.w3.org/TR/1999/REC-xpath-19991116");
    }

    public Filter createNewInstance(QName filterName, String filterDialect, String data) throws WsnFault {
        // filterName is not used; the raw data string becomes the filter expression, paired with
        // the dialect.
        return new ProducerPropertiesFilter(data, filterDialect);
    }

    public QName getHandlerName() {
        return WsnConstants.PRODUCER_PROPERTIES_QNAME;
    }

}
