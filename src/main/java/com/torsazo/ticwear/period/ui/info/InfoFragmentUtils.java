/*
 * Decides the default skippability of steps, answering false for every argument.
 */
package com.torsazo.ticwear.period.ui.info;

public final class InfoFragmentUtils {
    public static boolean isSkippable(Skippable skippable) {
        return false;
    }
}
