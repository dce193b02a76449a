/*
 * Handler registered for the Notify action URI and NOTIFY_QNAME; handle reads nothing from the
 * envelope and returns null.
 */
package org.objectweb.petals.ws.notification.handlers.request;

import org.apache.axiom.soap.SOAPEnvelope;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.WsnConstants;

public class NotificationHandler extends WSNHandler {

    public NotificationHandler() {
        super("http://docs.oasis-open.org/wsn/bw-2/NotificationConsumer/NotifyRequest", WsnConstants.NOTIFY_QNAME);
    }

    @Override
    public SOAPEnvelope handle(SOAPEnvelope envelope) throws WsnFault {
        return null;
    }

}
