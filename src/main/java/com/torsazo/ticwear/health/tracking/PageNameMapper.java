/*
 * Maps UI fragment classes to fixed page-name strings for tracking. getPageName throws for any
 * class that is not registered, so callers that cannot be sure should check isMapped first.
 */
package com.torsazo.ticwear.health.tracking;

import com.torsazo.ticwear.health.ui.HealthBottomPageFragment;
import com.torsazo.ticwear.health.ui.HealthDetailFragment;
import com.torsazo.ticwear.health.ui.HealthTopPageFragment;
import com.torsazo.ticwear.health.ui.HealthV2Fragment;
import com.torsazo.ticwear.health.ui.SettingsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides log track page name mapping.
 *
 */

public class PageNameMapper {
  /**
   * Filled once in the static block; lookup uses exact Class identity, so subclasses of a listed
   * fragment are not matched.
   */
  private static Map<Class<?>, String> pageNames = new HashMap<>();

  static {
    pageNames.put(HealthDetailFragment.class, "health_3ring_detail");
    pageNames.put(HealthV2Fragment.class, "health_home");
    pageNames.put(HealthBottomPageFragment.class, "health_home_bottom");
    pageNames.put(HealthTopPageFragment.class, "health_home_top");
    pageNames.put(SettingsFragment.class, "health_settings");
  }

  /**
   * Throws IllegalArgumentException for unmapped classes, including null, so it never returns
   * null.
   */
  public static String getPageName(Class<?> clazz) {
    if (!isMapped(clazz)) {
      throw new IllegalArgumentException("Page " + clazz + " is not mapped,"
          + " please add it to LogTrackInfo.PAGE_NAMES");
    }
    return pageNames.get(clazz);
  }

  public static boolean isMapped(Class<?> clazz) {
    return pageNames.containsKey(clazz);
  }
}
