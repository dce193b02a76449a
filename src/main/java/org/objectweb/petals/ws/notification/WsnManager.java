/*
 * Keeps the state of one WS-Notification producer: request handlers keyed by action URI, the topic
 * tree held in a TopicSet with a flat set of every topic QName added, and the subscriptions keyed
 * by consumer endpoint reference. Handlers registered here get a back reference to this manager.
 * They call into it to add or remove subscriptions or to read a topic's current message. publish
 * builds one NotificationMessage, hands it to a snapshot of every subscription, then stores it as
 * the named topic's current message.
 */
package org.objectweb.petals.ws.notification;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.objectweb.petals.ws.addressing.EndpointReference;
import org.objectweb.petals.ws.client.SoapClient;
import org.objectweb.petals.ws.fault.WsnFault;
import org.objectweb.petals.ws.notification.handlers.request.WSNHandler;
import org.objectweb.petals.ws.topic.Topic;
import org.objectweb.petals.ws.topic.TopicNamespace;
import org.objectweb.petals.ws.topic.TopicSet;

/**
 * This class represents the manager for a WSN service. It handles the requests made to it according to
 * the WSN specifications.
 */
public class WsnManager {
    /**
     * Set through setProducerEPR and null until then; SubscribeHandler and UnsubscribeHandler copy
     * it into the subscriptions and requests they build.
     */
    protected EndpointReference producerEPR;
    /**
     * Every QName passed to addTopic, kept beside topicSet so hasTopic and getTopicExpression need
     * not walk the namespaces.
     */
    protected Set<QName> allTopicNames;
    protected String subscriptionPath = null;
    /**
     * One subscription per consumer EPR: a second addSubscription with an equal EPR replaces the
     * first; written only inside synchronized methods.
     */
    protected Map<EndpointReference, Subscription> subscriptionsByEPR;
    protected TopicSet topicSet;
    /**
     * Request handlers keyed by their action URI, filled by addHandler.
     */
    protected Map<String, WSNHandler> wsnHandlers;

    private Logger logger;

    public WsnManager(Logger logger) {
        super();
        this.allTopicNames = new HashSet<QName>();
        this.subscriptionsByEPR = new HashMap<EndpointReference, Subscription>();
        this.topicSet = new TopicSet();
        this.wsnHandlers = new HashMap<String, WSNHandler>();

        this.logger = logger;
    }

    /**
     * Gives the handler its manager before storing it, because handle uses that reference; a
     * handler whose action URI is already present replaces the old one.
     */
    public void addHandler(WSNHandler wsnHandler) {
        wsnHandler.setManager(this);
        wsnHandlers.put(wsnHandler.getActionURI(), wsnHandler);
    }

    /**
     * Returns null when no handler was registered for the action URI.
     */
    public WSNHandler getHandler(String actionURI) {
        return wsnHandlers.get(actionURI);
    }

    /**
     * Add the given subscription to this manager.
     * 
     * @param subscription
     */
    public synchronized void addSubscription(Subscription subscription) {
        logger.fine("Adding subscription for consumer " + subscription.getConsumerEPR() + " on topic "
                + subscription.getFilter().getTopicName());
        EndpointReference epr = subscription.getConsumerEPR();
        subscriptionsByEPR.put(epr, subscription);
    }

    /**
     * Creates the topic namespace on first use, so adding {urn:a}t1 then {urn:a}t2 makes the
     * namespace once and reuses it for the second topic; the full name is also recorded in
     * allTopicNames.
     */
    public Topic addTopic(QName topicName) throws WsnFault {
        logger.fine("Creating new topic " + topicName);

        String namespace = topicName.getNamespaceURI();
        TopicNamespace topicSpace = getTopicNamespace(namespace);

        if (topicSpace == null) {
            topicSpace = addTopicNamespace(namespace);
        }

        String localName = topicName.getLocalPart();
        Topic topic = new Topic(localName, topicSpace);
        topicSpace.addTopic(topic);
        this.allTopicNames.add(topicName);
        return topic;
    }

    public TopicNamespace addTopicNamespace(String namespace) throws WsnFault {
        TopicNamespace tns = new TopicNamespace(namespace);
        // Every namespace created here gets this same fixed name, whatever its URI.
        tns.setName("ResourcePropertiesTopicSpace");
        topicSet.addTopicNamespace(tns);

        return tns;
     }

    /**
     * Two distinct faults: the topic does not exist, or it exists but nothing has been published
     * to it yet.
     */
    public NotificationMessage getCurrentMessage(QName topicPath) throws WsnFault {
        logger.fine("Getting current message on topic " + topicPath);

        Topic topic = getTopic(topicPath);
        if (topic == null) {
            throw new WsnFault("Topic not found");
        }

        NotificationMessage message = topic.getCurrentMessage();
        if (message == null) {
            throw new WsnFault("No message in topic");
        }

        return message;
    }

    /**
     * Resolves in two steps, namespace URI then local part, and returns null if either is unknown
     * instead of throwing.
     */
    public Topic getTopic(QName topicName) {
        TopicNamespace topicSpace = getTopicNamespace(topicName.getNamespaceURI());
        if (topicSpace == null) {
            return null;
        }

        return topicSpace.getTopic(topicName.getLocalPart());
    }

    public QName[] getTopicExpression() {
        // The array is sized exactly, so toArray fills and returns it; element order follows the
        // HashSet and is not defined.
        QName[] array = new QName[this.allTopicNames.size()];

        return allTopicNames.toArray(array);
    }

    /**
     * The single dialect listed here is the one TopicExpressionFilterHandler accepts.
     */
    public String[] getTopicExpressionDialect() {
        return new String[] { "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete" };
    }

    public TopicNamespace getTopicNamespace(String namespace) {
        return this.getTopicSet().getTopicNamespace(namespace);
    }

    public TopicSet getTopicSet() {
        return topicSet;
    }

    protected boolean hasSubscription(EndpointReference consumerEPR) {
        return subscriptionsByEPR.containsKey(consumerEPR);
    }

    public boolean hasTopic(QName topicName) {
        return allTopicNames.contains(topicName);
    }

    public void publish(QName topicName, OMElement content, SoapClient soapClient) throws WsnFault {
        publish(topicName, new OMElement[] { content }, soapClient);
    }

    /**
     * The message topic is set even when topicName is null; delivery then still happens but no
     * current message is stored.
     */
    public void publish(QName topicName, OMElement[] content, SoapClient soapClient) throws WsnFault {
        logger.fine("Publishing new notification message on topic " + topicName);
        NotificationMessage message = new NotificationMessage();
        for (OMElement element : content) {
            message.addMessageContent(element);
        }
        message.setTopic(topicName);

        // Iterates a copy taken under the lock, so subscriptions can be added or removed while
        // delivery runs; if any sub.publish throws, the loop stops, later subscribers get nothing
        // and the topic's current message is not updated.
        Iterator<Subscription> i = this.getSubscriptions().iterator();
        Subscription sub;
        while (i.hasNext()) {
            sub = i.next();
            logger.fine("Send notification to consumer " + sub.getConsumerEPR().getAddress());
            sub.publish(message, soapClient);
        }

        // Update the topic current message
        if (topicName != null) {
            // A name never passed to addTopic yields null here and the update is skipped.
            Topic topic = getTopic(topicName);
            if (topic != null) {
                topic.setCurrentMessage(message);
            }
        }
    }

    protected synchronized Collection<Subscription> getSubscriptions() {
        // Copies the values into a new list before wrapping it, so callers get a fixed snapshot
        // and not a live view of the map.
        return Collections.unmodifiableCollection(new ArrayList<Subscription>(this.subscriptionsByEPR.values()));
    }

    /**
     * Remove the given subscription from this manager's subscriptions list.
     * 
     * @param epr the consumer EPR for the subscription, as specified in the subscribe request.
     */
    public synchronized void removeSubscription(EndpointReference epr) {
        // Matching is by address only: every stored subscription whose consumer EPR has this
        // address is removed, and nothing happens if none matches.
        URI address = epr.getAddress();
        logger.fine("Removing subscription for " + epr.getAddress());

        Iterator<EndpointReference> iter = this.subscriptionsByEPR.keySet().iterator();
        EndpointReference consumer;
        while (iter.hasNext()) {
            consumer = iter.next();
            if (consumer.getAddress().equals(address)) {
                // Removing through the iterator lets entries be deleted while the key set is
                // walked without a ConcurrentModificationException.
                iter.remove();
            }
        }
    }

    public EndpointReference getProducerEPR() {
        return producerEPR;
    }

    public void setProducerEPR(EndpointReference producerEPR) {
        this.producerEPR = producerEPR;
    }
}
