/*
 * Fixed WS-Addressing namespace, prefix and element names, used to build the Action and From
 * headers of outgoing Notify requests and to read and write Address elements.
 */
package org.objectweb.petals.ws.addressing;

import javax.xml.namespace.QName;

/**
 * WS-Addressing element names.
 */
public class WsaConstants
{
	public static final String NAMESPACE_URI = "http://www.w3.org/2005/08/addressing";

	public static final String PREFIX = "wsa";

	public static final QName FROM_QNAME = new QName(NAMESPACE_URI, "From", PREFIX);

	public static final QName ACTION_QNAME = new QName(NAMESPACE_URI, "Action", PREFIX);

	public static final QName ADDRESS_QNAME = new QName(NAMESPACE_URI, "Address", PREFIX);
}
