/*
 * Collapses the five lifecycle hooks of StatefulFlow into one onActivate/onDeactivate pair: start
 * and resume activate, while pause, auto-pause and stop deactivate. The active flag makes each
 * side idempotent, so moving from pause to auto-pause and then to stop calls onDeactivate once.
 */
package com.torsazo.health.common.data.flow;

public abstract class GatedFlow<TData> extends StatefulFlow<TData> {
  private boolean active = false;

  /** 激活 Flow。 */
  private void activate() {
    if (active) {
      return;
    }

    onActivate();
    active = true;
  }

  /** 停用 Flow。 */
  private void deactivate() {
    if (!active) {
      return;
    }

    onDeactivate();
    active = false;
  }

  /** 自动暂停时停用。 */
  @Override
  protected void onAutoPause() {
    deactivate();
  }

  /** 暂停时停用。 */
  @Override
  protected void onPause() {
    deactivate();
  }

  /** 开始时激活。 */
  @Override
  protected void onStart() {
    activate();
  }

  /** 恢复时激活。 */
  @Override
  protected void onResume() {
    activate();
  }

  /** 停止时停用。 */
  @Override
  protected void onStop() {
    deactivate();
  }

  @Override
  protected void onPrepare() {}

  /** 激活 Flow。 */
  protected abstract void onActivate();

  /** 停用 Flow。 */
  protected abstract void onDeactivate();
}
