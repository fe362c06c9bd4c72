/*
 * Stand-in for the robot messaging library (not the real library): one listener connected to one
 * signal of an AnyObject; its future carries the connection id.
 */
package com.telverel.qi;

import java.util.List;

public class QiSignalConnection {

    private final List<QiSignalConnection> connections;
    final QiSignalListener listener;
    private final Future<Long> future;

    QiSignalConnection(List<QiSignalConnection> connections, QiSignalListener listener, long id) {
        this.connections = connections;
        this.listener = listener;
        this.future = Future.of(id);
        connections.add(this);
    }

    public Future<Long> getFuture() {
        return future;
    }

    public Future<Void> disconnect() {
        connections.remove(this);
        return Future.of(null);
    }
}
