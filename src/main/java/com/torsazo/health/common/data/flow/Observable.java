package com.torsazo.health.common.data.flow;

import java.util.ArrayList;
import java.util.List;

/**
 * Observable 即订阅源。
 *
 * @param <Data> 数据类型
 */
public class Observable<Data> {
  private final List<Observer<Data>> observers = new ArrayList<Observer<Data>>(1);

  /** 分发数据到所有观察者。 */
  protected void dispatch(Data data) {
    // Iterates over a copy, so an observer may add or remove observers during dispatch; those
    // changes take effect from the next dispatch.
    List<Observer<Data>> toNotify = new ArrayList<Observer<Data>>(observers);
    for (Observer<Data> observer : toNotify) {
      observer.onData(this, data);
    }
  }

  /** Hands the data to every observer, as {@link #dispatch} does. */
  protected void emit(Data data) {
    dispatch(data);
  }

  /** Hands the data to every observer, as {@link #dispatch} does. */
  protected void publish(Data data) {
    dispatch(data);
  }

  public void removeObserver(Observer<Data> observer) {
    observers.remove(observer);
  }

  /** 添加观察者 */
  public void addObserver(Observer<Data> observer) {
    // Duplicates are ignored, so each observer gets one call per dispatch.
    if (!observers.contains(observer)) {
      observers.add(observer);
    }
  }

  /** 清空观察者集合。 */
  public void clear() {
    observers.clear();
  }
}
