/*
 * Answers GetCurrentMessage requests: it reads the GetCurrentMessage element from the request body
 * and takes its topic path. It asks the manager for that topic's last published message and wraps
 * it in a GetCurrentMessageResponse inside a new envelope. The manager reference comes from
 * WsnManager.addHandler, so the handler must be registered before handle is called.
 */
package org.objectweb.petals.ws.notification.handlers.request;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.GetCurrentMessage;
import org.objectweb.petals.ws.notification.GetCurrentMessageResponse;
import org.objectweb.petals.ws.notification.NotificationMessage;
import org.objectweb.petals.ws.notification.WsnConstants;
import org.objectweb.petals.ws.notification.WsnHelper;
import org.objectweb.petals.ws.util.AxiomHelper;

public class GetCurrentMessageHandler extends WSNHandler {

    /**
     * WsnManager stores this handler under the action URI given here.
     */
    public GetCurrentMessageHandler() {
        super("http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/GetCurrentMessageRequest",
                WsnConstants.GET_CURRENT_QNAME);
    }

    @Override
    public SOAPEnvelope handle(SOAPEnvelope envelope) throws WsnFault {
        SOAPBody body = envelope.getBody();
        OMElement getCurrentMessageRequestElement = body.getFirstChildWithName(WsnConstants.GET_CURRENT_QNAME);
        GetCurrentMessage getCurrentMessage = WsnHelper.getCurrentMessageFromOM(getCurrentMessageRequestElement);
        QName topicPath = getCurrentMessage.getTopicPath();
        // Fails with a WsnFault when the topic or its current message is missing
        return createGetCurrentMessageResponse(this.manager.getCurrentMessage(topicPath));
    }

    /**
     * Builds a fresh envelope for each reply and fills only its body; no header is created.
     */
    protected SOAPEnvelope createGetCurrentMessageResponse(NotificationMessage message) {
        SOAPEnvelope envelope = AxiomHelper.createSOAPEnvelope();
        SOAPBody body = AxiomHelper.createSOAPBody(envelope);
        body.addChild(WsnHelper.getCurrentMessageResponseToOM(new GetCurrentMessageResponse(message)));

        return envelope;
    }
}
