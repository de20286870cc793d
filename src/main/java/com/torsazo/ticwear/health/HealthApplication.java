/*
 * Process-wide setup for the health app. attachBaseContext configures the database, and onCreate
 * starts logging, messaging, sensor and data managers in a fixed order. It then turns optional
 * components on or off depending on installed apps, sensors and settings. The static instance and
 * the initialized flag let other code reach the application and check whether onCreate has
 * finished. A settings observer retries the cycle-tracking setup when its app_ctrl switch changes,
 * and initTicCycle performs that setup at most once per process.
 */
package com.torsazo.ticwear.health;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.torsazo.android.common.utils.AppVersion;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.android.common.utils.PackageUtils;
import com.torsazo.ticwear.health.bg.HealthDataSyncService;
import com.torsazo.ticwear.health.bg.HealthSessionService;
import com.torsazo.ticwear.health.bg.PowerupReceiver;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.utils.FileLogUtils;
import com.torsazo.ticwear.heartrate.log.HeartRateLogTracker;
import com.torsazo.ticwear.period.manager.PeriodManager;
import com.torsazo.ticwear.period.storage.PeriodStorage;
import com.torsazo.wear.msgproxy.MessageProxyClient;
import com.torsazo.wear.util.DeviceUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HealthCommonGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.HealthGeneratedDatabaseHolder;

import lib.common.health.core.data.HealthDataManager;
import sensor.core.SensorProvider;
import lib.common.health.core.util.CommonConfig;
import health.util.DebugConfig;
import health.util.SensorHelper;
import lib.core.config.feature.FeatureFlags;
import lib.core.wear.settings.AppSettings;

public class HealthApplication extends Application {

    /**
     * Set at the start of onCreate, so it is null before then.
     */
    private static HealthApplication instance;
    /**
     * Becomes true only after every step of onCreate has run.
     */
    private static boolean initialized = false;
    /**
     * The observer's Handler is built when the application object is constructed and uses that
     * thread's looper. onChange ignores any URI other than the tic_cycle setting.
     */
    private ContentObserver ticCycleObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (ticCycleUri.equals(uri)) {
                initTicCycle();
            }
        }
    };

    /**
     * Guards initTicCycle so PeriodManager and PeriodStorage are set up at most once, however
     * often the setting changes.
     */
    private boolean ticCycleInitialized;
    private Uri ticCycleUri;

    public static HealthApplication getInstance() {
        return instance;
    }

    private void initTicCycle() {
        // Returns early while the feature flag is off. A later settings change that turns the flag
        // on lets the observer complete the setup at that point.
        if (!FeatureFlags.isEnabled("tic_cycle") || ticCycleInitialized) {
            return;
        }
        PeriodManager.init(this);
        PeriodStorage.init(this);
        ticCycleInitialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The framework calls attachBaseContext before onCreate, so the database setup below comes
        // before every onCreate step.
        super.attachBaseContext(base);
        // init database
        LogUtil.d("health.App", "attachBaseContext");
        com.raizlabs.android.dbflow.config.d.a_2 builder = new com.raizlabs.android.dbflow.config.d.a_2(this);
        builder.a(HealthCommonGeneratedDatabaseHolder.class);
        builder.a(HealthGeneratedDatabaseHolder.class);
        FlowManager.a(builder.a());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        DebugConfig.tagPrefix = "health.";
        // File logging starts only when write storage permission is already granted; otherwise it
        // is skipped for this process start.
        if (hasStoragePermission()) {
            FileLogUtils.init();
        }
        AppVersion.init(this);
        LogUtil.i("health.App", "App created, version %s (%d)",
                AppVersion.getVersionName(), AppVersion.getVersionCode());

        HeartRateLogTracker.init(this);
        CommonConfig.init(this);
        CommonConfig.getInstance().setEnabled(true);

        MessageProxyClient.getInstance()
                .registerPath("/health", 1);
        MessageProxyClient.getInstance().connect();

        HealthSessionService.flushSensorData(this);
        // The standard sensor API is used unless the device runs a custom system.
        SensorProvider.setUseStandardSensorApi(!DeviceUtils.isCustomSystem());

        // Must run before both HealthCommonStorage classes are given its instance.
        HealthDataManager.init(this);

        com.torsazo.ticwear.heartrate.storage.HealthCommonStorage.init(
                this, HealthDataManager.getInstance());

        HealthDataSyncService.schedule(this);
        HealthCommonStorage.init(this, HealthDataManager.getInstance());

        // Setup is first attempted directly. The URI is stored before the observer is registered,
        // because onChange calls equals on ticCycleUri and needs the field to be non-null.
        initTicCycle();
        AppSettings settings = AppSettings.getInstance(this);
        ticCycleUri = settings.getUri("app_ctrl", "tic_cycle");
        settings.registerObserver("app_ctrl", "tic_cycle", ticCycleObserver);

        // Component states are recomputed here on every process start.
        updateHeartRateComponents();
        updateTicCycleActivity(this);
        enablePowerupReceiver();

        initialized = true;
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void updateHeartRateComponents() {
        // The alias heart rate activity is enabled only when no standalone heart rate app is
        // installed and the device has a sensor; the tile service depends on the sensor alone. For
        // example, with a sensor present and one of the two apps installed, the alias is disabled
        // but the tile stays enabled.
        boolean hasHrApp =
                PackageUtils.isInstalled(this, "com.torsazo.wear.heartrate.aw") ||
                        PackageUtils.isInstalled(this, "com.torsazo.ticwear.heartrate");
        boolean hasHrSensor = SensorHelper.hasHeartRateFeature(this);
        boolean shouldEnableHrActivity = !hasHrApp && hasHrSensor;
        LogUtil.i("health.App", "Should enable HR activity? %s, " +
                "has HR App? %s, has HR sensor? %s", shouldEnableHrActivity, hasHrApp, hasHrSensor);
        if (shouldEnableHrActivity) {
            PackageUtils.enableComponent(this,
                    new ComponentName(this,
                            "com.torsazo.ticwear.heartrate.AliasHeartRateActivity"));
        } else {
            PackageUtils.disableComponent(this,
                    new ComponentName(this,
                            "com.torsazo.ticwear.heartrate.AliasHeartRateActivity"));
        }
        if (hasHrSensor) {
            PackageUtils.enableComponent(this,
                    new ComponentName(this,
                            "com.torsazo.ticwear.heartrate.tile.HeartTileService"));
        } else {
            PackageUtils.disableComponent(this,
                    new ComponentName(this,
                            "com.torsazo.ticwear.heartrate.tile.HeartTileService"));
        }
    }

    private void enablePowerupReceiver() {
        // Loops over a one-element array. DONT_KILL_APP changes the receiver state without
        // stopping the running process.
        for (Class<?> receiver : new Class<?>[]{PowerupReceiver.class}) {
            ComponentName component = new ComponentName(this, receiver);
            getPackageManager().setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Static so it can be called with any context. It mirrors the TicCycle settings switch onto
     * the enabled state of the period MainActivity component.
     */
    public static void updateTicCycleActivity(Context context) {
        boolean shouldEnableTicCycle = AppSettings.getInstance(context).isTicCycleEnabled();
        LogUtil.i("health.App", "Should enable TicCycle activity? %s", shouldEnableTicCycle);
        if (shouldEnableTicCycle) {
            PackageUtils.enableComponent(context,
                    new ComponentName(context,
                            "com.torsazo.ticwear.period.MainActivity"));
        } else {
            PackageUtils.disableComponent(context,
                    new ComponentName(context,
                            "com.torsazo.ticwear.period.MainActivity"));
        }

    }

    /**
     * True if either of the two fitness packages is installed.
     */
    public static boolean hasFitnessApp(Context context) {
        return PackageUtils.isInstalled(context, "com.torsazo.wear.fitness.aw") ||
                PackageUtils.isInstalled(context, "com.torsazo.fitness");
    }

    /**
     * Activity data counts as available when the device has a sensor or, failing that, when a
     * fitness app is installed.
     */
    public static boolean hasActivityData(Context context) {
        return SensorHelper.hasAnySensor(context) || hasFitnessApp(context);
    }
}
