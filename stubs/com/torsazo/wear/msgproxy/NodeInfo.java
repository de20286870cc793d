package com.torsazo.wear.msgproxy;

/**
 * Stand-in for the message proxy's description of a connected phone (node).
 */
public class NodeInfo {
    private final String id;
    private final String name;

    public NodeInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "NodeInfo{" + id + ", " + name + "}";
    }
}
