package com.obsavio.util.config;

import java.util.Enumeration;

/**
 * Maps the contexts a client asks for to the contexts a server stores settings under, and back.
 */
public interface ContextMapping {

    /**
     * @return the client contexts (Strings) under which a server context is seen
     */
    public Enumeration getClientContexts(String serverContext);

    /**
     * @return the server contexts (Strings) to search for a client context, in search order
     */
    public Enumeration getServerContexts(String clientContext);

    /**
     * @return a count that grows whenever the mapping changes
     */
    public long changeCount();
}
