/*
 * Builds TopicExpressionFilter objects for filters named TOPIC_EXPRESSION_QNAME in the concrete
 * topic-expression dialect, the same dialect WsnManager advertises.
 */
package org.objectweb.petals.ws.notification.handlers.filter;

import javax.xml.namespace.QName;

import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.Filter;
import org.objectweb.petals.ws.notification.TopicExpressionFilter;
import org.objectweb.petals.ws.notification.WsnConstants;

public class TopicExpressionFilterHandler implements FilterHandler {

    public boolean accept(QName filterName, String filterDialect) {
        return filterName.equals(WsnConstants.TOPIC_EXPRESSION_QNAME)
                && filterDialect.equals("http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete");
    }

    public Filter createNewInstance(QName filterName, String filterDialect, String data) throws WsnFault {
        // QName.valueOf parses the {namespace}local form, so data "{urn:a}t1" gives namespace
        // urn:a and local part t1; text without braces becomes a local part with no namespace.
        return new TopicExpressionFilter(QName.valueOf(data), filterDialect);
    }

    public QName getHandlerName() {
        return WsnConstants.TOPIC_EXPRESSION_QNAME;
    }

}
