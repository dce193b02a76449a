/*
 * Handler bound to the PauseSubscription action URI; every call to handle throws a WsnFault, so a
 * pause request never gets a normal reply.
 */
package org.objectweb.petals.ws.notification.handlers.request;

import org.apache.axiom.soap.SOAPEnvelope;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.WsnConstants;

public class PauseHandler extends WSNHandler {

    public PauseHandler() {
        super("http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/PauseSubscriptionRequest",
                WsnConstants.PAUSE_QNAME);
    }

    @Override
    public SOAPEnvelope handle(SOAPEnvelope envelope) throws WsnFault {
        throw new WsnFault("Pause handler is not implemented !");
    }

}
