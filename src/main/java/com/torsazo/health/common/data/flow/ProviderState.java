package com.torsazo.health.common.data.flow;

/** The lifecycle states of a flow or a data provider. */
public enum ProviderState {
  Init,
  Preparing,
  Running,
  Pausing,
  AutoPausing,
  Stopped
}
