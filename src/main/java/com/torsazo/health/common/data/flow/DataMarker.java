package com.torsazo.health.common.data.flow;

/**
 * 数据流的标记接口（Marker Interface）。
 */
public interface DataMarker<Data> {
}
