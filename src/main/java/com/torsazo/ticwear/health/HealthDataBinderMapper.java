/*
 * Turns an inflated view of one of sixteen list item layouts into its view binding, and maps root
 * view tags and BR variable ids to layout ids and names. getDataBinder looks the layout id up in
 * layoutIndexes, then requires the root view's tag to be the expected "layout/<name>_0" string
 * before building the binding; a layout id it doesn't know yields null. getLayoutId reads
 * InnerLayoutIdLookup, which holds the same sixteen layouts keyed by those tags, and
 * collectDependencies returns two further mappers from the data binding and Epoxy libraries.
 */
package com.torsazo.ticwear.health;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsazo.ticwear.health.databinding.HeartRateCardBinding;
import com.torsazo.ticwear.health.databinding.IconCardBinding;
import com.torsazo.ticwear.health.databinding.ImageClickBinding;
import com.torsazo.ticwear.health.databinding.ItemTimeBinding;
import com.torsazo.ticwear.health.databinding.LabelBinding;
import com.torsazo.ticwear.health.databinding.ProgressTimeBinding;
import com.torsazo.ticwear.health.databinding.SimpleTextBindingImpl;
import com.torsazo.ticwear.health.databinding.SleepViewBindingImpl;
import com.torsazo.ticwear.health.databinding.TextsBindingImpl;
import com.torsazo.ticwear.health.databinding.TimeLineBigSmallBinding;
import com.torsazo.ticwear.health.databinding.TimeLineBindingImpl;
import com.torsazo.ticwear.health.databinding.TimeLineRangeBindingImpl;
import com.torsazo.ticwear.health.databinding.TimeLineTextBinding;
import com.torsazo.ticwear.health.databinding.TimeLineUnitBindingImpl;
import com.torsazo.ticwear.health.databinding.TitleEmptyAltBinding;
import com.torsazo.ticwear.health.databinding.TitleEmptyBinding;
import com.torsazo.wear.health.aw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthDataBinderMapper extends DataBinderMapper {
  // Maps each layout to its case in the switch below.
  private static final SparseIntArray layoutIndexes = new SparseIntArray(16);

  static {
    // SparseIntArray.get returns 0 for an absent key, so index 0 can't stand for a layout and the
    // indexes start at 1. A layout added here also needs its own switch case in getDataBinder;
    // without one the switch falls through and null is returned.
    layoutIndexes.put(R.layout.item_card_calories, 1);
    layoutIndexes.put(R.layout.item_card_goal_completion, 2);
    layoutIndexes.put(R.layout.item_card_health_progress, 3);
    layoutIndexes.put(R.layout.item_card_heart_rate, 4);
    layoutIndexes.put(R.layout.item_card_heart_warning, 5);
    layoutIndexes.put(R.layout.item_card_mood, 6);
    layoutIndexes.put(R.layout.item_card_outdoor_run, 7);
    layoutIndexes.put(R.layout.item_card_sleep, 8);
    layoutIndexes.put(R.layout.item_footer_last_sync_time, 9);
    layoutIndexes.put(R.layout.item_header_calories, 10);
    layoutIndexes.put(R.layout.item_header_heartrate, 11);
    layoutIndexes.put(R.layout.item_header_period, 12);
    layoutIndexes.put(R.layout.item_health_loading, 13);
    layoutIndexes.put(R.layout.item_health_setting, 14);
    layoutIndexes.put(R.layout.item_timeline_title_gone, 15);
    layoutIndexes.put(R.layout.item_timeline_title_visible, 16);
  }

  /**
   * Example: layoutId R.layout.item_card_sleep looks up 8; a root view tagged
   * "layout/item_card_sleep_0" gets a SleepViewBindingImpl, while the same view with any other tag
   * throws IllegalArgumentException naming the layout and the tag received. A layout id missing
   * from layoutIndexes gives 0 and skips straight to the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if (localizedLayoutId > 0) {
      // For a known layout, an untagged root view is an error, not a null result.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case builds one binding class and accepts one exact tag string, which must equal that
      // layout's key in InnerLayoutIdLookup for getLayoutId and this method to agree.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/item_card_calories_0".equals(tag)) {
            return new TimeLineTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_calories is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/item_card_goal_completion_0".equals(tag)) {
            return new ItemTimeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_goal_completion is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_card_health_progress_0".equals(tag)) {
            return new ProgressTimeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_health_progress is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_card_heart_rate_0".equals(tag)) {
            return new TimeLineBigSmallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_heart_rate is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_card_heart_warning_0".equals(tag)) {
            return new TimeLineUnitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_heart_warning is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/item_card_mood_0".equals(tag)) {
            return new TimeLineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_mood is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_card_outdoor_run_0".equals(tag)) {
            return new TimeLineRangeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_outdoor_run is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_card_sleep_0".equals(tag)) {
            return new SleepViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_sleep is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_footer_last_sync_time_0".equals(tag)) {
            return new SimpleTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_footer_last_sync_time is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_header_calories_0".equals(tag)) {
            return new TextsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_header_calories is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_header_heartrate_0".equals(tag)) {
            return new HeartRateCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_header_heartrate is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_header_period_0".equals(tag)) {
            return new IconCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_header_period is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_health_loading_0".equals(tag)) {
            return new LabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_health_loading is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_health_setting_0".equals(tag)) {
            return new ImageClickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_health_setting is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_timeline_title_gone_0".equals(tag)) {
            return new TitleEmptyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_timeline_title_gone is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/item_timeline_title_visible_0".equals(tag)) {
            return new TitleEmptyAltBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_timeline_title_visible is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty array; for a known layout only views[0] is checked, and an
   * untagged one throws RuntimeException. Every path that returns gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * The layout id for a root tag of the form "layout/<layout name>_0", or 0 for a tag of a layout
   * this module doesn't bind.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Exact-string lookup: a tag with a different suffix, such as "layout/item_card_sleep_1", or a
    // tag of another layout finds no entry and gives 0, the same result as a null tag.
    Integer id = InnerLayoutIdLookup.sKeys.get(tag);
    return id == null ? 0 : id;
  }

  /** The name of a BR variable id, or null for an unknown id. */
  @Override
  public String convertBrIdToString(int localId) {
    // Each name's position in BR_NAMES is its id. Example: 25 gives "click", while -1 or 36 gives
    // null because the table holds ids 0 to 35; the models in this package write ids 7, 8, 16, 25,
    // 26, 27, 29 and 33.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  /** The BR variable names by id; 0 is the "_all" id. */
  private static final String[] BR_NAMES = {
      "_all", "sleepDuring", "dayLeft", "distanceUnit", "moodText", "lastSyncTime", "distance",
      "title", "content", "warningTypeIcon", "moodIcon", "execise", "current", "min",
      "heartAreaVisibility", "titleText", "topVisible", "rest", "warningType", "max", "active",
      "dayNow", "permissionVisibility", "calories", "loading", "click", "textColor", "unit",
      "heartRate", "titleTime", "periodIcon", "step", "calroies", "progressDrawable", "time",
      "warningDuring"
  };

  /**
   * Being a nested class, it builds its map only when getLayoutId first reads sKeys, not when the
   * mapper class loads. Keys are the same root tags getDataBinder tests, and each value is that
   * layout's R.layout id, for the same sixteen layouts as layoutIndexes.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/item_card_calories_0", R.layout.item_card_calories);
      sKeys.put("layout/item_card_goal_completion_0", R.layout.item_card_goal_completion);
      sKeys.put("layout/item_card_health_progress_0", R.layout.item_card_health_progress);
      sKeys.put("layout/item_card_heart_rate_0", R.layout.item_card_heart_rate);
      sKeys.put("layout/item_card_heart_warning_0", R.layout.item_card_heart_warning);
      sKeys.put("layout/item_card_mood_0", R.layout.item_card_mood);
      sKeys.put("layout/item_card_outdoor_run_0", R.layout.item_card_outdoor_run);
      sKeys.put("layout/item_card_sleep_0", R.layout.item_card_sleep);
      sKeys.put("layout/item_footer_last_sync_time_0", R.layout.item_footer_last_sync_time);
      sKeys.put("layout/item_header_calories_0", R.layout.item_header_calories);
      sKeys.put("layout/item_header_heartrate_0", R.layout.item_header_heartrate);
      sKeys.put("layout/item_header_period_0", R.layout.item_header_period);
      sKeys.put("layout/item_health_loading_0", R.layout.item_health_loading);
      sKeys.put("layout/item_health_setting_0", R.layout.item_health_setting);
      sKeys.put("layout/item_timeline_title_gone_0", R.layout.item_timeline_title_gone);
      sKeys.put("layout/item_timeline_title_visible_0", R.layout.item_timeline_title_visible);
    }
  }
}
