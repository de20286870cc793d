/*
 * A named node of the session state graph, carrying the ProviderState that the provider switches
 * on.
 */
package com.torsazo.health.common.data.flow;

import java.util.HashSet;
import java.util.Set;

/** 会话状态机的状态。 */
public class SessionState {
  public final ProviderState providerState;
  public final String name;
  /**
   * equals is not overridden, so successors are matched by identity, and adding the same successor
   * twice stores it once.
   */
  private final Set<SessionState> successors = new HashSet<SessionState>();

  public SessionState(String name, ProviderState state) {
    this.name = name;
    this.providerState = state;
  }

  public void addTransition(SessionState successor) {
    successors.add(successor);
  }

  /** 能否转换至 {@code successor} 指定的状态。 */
  public boolean canTransitTo(SessionState successor) {
    return successors.contains(successor);
  }

  @Override
  public String toString() {
    return "State " + name;
  }
}
