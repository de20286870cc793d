package com.torsazo.wear.msgproxy;

/**
 * Stand-in for the message proxy's message: a path and its payload from a connected phone.
 */
public class MessageInfo {
    private final String path;
    private final byte[] data;

    public MessageInfo(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
