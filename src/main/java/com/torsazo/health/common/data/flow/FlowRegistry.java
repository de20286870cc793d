package com.torsazo.health.common.data.flow;

import java.util.HashMap;
import java.util.Map;

/**
 * Flow 注册表。 Flow 间若存在依赖，可从注册表查询。 <p> 每一种 Channel 以其 Class 为键，同一 Class 只保存一个 Channel。
 */
public class FlowRegistry {
  @SuppressWarnings("rawtypes")
  private final Map<Class, Observable> channels = new HashMap<Class, Observable>();

  /** 设置 Channel，返回之前以该 Class 注册的 Channel。 */
  public <D> Observable<D> register(Class<D> channelClass, Observable<D> channel) {
    // Replaces any channel already registered under the same class, returning the previous one, or
    // null if there was none.
    return channels.put(channelClass, channel);
  }

  /** 查询 Channel。 */
  @SuppressWarnings("unchecked")
  public <D> Observable<D> find(Class<D> channelClass) {
    // Returns null when nothing is registered under this class.
    return channels.get(channelClass);
  }

  /** 清空 Channels。 */
  public void clear() {
    channels.clear();
  }
}
