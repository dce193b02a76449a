/*
 * Handles Subscribe requests: it parses the Subscribe element from the body and builds a
 * Subscription holding the manager's producer EPR and the requested consumer EPR and filter. It
 * registers that subscription with the manager and answers with a SOAP 1.1 SubscribeResponse. The
 * subscription is registered before the reply is built, so a failure while building the reply
 * still leaves it in place.
 */
package org.objectweb.petals.ws.notification.handlers.request;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPHeader;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.Subscribe;
import org.objectweb.petals.ws.notification.SubscribeResponse;
import org.objectweb.petals.ws.notification.Subscription;
import org.objectweb.petals.ws.notification.WsnConstants;
import org.objectweb.petals.ws.notification.WsnHelper;

public class SubscribeHandler extends WSNHandler {

    public SubscribeHandler() {
        super("http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/SubscribeRequest", WsnConstants.SUBSCRIBE_QNAME);
    }

    @Override
    public SOAPEnvelope handle(SOAPEnvelope envelope) throws WsnFault {
        SOAPEnvelope reply = null;
        SOAPBody body = envelope.getBody();
        // Every exception, including a WsnFault from parsing, is rewrapped as a new WsnFault whose
        // message carries the original's text.
        try {
            OMElement subscribeElement = body.getFirstChildWithName(WsnConstants.SUBSCRIBE_QNAME);
            Subscribe subscribe = WsnHelper.subscribeFromOM(subscribeElement);

            // Create the subscription
            Subscription subscription = new Subscription();
            subscription.setProducerEPR(manager.getProducerEPR());
            subscription.setConsumerEPR(subscribe.getConsumerEPR());
            subscription.setFilter(subscribe.getFilter());

            // Registering replaces any earlier subscription stored under an equal consumer EPR.
            manager.addSubscription(subscription);
            reply = buildSubscriptionReply(subscribe);
        } catch (Exception e) {
            throw new WsnFault("Subscribe failed: " + e);
        }

        return reply;
    }

    protected SOAPEnvelope buildSubscriptionReply(Subscribe sub) throws Exception {
        SOAPFactory factory = OMAbstractFactory.getSOAP11Factory();
        SOAPEnvelope reply = factory.createSOAPEnvelope();
        SOAPBody body = factory.createSOAPBody();
        SubscribeResponse response = new SubscribeResponse();
        // The consumer EPR from the request is returned as the subscription EPR;
        // UnsubscribeHandler later removes subscriptions by matching that EPR's address.
        response.setSubscriptionEPR(sub.getConsumerEPR());

        OMElement subscribeResponseElement = WsnHelper.subscribeResponseToOM(response);
        body.addChild(subscribeResponseElement);

        SOAPHeader header = factory.createSOAPHeader();
        // The header is added before the body because a SOAP envelope requires Header to precede
        // Body.
        reply.addChild(header);
        reply.addChild(body);

        return reply;
    }

    protected SOAPEnvelope buildErrorReply() {
        // Returns a bare SOAP 1.1 envelope with neither header nor body.
        SOAPFactory factory = OMAbstractFactory.getSOAP11Factory();
        return factory.createSOAPEnvelope();
    }

}
