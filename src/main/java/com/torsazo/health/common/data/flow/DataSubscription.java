/*
 * Ties one observer to one Observable and undoes that tie on clear. The static factories build an
 * empty subscription and call bind, which stores both ends and registers the observer. clear
 * removes that observer and nulls both fields, and isCleared reports exactly that nulled state.
 */
package com.torsazo.health.common.data.flow;

import base.core.android.app.data.Clearable;
import base.core.android.app.data.callback.DataCallback;

/**
 * 代表一个数据订阅。
 *
 * @param <T> 数据类型
 */
public class DataSubscription<T> implements Clearable {
  private Observable<T> source;
  private Observer<T> observer;

  /** 绑定 {@link Observable} 并将数据回调至 {@link DataCallback}。 */
  public static <T> DataSubscription<T> subscribe(Observable<T> source, final DataCallback<T> listener) {
    return subscribeObserver(
        source,
        new Observer<T>() {
          @Override
          public void onData(Observable<T> thisObservable, T data) {
            // Drops the source argument, so the callback receives only the value.
            listener.onData(data);
          }
        });
  }

  /** 绑定 {@link Observable} 并订阅数据。 */
  public static <T> DataSubscription<T> subscribeObserver(
      Observable<T> source, Observer<T> observer) {
    DataSubscription<T> subscription = new DataSubscription<T>();
    subscription.bind(source, observer);
    return subscription;
  }

  /** 取消数据订阅。 */
  @Override
  public void clear() {
    if (isCleared()) {
      return;
    }
    // Removes the same observer instance that bind registered.
    source.removeObserver(observer);
    source = null;
    observer = null;
  }

  /** 绑定数据源。 */
  public DataSubscription<T> bind(Observable<T> source, Observer<T> observer) {
    this.source = source;
    this.observer = observer;
    source.addObserver(observer);
    return this;
  }

  /** 订阅是否已清除。 */
  @Override
  public boolean isCleared() {
    return source == null || observer == null;
  }
}
