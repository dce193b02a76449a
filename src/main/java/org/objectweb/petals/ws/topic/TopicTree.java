/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package org.objectweb.petals.ws.topic;

public class TopicTree {

}
