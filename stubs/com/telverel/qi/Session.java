/*
 * Stand-in for the robot messaging library (not the real library): a session with no network
 * protocol. The serving side (the in-process stand-in robot) listens on endpoint names and
 * registers its services; a client session connects to such a name in the same process and gets
 * the services' AnyObjects. Closing a client session tells its listeners it is disconnected.
 */
package com.telverel.qi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(String reason);
    }

    private static final Map<String, Session> ENDPOINTS = new ConcurrentHashMap<>();

    private final Map<String, AnyObject> services = new ConcurrentHashMap<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile Session server;
    private volatile UserTokenAuthenticator authenticator;

    public void setClientAuthenticator(UserTokenAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public Future<Void> connect(String url) {
        Promise<Void> promise = new Promise<>();
        Session endpoint = ENDPOINTS.get(url);
        if (endpoint == null) {
            promise.setError("Nothing listens on " + url);
            return promise.getFuture();
        }
        server = endpoint;
        promise.setValue(null);
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        return promise.getFuture();
    }

    public boolean isConnected() {
        return server != null;
    }

    public Future<Void> close() {
        if (server != null) {
            server = null;
            for (ConnectionListener listener : connectionListeners) {
                listener.onDisconnected("Session closed");
            }
        }
        for (Map.Entry<String, Session> endpoint : ENDPOINTS.entrySet()) {
            ENDPOINTS.remove(endpoint.getKey(), this);
        }
        return Future.of(null);
    }

    public Future<AnyObject> service(String name) {
        Session endpoint = server;
        AnyObject service = endpoint == null ? null : endpoint.services.get(name);
        Promise<AnyObject> promise = new Promise<>();
        if (service == null) {
            promise.setError(endpoint == null ? "Session not connected" : "Service " + name + " not found");
        } else {
            promise.setValue(service);
        }
        return promise.getFuture();
    }

    /** The serving side: clients connecting to url reach this session's services. */
    public void listen(String url) {
        ENDPOINTS.put(url, this);
    }

    public void registerService(String name, AnyObject object) {
        services.put(name, object);
    }
}
