/*
 * Full-screen mood picker. The first mood tapped is saved to health storage and reported as a
 * setting value such as emoji_3 for mood type 3. The activity then closes with its exit
 * transition.
 */
package com.torsazo.ticwear.health;

import android.app.Activity;
import android.os.Bundle;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.ui.view.MoodView;

public class MoodSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MoodView container = new MoodView(this);
        container.setOnMoodClickListener((view, moodType) -> {
            HealthCommonStorage.getInstance().saveMood(moodType);
            HealthSettingsReporter.getInstance().putSettingValue(
                    "health_mood", "emoji_" + moodType);
            LogUtil.d("health.mood_select", "onMoodClick  moodType : %s", moodType);
            // Clearing the listener stops further taps from saving another mood while the exit
            // transition runs.
            container.setOnMoodClickListener(null);
            finishAfterTransition();
        });
        setContentView(container);
    }
}
