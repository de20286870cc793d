/*
 * Builds on ServiceClient: the subclass's createIntent becomes the bind intent, and callers use
 * bind, unbind and ConnectionStateListener. Each outer listener is wrapped in a single
 * StateListener adapter kept in a map, so the same adapter can later be found and removed.
 */
package com.torsazo.android.common.service;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link ServiceClient} under the bind/unbind names, with {@link ConnectionStateListener}s.
 */
public abstract class BoundServiceClient<T> extends ServiceClient<T> {
    /**
     * Maps each outer listener to its one adapter. A lambda made anew on each call would not equal
     * the registered one, so removal needs this map.
     */
    private final Map<ConnectionStateListener, StateListener> adapters = new HashMap<>();

    public BoundServiceClient(Context context, String name) {
        super(context, name);
    }

    protected abstract Intent createIntent();

    @Override
    protected final Intent getBindIntent() {
        return createIntent();
    }

    /** Whether a service answers the bind intent (sent as {@link #bind()} sends it). */
    public boolean isAvailable() {
        Intent intent = createIntent();
        // Uses the same defaulting as connect: an intent with neither a component nor a package is
        // aimed at this app, so the query matches what bind would reach.
        if (intent.getComponent() == null && intent.getPackage() == null) {
            intent.setPackage(context.getPackageName());
        }
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    public void bind() {
        connect();
    }

    public void unbind() {
        disconnect();
    }

    public void addListener(ConnectionStateListener listener) {
        StateListener adapter = adapters.get(listener);
        if (adapter == null) {
            // Made once per listener and reused by later adds, which the base list then ignores as
            // duplicates.
            adapter = listener::onConnectionStateChanged;
            adapters.put(listener, adapter);
        }
        addListener(adapter);
    }

    public void removeListener(ConnectionStateListener listener) {
        StateListener adapter = adapters.remove(listener);
        if (adapter != null) {
            removeListener(adapter);
        }
    }
}
