package com.torsazo.health.common.data.flow;

/** 可依附会话上下文的 Channel */
public abstract class AttachableChannel<Data> extends Observable<Data> implements FlowAttachable {}
