package com.torsazo.wear.msgproxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the message proxy's listener: a receiver that the proxy service wakes with a
 * message from the phone ({@link #ACTION_MESSAGE_RECEIVED}, extras {@link #EXTRA_PATH} and
 * {@link #EXTRA_DATA}) or with the changed list of connected phones ({@link #ACTION_NODES_CHANGED},
 * extras {@link #EXTRA_NODE_IDS} and {@link #EXTRA_NODE_NAMES}). No phone link exists on this
 * machine, so only a host or a test sends these.
 */
public class MessageProxyListener extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_RECEIVED = "com.torsazo.wear.msgproxy.action.MESSAGE_RECEIVED";
    public static final String ACTION_NODES_CHANGED = "com.torsazo.wear.msgproxy.action.NODES_CHANGED";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_NODE_IDS = "node_ids";
    public static final String EXTRA_NODE_NAMES = "node_names";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            String path = intent.getStringExtra(EXTRA_PATH);
            if (path != null) {
                onMessageReceived(context, new MessageInfo(path, intent.getByteArrayExtra(EXTRA_DATA)));
            }
        } else if (ACTION_NODES_CHANGED.equals(action)) {
            String[] ids = intent.getStringArrayExtra(EXTRA_NODE_IDS);
            String[] names = intent.getStringArrayExtra(EXTRA_NODE_NAMES);
            List<NodeInfo> nodes = new ArrayList<>();
            if (ids != null) {
                for (int i = 0; i < ids.length; i++) {
                    nodes.add(new NodeInfo(ids[i], names != null && i < names.length ? names[i] : null));
                }
            }
            MessageProxyClient.getInstance().setConnectedNodes(nodes);
            onConnectedNodesChanged(nodes);
        }
    }

    public void onConnectedNodesChanged(List<NodeInfo> connectedNodes) {
    }

    public void onMessageReceived(Context context, MessageInfo messageInfo) {
    }
}
