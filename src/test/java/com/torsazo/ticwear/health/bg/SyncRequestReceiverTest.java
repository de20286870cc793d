/*
 * Sends data-sync broadcasts that carry a path and optional JSON bytes, then checks through the
 * sync library's log which requests reached it. Of the four sends, only three are expected to log
 * a line: the two loads, with their codes shown as names and their time ranges, and the sync with
 * no data. The malformed JSON adds no line, and the count of three depends on that.
 */
package com.torsazo.ticwear.health.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SyncRequestReceiverTest {
    /**
     * A null json leaves the data extra out entirely, as the sync request does. Idling after each
     * send keeps the log lines in send order.
     */
    private static void send(Context context, String path, String json) {
        Intent intent = new Intent("com.torsazo.health.action.DATA_SYNC");
        intent.putExtra("path", path);
        if (json != null) {
            intent.putExtra("data", json.getBytes(StandardCharsets.UTF_8));
        }
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the sync library (no server here) was asked to do. */
    private static List<String> syncLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SyncManager")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void phoneRequestsReachTheSyncLibraryThroughTheDataManager() {
        Context context = ApplicationProvider.getApplicationContext();
        // Type code 6 and activity 1 are expected to appear in the log as HeartRate and
        // OutdoorRunning.
        send(context, "load_set", "{\"time_from\":1,\"time_to\":2,\"type\":6}");
        send(context, "load_session", "{\"time_from\":3,\"time_to\":4,\"activity\":1}");
        send(context, "load_set", "not json");
        send(context, "sync", null);

        List<String> log = syncLog();
        assertEquals(3, log.size());
        assertTrue(log.get(0), log.get(0).contains("cannot load HeartRate in [1, 2]"));
        assertTrue(log.get(1), log.get(1).contains("cannot load OutdoorRunning in [3, 4]"));
        assertTrue(log.get(2), log.get(2).contains("cannot sync every type"));
    }
}
