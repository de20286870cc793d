package com.torsazo.wear.msgproxy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the client of the watch's phone message proxy. It keeps the paths the app
 * registered and the phones the proxy last reported as connected (see
 * {@link MessageProxyListener}). This machine has no phone link: {@link #connect()} finds no
 * phone, and {@link #send} delivers nothing and says so.
 */
public class MessageProxyClient {
    private static final String TAG = "MessageProxyClient";
    private static final MessageProxyClient INSTANCE = new MessageProxyClient();

    private final Map<String, Integer> paths = new LinkedHashMap<>();
    private List<NodeInfo> connectedNodes = Collections.emptyList();
    private boolean connecting;

    public static MessageProxyClient getInstance() {
        return INSTANCE;
    }

    /** Asks the proxy to deliver messages whose path starts with {@code path}. */
    public synchronized void registerPath(String path, int flags) {
        paths.put(path, flags);
    }

    public synchronized void connect() {
        connecting = true;
        Log.i(TAG, "connect: no phone link on this machine, paths " + paths.keySet());
    }

    public synchronized boolean isConnected() {
        return connecting && !connectedNodes.isEmpty();
    }

    synchronized void setConnectedNodes(List<NodeInfo> nodes) {
        connectedNodes = Collections.unmodifiableList(new ArrayList<>(nodes));
    }

    /** Returns whether the message left the watch: never here, as there is no phone link. */
    public synchronized boolean send(String path, byte[] data) {
        Log.w(TAG, "send " + path + " (" + (data == null ? 0 : data.length)
                + " bytes): no phone link on this machine, not delivered");
        return false;
    }
}
