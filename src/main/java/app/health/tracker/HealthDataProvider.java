/*
 * Registers the channels of a health sport session with its ProviderContext and keeps the session
 * time current. When the device reports data source type 1, steps come from the motion sensor
 * through StepConverter. Otherwise steps and motion come from dedicated sources, each only if the
 * device has that feature. Both paths end with the calorie and distance estimators, set up from
 * the user profile at configuration time.
 */
package app.health.tracker;

import android.content.Context;

import app.health.estimate.CalorieEstimator;
import app.health.estimate.DistanceEstimator;
import app.health.estimate.StepConverter;
import app.motion.sensor.MotionRecordConverter;
import app.motion.sensor.MotionSensorSource;
import app.motion.sensor.StepCounterSource;

import base.core.common.data.prefs.KeyValueStore;

import com.torsazo.health.common.data.flow.SessionState;
import com.torsazo.health.common.data.flow.SportDataProvider;
import com.torsazo.health.common.data.pojo.UserProfile;
import com.torsazo.health.core.data.pojo.sample.CalorieSample;
import com.torsazo.health.core.data.pojo.sample.DistanceSample;
import com.torsazo.health.core.data.pojo.sample.MotionSample;
import com.torsazo.health.core.data.pojo.sample.Sample;
import com.torsazo.health.core.data.pojo.sample.StepSample;
import com.torsazo.health.core.data.pojo.sample.TicMotionSample;
import com.torsazo.wear.info.DeviceInfo;

public class HealthDataProvider extends SportDataProvider<Sample> {

    private final KeyValueStore dataSource;
    private final Context context;

    public HealthDataProvider(Context context, KeyValueStore dataSource) {
        this(context, dataSource, "Health");
    }

    protected HealthDataProvider(Context context, KeyValueStore dataSource, String sportName) {
        super(sportName);
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    protected void configureFlows(ProviderContext registry) {
        if (DeviceInfo.getInstance(context).getDataSourceType() == 1) {
            registry.bindChannel(TicMotionSample.class, new MotionSensorSource(context, dataSource), false);
            registry.bindChannel(StepSample.class, new StepConverter());
            registry.bindChannel(MotionSample.class, new MotionRecordConverter(context));
        } else {
            // If neither feature is present, no step or motion channel is bound, and the
            // estimators get no input from this branch.
            boolean supportStepData = DeviceInfo.getInstance(context).hasFeature("data_step");
            boolean supportMotionData = DeviceInfo.getInstance(context).hasFeature("data_motion");
            if (supportStepData) {
                registry.bindChannel(StepSample.class, new StepCounterSource(context, dataSource));
            }
            if (supportMotionData) {
                registry.bindChannel(MotionSample.class, new MotionRecordConverter(context));
            }

        }
        // The calorie and distance estimators are registered in both branches, the calorie one
        // first: it then sees each step sample before the distance made from it.
        registry.bindChannel(CalorieSample.class, recordState());
        registry.bindChannel(DistanceSample.class, createDistanceEstimator());
    }

    @Override
    protected boolean applyTransition(SessionState nextState) {
        boolean result = super.applyTransition(nextState);
        // The session time is reset only on entering the started state, after the superclass has
        // handled the transition.
        if (nextState == STARTED_STATE) {
            setTime(System.currentTimeMillis());
        }
        return result;
    }

    @Override
    protected void refreshFlows() {
        super.refreshFlows();
        // Refreshing the flows also moves the session time to now.
        setTime(System.currentTimeMillis());
    }

    protected CalorieEstimator recordState() {
        final CalorieEstimator calories = new CalorieEstimator();
        UserProfile profile = getUserProfile();
        // Without a weight in the profile, the estimator keeps its default weight.
        if (profile != null && profile.weight > 0) {
            // CalorieEstimator ignores the height passed here.
            calories.setWeight(profile.height, profile.weight);
        }
        return calories;
    }

    protected DistanceEstimator createDistanceEstimator() {
        DistanceEstimator distance = new DistanceEstimator();
        UserProfile userProfile = getUserProfile();
        // Without a height in the profile, the estimator keeps its default height and weight.
        if (userProfile != null && userProfile.height > 0) {
            // Only the height is checked, so the profile's weight replaces the default whatever
            // its value.
            distance.setUserProfile(userProfile.height, userProfile.weight);
        }
        return distance;
    }

}
