package com.torsazo.health.common.data.flow;

/** 可 attach 到 {@link FlowRegistry} 的 Channel。 */
public interface FlowAttachable {
  /** attach 到注册表。 */
  void attach(FlowRegistry registry);

  /** 从注册表 detach。 */
  void detach(FlowRegistry registry);
}
