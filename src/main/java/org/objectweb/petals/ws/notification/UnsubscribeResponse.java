/*
 * Mutable holder for an unsubscribe reply: consumer and producer references plus an XML content
 * element. Its getters and setters store and return references as given, with no null checks or
 * copying.
 */
package org.objectweb.petals.ws.notification;

import org.apache.axiom.om.OMElement;
import org.objectweb.petals.ws.addressing.EndpointReference;

public class UnsubscribeResponse {
	
	protected EndpointReference consumerEPR;
    protected EndpointReference producerEPR;
    /**
     * Raw payload element, kept exactly as it was set.
     */
    protected OMElement content;
    
	public EndpointReference getConsumerEPR() {
		return consumerEPR;
	}
	
	public void setConsumerEPR(EndpointReference consumerEPR) {
		this.consumerEPR = consumerEPR;
	}
	
	public OMElement getContent() {
		return content;
	}
	
	public void setContent(OMElement content) {
		this.content = content;
	}

	public EndpointReference getProducerEPR() {
		return producerEPR;
	}

	public void setProducerEPR(EndpointReference producerEPR) {
		this.producerEPR = producerEPR;
	}
	
	

}
