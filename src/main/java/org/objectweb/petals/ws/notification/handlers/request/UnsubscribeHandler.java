/*
 * Handles Unsubscribe requests, identifying the consumer by the WS-Addressing From header of the
 * request, not from the body. The body is still parsed into an Unsubscribe object, which is given
 * the consumer and producer EPRs. The manager then drops every subscription whose consumer address
 * equals the From address, and a reply envelope is returned.
 */
package org.objectweb.petals.ws.notification.handlers.request;

import java.net.URI;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPHeader;
import org.objectweb.petals.ws.addressing.EndpointReference;
import org.objectweb.petals.ws.addressing.WsaConstants;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.Unsubscribe;
import org.objectweb.petals.ws.notification.UnsubscribeResponse;
import org.objectweb.petals.ws.notification.WsnConstants;
import org.objectweb.petals.ws.notification.WsnHelper;
import org.objectweb.petals.ws.util.AxiomHelper;

public class UnsubscribeHandler extends WSNHandler {

    public UnsubscribeHandler() {
        super("http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/UnsubscribeRequest",
                WsnConstants.UNSUBSCRIBE_QNAME);
    }

    @Override
    public SOAPEnvelope handle(SOAPEnvelope envelope) throws WsnFault {
        SOAPEnvelope response = null;
        SOAPBody body = envelope.getBody();
        SOAPHeader header = envelope.getHeader();
        // Any failure, such as a missing From header or text that URI.create rejects, comes back
        // as one WsnFault with the cause's text appended.
        try {
            OMElement fromElement = header.getFirstChildWithName(WsaConstants.FROM_QNAME);
            // Only the address is carried over, which is all removeSubscription compares.
            EndpointReference epr = new EndpointReference(URI.create(fromElement.getText()));
            Unsubscribe unsubscribe = WsnHelper.unsubscribeFromSOAPBody(body);
            unsubscribe.setConsumerEPR(epr);
            unsubscribe.setProducerEPR(manager.getProducerEPR());
            // An address with no stored subscription removes nothing and still produces the normal
            // reply.
            manager.removeSubscription(epr);
            response = buildUnsubscribeReply(unsubscribe);
        } catch (Exception e) {
            throw new WsnFault("Unsubscribe failed: " + e);
        }
        return response;
    }

    /**
     * Returns a new envelope from AxiomHelper with nothing added to it.
     */
    protected SOAPEnvelope buildErrorReply() {
        return AxiomHelper.createSOAPEnvelope();
    }

    /**
     * Attaches a header and body through AxiomHelper: the header gets a WS-Addressing Action
     * naming UnsubscribeResponse and the body gets an element named UNSUBSCRIBE_RESPONSE_QNAME.
     */
    protected SOAPEnvelope buildUnsubscribeReply(Unsubscribe unsubscribe) {
        SOAPEnvelope envelope = AxiomHelper.createSOAPEnvelope();

        SOAPBody body = AxiomHelper.createSOAPBody(envelope);
        SOAPHeader header = AxiomHelper.createSOAPHeader(envelope);

        OMElement actionElement = AxiomHelper.createOMElement(WsaConstants.ACTION_QNAME);
        actionElement.setText("http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/UnsubscribeResponse");
        header.addChild(actionElement);

        UnsubscribeResponse response = new UnsubscribeResponse();
        response.setConsumerEPR(unsubscribe.getConsumerEPR());
        response.setProducerEPR(unsubscribe.getProducerEPR());

        OMElement responseElement = AxiomHelper.createOMElement(WsnConstants.UNSUBSCRIBE_RESPONSE_QNAME);
        body.addChild(responseElement);

        return envelope;
    }
}
