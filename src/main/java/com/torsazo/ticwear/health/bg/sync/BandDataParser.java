/*
 * Decodes the band's packed history into records and rejects a whole batch that looks corrupted.
 * parseRecords reads fixed 8-byte little-endian records one after another and removes the default
 * zone's raw offset from version 0 times. It then passes the list to validate, which checks the
 * time span, the average step rate and the share of bad heart-rate and motion values. Any failed
 * check turns the result into an empty list.
 */
package com.torsazo.ticwear.health.bg.sync;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.MotionType;

import health.util.StepConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class BandDataParser {
    private static final String TAG = "health.bg.band_parser";

    /**
     * One decoded 8-byte record. After parsing, timestamp is in milliseconds, steps holds 19 bits,
     * motionType holds 5 bits and heartRate is an unsigned byte from 0 to 255.
     */
    public static class BandRecord {

        public int heartRate;
        public int motionType;
        public int steps;
        public long timestamp;

    }

    /**
     * Each record is 4 bytes of seconds, 3 bytes of packed steps and motion, and 1 byte of heart
     * rate. If the length is not a multiple of 8, the last read throws; the catch logs it, and the
     * records read so far still go to validation.
     */
    public List<BandRecord> parseRecords(byte[] data, int version) {
        List<BandRecord> records = new ArrayList<>(data.length / 8);

        try {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            byte[] stepAry = new byte[4];
            while (buffer.hasRemaining()) {
                BandRecord record = new BandRecord();
                // Timestamp is stored in seconds, little-endian.
                record.timestamp = buffer.getInt() * 1000L;

                // Get steps & motion type, they are all stored by bytes ary.
                buffer.get(stepAry, 0, 3);

                // Get heart rate.
                record.heartRate = buffer.get() & 0xff;

                // Get motion type in highest 5 bits.
                record.motionType = ((stepAry[2] & 0xff) >> 3);

                // Steps keep only the lowest 3 bits of the third byte.
                stepAry[2] &= 0x7;
                // Step ary is in l-e, using bytes ary later.
                stepAry[3] = 0;
                // With packed bytes 0x10, 0x00, 0x2B, motionType is 0x2B >> 3 = 5 and the masked
                // third byte is 3, so steps = 0x10 + 3 × 65536 = 196624.
                record.steps = ByteBuffer.wrap(stepAry)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .getInt();

                // Data of version 0 carries local time, so remove the raw time zone offset.
                if (version < 1 && record.timestamp > 0) {
                    // getRawOffset ignores daylight saving, so in a UTC+8 zone 28,800,000 ms are
                    // subtracted whatever the season.
                    record.timestamp -= TimeZone.getDefault().getRawOffset();
                }

                records.add(record);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Band mode data parse failed, skip these data.");
        }

        // Validation is all or nothing: one failed check discards every parsed record.
        return !validate(records, version) ? Collections.<BandRecord>emptyList() : records;
    }

    /**
     * An empty list passes. Otherwise the batch fails if its timestamps span more than 90 days, if
     * its steps over that span exceed MAX_STEP_FREQUENCY per second, or if more than a third of
     * its records have a heart rate of 1 to 39 or an unknown motion type.
     */
    private boolean validate(List<BandRecord> records, int version) {
        if (records.isEmpty()) {
            return true;
        }

        long minTime = Long.MAX_VALUE, maxTime = 0L;
        int totalSteps = 0, invalidBpm = 0, invalidMtn = 0;

        for (BandRecord record : records) {
            if (record.timestamp < minTime) {
                minTime = record.timestamp;
            }
            if (record.timestamp > maxTime) {
                maxTime = record.timestamp;
            }
            // Version 0 counts steps cumulatively, so its total is the last count less the first.
            totalSteps = version < 1 ? record.steps - records.get(0).steps : totalSteps + record.steps;
            if (record.heartRate > 0 && record.heartRate < 40) {
                // Heart rate record can be 0.
                ++invalidBpm;
            }
            if (MotionType.from(record.motionType) == MotionType.Unknown) {
                ++invalidMtn;
            }
        }

        if (maxTime - minTime > TimeUnit.DAYS.toMillis(90)) {
            LogUtil.e(TAG, "Band data time range [%d, %d] is invalid, data may be corrupted.",
                    minTime, maxTime);
            return false;
        }

        if (maxTime > minTime) {
            // Steps per second over the whole span: 600 steps across 300,000 ms gives 2.0. When
            // all timestamps are equal the span is zero and this check is skipped.
            float averageStepFreq = totalSteps / ((maxTime - minTime) / 1000f);
            if (averageStepFreq > StepConstants.MAX_STEP_FREQUENCY) {
                LogUtil.e(TAG, "Step frequency %.1f (step %d, time range [%d, %d]) is invalid," +
                        " data may be corrupted.", averageStepFreq, totalSteps, minTime, maxTime);
                return false;
            }
        }

        // Integer form of "more than one third": with 9 records, 3 invalid gives 9 > 9 and passes,
        // while 4 invalid gives 12 > 9 and rejects.
        if (invalidBpm * 3 > records.size()) {
            LogUtil.e(TAG, "There is %d over %d invalid heart rate points, data may be corrupted.",
                    invalidBpm, records.size());
            return false;
        }

        if (invalidMtn * 3 > records.size()) {
            LogUtil.e(TAG, "There is %d over %d invalid motion points, data may be corrupted.",
                    invalidMtn, records.size());
            return false;
        }

        return true;
    }

}
