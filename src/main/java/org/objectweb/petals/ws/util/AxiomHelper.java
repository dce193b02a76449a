/*
 * Static helpers that create Axiom XML and SOAP objects, each fetching a factory from
 * OMAbstractFactory on every call and keeping no state of their own. Elements, attributes,
 * namespaces and documents come from the default OM factory, while envelopes, bodies and headers
 * come from the SOAP 1.2 factory, so the SOAP nodes these helpers return are SOAP 1.2.
 */
package org.objectweb.petals.ws.util;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMDocument;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPHeader;

public class AxiomHelper {
	public static OMElement createOMElement(QName qname) {
		OMFactory factory = OMAbstractFactory.getOMFactory();

		return factory.createOMElement(qname);
	}

	public static OMAttribute createOMAttribute(String localName, QName ns, String value) {
		OMFactory factory = OMAbstractFactory.getOMFactory();
		// Only the namespace URI and prefix of ns are used, and its local part is ignored; the
		// attribute's own name comes from localName.
		return factory.createOMAttribute(localName, createOMNamespace(ns), value);
	}

	public static OMNamespace createOMNamespace(QName ns) {
		OMFactory factory = OMAbstractFactory.getOMFactory();
		return factory.createOMNamespace(ns.getNamespaceURI(),ns.getPrefix());
	}

	public static SOAPEnvelope createSOAPEnvelope() {
		// The SOAP 1.2 factory fixes the envelope's SOAP version, and the body and header helpers
		// below use the same factory so their nodes match it.
		SOAPFactory factory = OMAbstractFactory.getSOAP12Factory();
		return factory.createSOAPEnvelope();
	}

	public static SOAPBody createSOAPBody(SOAPEnvelope envelope) {
		SOAPFactory factory = OMAbstractFactory.getSOAP12Factory();
		return factory.createSOAPBody(envelope);
	}

	public static SOAPHeader createSOAPHeader(SOAPEnvelope envelope) {
		SOAPFactory factory = OMAbstractFactory.getSOAP12Factory();
		return factory.createSOAPHeader(envelope);
	}

	public static SOAPHeader createSOAPHeader() {
		SOAPFactory factory = OMAbstractFactory.getSOAP12Factory();
		return factory.createSOAPHeader();
	}

	public static OMDocument createEmptyDocument() {
		OMFactory factory = OMAbstractFactory.getOMFactory();
		return factory.createOMDocument();
	}
}
