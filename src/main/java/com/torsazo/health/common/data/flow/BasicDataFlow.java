/*
 * Combines the session-following StatefulFlow with the DataMarker marker interface.
 */
package com.torsazo.health.common.data.flow;

public abstract class BasicDataFlow<Data> extends StatefulFlow<Data> implements
    DataMarker<Data> {
}
