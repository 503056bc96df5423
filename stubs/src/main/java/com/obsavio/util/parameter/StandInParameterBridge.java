// Stand-in for the relay server, which is not part of this project (see README).
package com.obsavio.util.parameter;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stands in for the relay server: the stand-in's door to the package-private wire classes of
 * this package (subscriptions in, parameter values out). Keys are the int hashes the wire
 * carries.
 */
public class StandInParameterBridge {

    public static boolean isSubscription(Object message) {
        return message instanceof SubscriptionEvent;
    }

    public static boolean isAdd(Object subscriptionEvent) {
        return ((SubscriptionEvent)subscriptionEvent).isAdd();
    }

    /**
     * @return Integer subject hash (0 = any subject) to a Vector of Integer parameter hashes
     */
    public static Hashtable keys(Object subscriptionEvent) {
        SubscriptionEvent event = (SubscriptionEvent)subscriptionEvent;
        Hashtable result = new Hashtable();
        for (Enumeration s = event.getSubjectKeys(); s.hasMoreElements();) {
            Object subject = s.nextElement();
            Vector keys = new Vector();
            for (Enumeration k = event.getKeys(subject); k.hasMoreElements();)
                keys.addElement(new Integer(k.nextElement().hashCode()));
            result.put(new Integer(subject.hashCode()), keys);
        }
        return result;
    }

    /**
     * @param values Integer subject hash to a Hashtable of Integer parameter hash to value
     */
    public static Serializable valuesMessage(final Hashtable values) {
        return new HashBasedParameterValuesMessage(new HashBasedParameterValuesTraverser() {
            public void forEachParameterValue(HashBasedParameterValueHandler handler) {
                for (Enumeration s = values.keys(); s.hasMoreElements();) {
                    Integer subject = (Integer)s.nextElement();
                    Hashtable params = (Hashtable)values.get(subject);
                    for (Enumeration p = params.keys(); p.hasMoreElements();) {
                        Integer key = (Integer)p.nextElement();
                        handler.handle(subject, key, params.get(key));
                    }
                }
            }
        });
    }
}
