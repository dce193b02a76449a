/*
 * Base for request handlers: each fixes its action URI and request element name in the constructor
 * and gets its WsnManager later through setManager, which WsnManager.addHandler calls before
 * storing the handler.
 */
package org.objectweb.petals.ws.notification.handlers.request;

import javax.xml.namespace.QName;

import org.apache.axiom.soap.SOAPEnvelope;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.WsnManager;

public abstract class WSNHandler {

    protected String actionURI;
    protected QName requestQName;
    /**
     * Null until setManager runs; subclasses that call the manager in handle depend on it being
     * set first.
     */
    protected WsnManager manager;

    public WSNHandler(String actionURI, QName requestQName) {
        this.actionURI = actionURI;
        this.requestQName = requestQName;
    }

    public String getActionURI() {
        return actionURI;
    }

    public void setManager(WsnManager manager) {
        this.manager = manager;
    }

    public abstract SOAPEnvelope handle(SOAPEnvelope envelope) throws WsnFault;
}
