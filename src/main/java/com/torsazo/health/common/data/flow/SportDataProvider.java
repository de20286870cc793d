/*
 * Drives a sport session through a fixed state graph and fans the data of its flows into one
 * outward channel. Public calls such as start or pause go through transit, which checks the graph,
 * and then applyTransition, which makes the matching lifecycle call on every flow held in the
 * ProviderContext. On prepare the subclass fills the context through configureFlows. On the first
 * start the context is activated with a sink that re-emits each flow value to listeners. On stop
 * the flows are stopped and the context is detached and emptied, so a later prepare configures it
 * afresh.
 */
package com.torsazo.health.common.data.flow;

import android.os.SystemClock;

import base.core.android.app.data.ObservableValue;
import sensor.core.SensorProvider;
import health.util.DebugConfig;
import com.torsazo.android.common.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据提供者的基类。
 *
 * <p>子类通过 {@link #configureFlows} 配置数据流，状态转换由 {@link SessionState} 管理。
 */
@SuppressWarnings("unused")
public abstract class SportDataProvider<TSportData> {
  /**
   * The state nodes are static and shared by every provider instance, so transitions added by any
   * instance's registerTransitions apply to all providers.
   */
  public static final SessionState INIT_STATE = new SessionState("Init", ProviderState.Init);
  public static final SessionState PREPARING_STATE =
      new SessionState("Preparing", ProviderState.Preparing);
  public static final SessionState STARTED_STATE = new SessionState("Started", ProviderState.Running);
  public static final SessionState PAUSING_STATE = new SessionState("Pausing", ProviderState.Pausing);
  public static final SessionState AUTO_PAUSING_STATE =
          new SessionState("AutoPausing", ProviderState.AutoPausing);
  public static final SessionState STOPPED_STATE = new SessionState("Stopped", ProviderState.Stopped);

  /**
   * Pairs a channel with its forwarding observer, so clear can remove exactly that observer.
   */
  private static class ChannelBinding<Data> {
    public final Observable<Data> channel;
    public final Observer<Data> observer;

    private ChannelBinding(Observable<Data> channel, Observer<Data> observer) {
      this.channel = channel;
      this.observer = observer;
    }

    private void attach() {
      channel.addObserver(observer);
    }

    private void detach() {
      channel.removeObserver(observer);
    }
  }

  /**
   * Holds what configureFlows registers for one session: the lookup registry for flows that depend
   * on each other, the flows to drive, the attachables and the forwarding bindings.
   */
  public class ProviderContext {
    private final FlowRegistry registry = new FlowRegistry();
    private final List<StatefulFlow> flows = new ArrayList<StatefulFlow>();
    private final List<FlowAttachable> attachables = new ArrayList<FlowAttachable>();
    private final List<ChannelBinding<? extends TSportData>> bindings =
        new ArrayList<ChannelBinding<? extends TSportData>>();
    /**
     * Non-null only between activate and deactivate; forwarding observers drop values while it is
     * null, so data emitted during Preparing or after stop does not reach listeners.
     */
    private Observer<TSportData> sink;
    private boolean active = false;

    public <D extends TSportData> void bindChannel(
        Class<D> channelClass, Observable<D> channel) {
      // Forwarding defaults to true, so the channel's values reach the provider's listeners.
      this.bindChannel(channelClass, channel, true);
    }

    public void deactivate() {
      if (!active) {
        return;
      }

      for (FlowAttachable attachable : attachables) {
        attachable.detach(registry);
      }
      // Clearing the sink stops forwarding, even though the bindings stay attached until clear.
      sink = null;

      active = false;
    }

    public <D extends TSportData> void bindChannel(
        Class<D> channelClass, Observable<D> channel, boolean forwarding) {
      // A second bind with the same class replaces the registry entry, but the earlier channel
      // remains in flows and attachables.
      registry.register(channelClass, channel);
      if (channel instanceof StatefulFlow) flows.add((StatefulFlow) channel);
      if (channel instanceof FlowAttachable) attachables.add((FlowAttachable) channel);

      // With forwarding false, the channel is only registered for lookup by other flows and its
      // data is not passed on.
      if (forwarding) {
        ChannelBinding<D> binding =
            new ChannelBinding<D>(
                channel,
                new Observer<D>() {
                  @Override
                  public void onData(Observable<D> thisObservable, D data) {
                    if (sink != null) {
                      // The null source does not matter here, because the sink installed by
                      // applyTransition re-emits through the provider's own channel.
                      sink.onData(null, data);
                    }
                  }
                });
        bindings.add(binding);
        binding.attach();
      }
    }

    /**
     * Empties the registry and both lists and detaches the forwarding observers, leaving the
     * context ready for the next configureFlows. It leaves active untouched, which is why the stop
     * path calls deactivate first.
     */
    public void clear() {
      flows.clear();
      attachables.clear();
      registry.clear();

      for (ChannelBinding binding : bindings) {
        binding.detach();
      }
      bindings.clear();
    }

    /**
     * Attaches each attachable before storing the sink; because of the active guard, a second call
     * keeps the first sink.
     */
    public void activate(final Observer<TSportData> sink) {
      if (active) {
        return;
      }

      for (FlowAttachable attachable : attachables) {
        attachable.attach(registry);
      }
      this.sink = sink;

      active = true;
    }
  }

  private final String name;

  private com.torsazo.health.common.data.pojo.UserProfile userProfile;

  private SessionState state = INIT_STATE;
  private final ProviderContext context;
  /**
   * Mirrors state for state observers; recordState pushes each accepted state, starting with Init
   * from the constructor.
   */
  private final ObservableValue<SessionState> stateMachine = new ObservableValue<SessionState>();
  /**
   * Outward channel: listeners subscribe here, and emit dispatches onto it.
   */
  private final Observable<TSportData> channel = new Observable<TSportData>();

  public SportDataProvider(String name) {
    this.name = name;
    this.context = new ProviderContext();
    this.registerTransitions();
    this.recordState();
  }

  protected abstract void configureFlows(ProviderContext context);

  protected static String sessionPath() {
    return DebugConfig.tagPrefix + "data.session";
  }

  private void recordState() {
    stateMachine.setValue(state);
  }

  public void setUserProfile(com.torsazo.health.common.data.pojo.UserProfile profile) {
    userProfile = profile;
  }

  public void removeListener(Observer<TSportData> listener) {
    channel.removeObserver(listener);
  }

  public com.torsazo.health.common.data.pojo.UserProfile getUserProfile() {
    return userProfile;
  }

  protected void registerTransitions() {
    INIT_STATE.addTransition(PREPARING_STATE);

    PREPARING_STATE.addTransition(STARTED_STATE);
    PREPARING_STATE.addTransition(STOPPED_STATE);

    STARTED_STATE.addTransition(PAUSING_STATE);
    STARTED_STATE.addTransition(AUTO_PAUSING_STATE);
    STARTED_STATE.addTransition(STOPPED_STATE);

    AUTO_PAUSING_STATE.addTransition(STARTED_STATE);
    AUTO_PAUSING_STATE.addTransition(STOPPED_STATE);

    PAUSING_STATE.addTransition(STARTED_STATE);
    PAUSING_STATE.addTransition(STOPPED_STATE);

    STOPPED_STATE.addTransition(STARTED_STATE);
    STOPPED_STATE.addTransition(PREPARING_STATE);
  }

  /**
   * Flushes only flows that also implement SensorProvider; other flows are left untouched.
   */
  protected void refreshFlows() {
    LogUtil.debug(sessionPath(), "%s: refresh", name);
    for (StatefulFlow flow : context.flows) {
      if (flow instanceof SensorProvider) {
        ((SensorProvider) flow).flushSensor();
      }
    }
  }

  public void pause() {
    transit(PAUSING_STATE);
  }

  public void prepare() {
    transit(PREPARING_STATE);
  }

  /**
   * Final, so subclasses change the behaviour through refreshFlows; checkPrepared throws while the
   * provider is still in Init.
   */
  public final void refresh() {
    checkPrepared("refresh");
    refreshFlows();
  }

  public void start() {
    transit(STARTED_STATE);
  }

  /**
   * Same target as start; applyTransition tells the two apart by the current state.
   */
  public void resume() {
    transit(STARTED_STATE);
  }

  public void stop() {
    transit(STOPPED_STATE);
  }

  /**
   * Rebases every flow's timer so that its elapsed time reads duration at the current realtime;
   * with duration 60000, elapsed(now) returns 60000 on each flow, whether it is running or paused.
   */
  protected void setTime(long duration) {
    checkPrepared("set time");

    final long now = SystemClock.elapsedRealtime();
    for (StatefulFlow flow : context.flows) {
      flow.advance(now, duration);
    }
  }

  public SessionState getState() {
    return state;
  }

  /**
   * A move happens only if the graph allows it and applyTransition returns true; otherwise the
   * state is unchanged and a warning is logged. For example, Init to Started fails the graph
   * check, while Stopped to Started passes the graph but is vetoed by applyTransition.
   */
  protected void transit(SessionState yield) {
    if (state.canTransitTo(yield)) {
      if (applyTransition(yield)) {
        LogUtil.info(sessionPath(), "%s: State changed to %s", name, yield.name);
        // Assigned only after applyTransition, which relies on state still holding the previous
        // state.
        this.state = yield;
        recordState();
        return;
      }
    }

    LogUtil.warn(sessionPath(), "%s: Can not transit state %s -> %s", name, state, yield);
  }

  public Observable<TSportData> getChannel() {
    return channel;
  }

  public void addListener(Observer<TSportData> listener) {
    channel.addObserver(listener);
  }

  protected void emit(TSportData data) {
    channel.dispatch(data);
  }

  /**
   * Runs the side effects of moving to yield; returning false vetoes the move.
   */
  protected boolean applyTransition(SessionState yield) {
    if (yield == PREPARING_STATE) {
      LogUtil.debug(
          sessionPath(),
          "%s: prepare, with user-profile %s",
          name,
          userProfile);
      // Runs on every prepare; stop empties the context, so a prepare after stop does not add to
      // the old flows.
      configureFlows(context);

      for (StatefulFlow flow : context.flows) {
        flow.prepare();
      }
    } else if (yield == STARTED_STATE) {
      switch (state.providerState) {
        case Preparing:
          // Activation happens only from Preparing, so a sink is installed once per prepared
          // session, and resuming from a pause reuses it.
          context.activate(
              new Observer<TSportData>() {
                @Override
                public void onData(Observable<TSportData> thisObservable, TSportData data) {
                  emit(data);
                }
              });

          // Flows start after activation, so values emitted from their start hooks already have a
          // sink.
          for (StatefulFlow flow : context.flows) {
            flow.start();
          }
          break;
        case AutoPausing:
        case Pausing:
          for (StatefulFlow flow : context.flows) {
            flow.resume();
          }
          break;
        default:
          // Any other previous state, for example Stopped, vetoes the start.
          return false;
      }
    } else if (yield == PAUSING_STATE) {
      for (StatefulFlow flow : context.flows) {
        flow.pause();
      }
    } else if (yield == AUTO_PAUSING_STATE) {
      for (StatefulFlow flow : context.flows) {
        flow.autoPause();
      }
    } else if (yield == STOPPED_STATE) {
      // Flows are stopped while the sink is still set, so values emitted from their stop hooks
      // still reach listeners.
      for (StatefulFlow flow : context.flows) {
        flow.stop();
      }
      context.deactivate();
      context.clear();
    }

    return true;
  }

  /**
   * Only Init counts as unprepared; after stop the check passes, but the cleared context has no
   * flows to act on.
   */
  private void checkPrepared(String action) {
    if (getState().providerState == ProviderState.Init) {
      throw new IllegalStateException("Can not " + action + " when not prepared");
    }
  }
}
