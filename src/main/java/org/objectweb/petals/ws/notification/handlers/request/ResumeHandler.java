/*
 * Handler bound to the ResumeSubscription action URI; every call to handle throws a WsnFault, so a
 * resume request never gets a normal reply.
 */
package org.objectweb.petals.ws.notification.handlers.request;

import org.apache.axiom.soap.SOAPEnvelope;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.WsnConstants;

public class ResumeHandler extends WSNHandler {

    public ResumeHandler() {
        super("http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/ResumeSubscriptionRequest",
                WsnConstants.RESUME_QNAME);
    }

    @Override
    public SOAPEnvelope handle(SOAPEnvelope envelope) throws WsnFault {
        throw new WsnFault("Resume handler is not implemented !");
    }

}
