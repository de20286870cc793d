/*
 * Runs a timed live heart rate measurement as a state machine driven by a Handler, and mirrors the
 * state, the latest bpm and a 24-hour history summary into subjects. prepare sets Init and posts
 * message 1, which calls start one second later. start binds the sample stream, arms a 30-second
 * timeout (message 2) and starts the sampler. The first sample switches to Monitoring, cancels the
 * timeout and, through setStatus, schedules message 3 to end the session a minute later. Becoming
 * connected or an off-body report ends a running session.
 */
package com.torsazo.ticwear.heartrate.viewmodel;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import health.lifecycle.BaseViewModel;
import lib.core.app.common.observable.Subject;
import lib.core.app.common.observable.SimpleSubject;
import lib.wear.health.common.subscription.Subscriptions;
import lib.wear.health.common.subscription.CompositeSubscription;
import lib.health.common.base.os.ThreadHandlers;
import sensor.core.OffBodySensor;
import sensor.core.SensorProvider;
import health.util.SensorHelper;
import heartrate.model.HeartRateSample;

import com.torsazo.android.common.connection.ConnectionManager;
import com.torsazo.health.common.data.db.HealthDatabase;
import com.torsazo.health.common.data.flow.DataSubscription;
import com.torsazo.health.common.data.flow.Observable;
import com.torsazo.health.common.data.flow.Observer;
import com.torsazo.health.common.data.flow.StatefulFlow;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.heartrate.storage.HealthCommonStorage;
import com.torsazo.ticwear.heartrate.storage.HeartRateSampleStore;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 心率实时监控的viewModel.
 * 1. 启动后，如果超时仍未收到心率，则停止，将状态置为启动失败.
 * 2. 收到心率后进入监控状态，监控超过指定时长则自动结束.
 * 3. 连接状态变为已连接或离腕时，结束正在运行的监控.
 */
@SuppressWarnings("WeakerAccess")
public class MonitorViewModel extends BaseViewModel implements ConnectionManager.ConnectionListener {

    /**
     * 监控状态.
     */
    public enum ViewStatus {
        Init, Starting, Monitoring, Failed, End;

        /**
         * 能否启动.
         */
        public boolean canStart() {
            return this == Init || this == Failed || this == End;
        }

        /**
         * 是否属于正在运行的状态.
         */
        public boolean isRunning() {
            return this == Starting || this == Monitoring;
        }
    }

    private final Subject<ViewStatus> statusLiveData = new SimpleSubject<>();
    private final Subject<Integer> heartRateLiveData = new SimpleSubject<>();
    private final Subject<HeartRateSample> historyLiveData = new SimpleSubject<>();

    private Context context;
    private boolean connected = false;
    private boolean worn = false;
    private ViewStatus status = ViewStatus.Init;
    /**
     * Created in onSubscribe. Binding and clearing it connects and disconnects the sampler's
     * output to onHeartRateSample.
     */
    private DataSubscription<HeartRateSampleStore.HeartRateSample> dataFlow;
    private HeartRateSampleStore monitor;
    /**
     * Built with the no-argument Handler constructor, so it belongs to the looper of the thread
     * that constructs the view model. All three delayed messages run there.
     */
    private final Handler handler;
    private SensorProvider<Boolean> stateListener;

    public MonitorViewModel(Context context) {
        this.context = context;
        handler = new MonitorHandler(this);
        monitor = new HeartRateSampleStore(context);
    }

    /**
     * 启动超时，则激活失败.
     */
    private void onStartTimeout() {
        // Only a session still waiting for its first sample can time out. Once a sample arrives
        // the status is Monitoring and this returns.
        if (status != ViewStatus.Starting) {
            return;
        }
        setStatus(ViewStatus.Failed);
        // dataFlow is assigned only in onSubscribe. start(), end() and this timeout all use it, so
        // they require onSubscribe to have run first.
        dataFlow.clear();
        handler.removeMessages(2);
        monitor.stop();
    }

    /**
     * 启动监控的过程.
     * 绑定数据流
     * 启动后超过30s仍未收到数据则认为启动超时.
     */
    private void startMonitoring() {
        // The stream is bound before the sampler starts, so no early sample is missed. Message 1
        // is also removed, so a delayed start pending from prepare cannot rerun after a direct
        // start.
        dataFlow.bind(monitor, new Observer<HeartRateSampleStore.HeartRateSample>() {
            @Override
            public void onData(Observable<HeartRateSampleStore.HeartRateSample> o,
                    HeartRateSampleStore.HeartRateSample data) {
                onHeartRateSample(data);
            }
        });
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, DateUtils.SECOND_IN_MILLIS * 30);
        monitor.start();
    }

    /**
     * 停止测量的过程.
     * 移除启动及超时消息，停止采样.
     */
    private void stopMonitoring() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        monitor.stop();
    }

    private void stopIfRunning() {
        if (status.isRunning()) {
            end();
        }
    }

    /**
     * Undoes the registrations made at the end of onSubscribe: the connection listener and, if one
     * was created, the off-body sensor flow.
     */
    private void unregister() {
        ConnectionManager.getInstance(context).removeListener(this);
        StatefulFlow flow = stateListener;
        if (flow != null) {
            flow.stop();
        }
    }

    private static class MonitorHandler extends Handler {

        /**
         * The weak reference lets the view model be collected while delayed messages are still
         * queued. Once it is gone, the remaining start, timeout and end messages are dropped.
         */
        private final WeakReference<MonitorViewModel> owner;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MonitorViewModel vm = owner.get();
            if (vm == null) {
                removeMessages(1);
                removeMessages(2);
                removeMessages(3);
                return;
            }
            // 1: 启动, 2: 启动超时, 3: 监控结束
            switch (msg.what) {
                case 1:
                    vm.start();
                    break;
                case 2:
                    vm.onStartTimeout();
                    break;
                case 3:
                    vm.end();
                    break;
            }
        }

        private MonitorHandler(MonitorViewModel viewModel) {
            super();
            owner = new WeakReference<>(viewModel);
        }
    }

    public Subject<Integer> getHeartRate() {
        return heartRateLiveData;
    }

    public Subject<HeartRateSample> getHistory() {
        return historyLiveData;
    }

    public Subject<ViewStatus> getStatus() {
        return statusLiveData;
    }

    /**
     * 准备启动，1秒后自动开始监控.
     */
    public void prepare() {
        setStatus(ViewStatus.Init);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 启动监控程序.
     * 只有当目前没有在运行的时候，才启动，否则静默.
     */
    public void start() {
        // Proceeds from Init, Failed or End. In Starting or Monitoring it returns without
        // resetting the timeout.
        if (status.isRunning()) {
            return;
        }
        setStatus(ViewStatus.Starting);
        startMonitoring();
    }

    /**
     * 结束监控程序.
     */
    public void end() {
        // Leaving Monitoring makes setStatus remove message 3, and stopMonitoring removes messages
        // 1 and 2, so no timer is left pending after end.
        setStatus(ViewStatus.End);
        dataFlow.clear();
        stopMonitoring();
    }

    /**
     * 收到心率样本.
     */
    private void onHeartRateSample(HeartRateSampleStore.HeartRateSample data) {
        // Samples outside a running session are ignored. The first sample switches Starting to
        // Monitoring; later ones only update the bpm, because setStatus returns early when the
        // state is unchanged.
        if (status != ViewStatus.Starting && status != ViewStatus.Monitoring) {
            return;
        }
        setStatus(ViewStatus.Monitoring);
        handler.removeMessages(1);
        handler.removeMessages(2);
        heartRateLiveData.setValue(data.bpm);
    }

    private void loadLastDay() {
        ThreadHandlers.getInstance().getWorkerHandler().post(() -> {
            long end = System.currentTimeMillis();
            // The history window covers the last 24 hours counted back from now, not from the
            // start of the day.
            long start = end - TimeUnit.HOURS.toMillis(24);
            HeartRateSample summary = HealthCommonStorage.get().getHeartRateSummary(start, end);
            ThreadHandlers.getInstance().getMainHandler()
                    .post(() -> historyLiveData.setValue(summary));
        });
    }

    private void onDataChanged(HealthDatabase.Change record) {
        if (record.type != DataType.HeartRate) {
            return;
        }
        if (status.isRunning()) {
            loadLastDay();
        }
    }

    // 更新状态.
    private void setStatus(ViewStatus status) {
        // Repeating the current state neither notifies observers nor touches the end timer. A real
        // change always cancels message 3, and entering Monitoring schedules it one minute ahead.
        // For example, a first sample 10 s after start ends the session at about 70 s.
        if (this.status == status) {
            return;
        }
        this.status = status;
        statusLiveData.setValue(this.status);
        handler.removeMessages(3);
        if (status == ViewStatus.Monitoring) {
            handler.sendEmptyMessageDelayed(3, TimeUnit.MINUTES.toMillis(1));
        }
    }

    @Override
    protected void onSubscribe(CompositeSubscription owner) {
        statusLiveData.setValue(status);
        dataFlow = new DataSubscription<>();
        owner.add(DataSubscription.subscribe(HealthCommonStorage.get().getWarningsSource(),
                this::onDataChanged));
        owner.add(Subscriptions.create(this::end));
        owner.add(Subscriptions.create(this::unregister));
        loadLastDay();
        // A new off-body flow is created only on API 21 and above, and only when a health sensor
        // is reported available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && SensorHelper.isHealthSensorAvailable(context)) {
            stateListener = new OffBodySensor(context) {
                @Override
                protected void onOffBodyChanged(boolean offBody) {
                    // The field keeps the last off-body flag reported. A repeated value is
                    // ignored, and a change to true ends a running session.
                    if (worn == offBody) {
                        return;
                    }
                    worn = offBody;
                    if (worn) {
                        stopIfRunning();
                    }
                }
            };
        }
        StatefulFlow flow = stateListener;
        if (flow != null) {
            flow.prepare();
            flow.resume();
        }
        ConnectionManager.getInstance(context).addListener(this);
    }

    @Override
    public void onConnectionChanged(ConnectionManager.ConnectionState new_state) {
        // Any non-zero status counts as connected. Repeated states are ignored, and only a change
        // to connected ends a running session.
        boolean newValue = new_state.status != 0;
        if (connected == newValue) {
            return;
        }
        connected = newValue;
        if (connected) {
            stopIfRunning();
        }
    }
}
