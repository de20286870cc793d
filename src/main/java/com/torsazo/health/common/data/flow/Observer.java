/*
 * Callback receiving each dispatched value together with the Observable that sent it.
 */
package com.torsazo.health.common.data.flow;

public interface Observer<Data> {
  void onData(Observable<Data> thisObservable, Data data);
}
