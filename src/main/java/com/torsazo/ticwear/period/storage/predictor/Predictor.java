/*
 * Estimates period cycles from a history of start and end events. Callers set the events and the
 * two fallback lengths, then call predictAt or getPrediction; either one rebuilds the cached
 * result only after a setter has run since the last rebuild. The rebuild turns events into at most
 * seven cycles, newest first, averages their measured lengths with outliers dropped, and anchors
 * the prediction at the newest start. predictAt then returns the built cycle that contains the
 * given time, or the predicted cycle following it.
 */
package com.torsazo.ticwear.period.storage.predictor;

import health.util.DayUtils;
import health.util.SampleStatistics;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle.PeriodCycleBuilder;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.data.pojo.PeriodPhase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Predictor {

  private static final String TAG = "period.predictor";

  private static final int DEFAULT_N_CYCLES = 7;
  private static final int DEFAULT_TOLERANT_DIFF = 3;
  /**
   * Cycle-length samples may be 8 days off the mean, menstruation samples only 3, before they can
   * be dropped.
   */
  private static final int DEFAULT_TOLERANT_DIFF_FOR_CYCLE = 8;
  private final List<PeriodEventRecord> events = new ArrayList<>();
  private int cycleLength = 28;
  private int menstruationLength = 5;
  /**
   * True once the prediction is up to date; setters reset it.
   */
  private boolean dirty;
  /**
   * prediction is anchored at the newest start; predictions holds the built cycles, newest first.
   */
  private PeriodCycle prediction;
  private List<PeriodCycle> predictions;

  public synchronized void setEvents(List<PeriodEventRecord> events) {
    this.events.clear();
    this.events.addAll(events);
    dirty = false;
  }

  public synchronized void setMenstruationLength(int days) {
    // Zero or negative, as PeriodStorage passes when nothing is stored, falls back to 5.
    menstruationLength = days > 0 ? days : 5;
    dirty = false;
  }

  private synchronized void recompute() {
    if (dirty) return;
    final List<PeriodCycle> cycles = buildCycles(events);
    // With no start events, the prediction is an unconfigured builder result and the cycle list is
    // empty, so calibrate falls straight through to nextAfter.
    if (cycles.isEmpty()) {
      predictions = cycles;
      prediction = new PeriodCycleBuilder().build();
      dirty = true;
      return;
    }
    final List<Integer> menstruationLengthSample = new ArrayList<>(cycles.size());
    final List<Integer> cycleLengthSample = new ArrayList<>(cycles.size());
    for (PeriodCycle cycle : cycles) {
      // Only measured lengths become samples; the newest cycle never has a cycle length because no
      // later start exists to measure to.
      if (cycle.getMenstruationLength() > 0) {
        menstruationLengthSample.add(cycle.getMenstruationLength());
      }
      if (cycle.getCycleLength() > 0) {
        cycleLengthSample.add(cycle.getCycleLength());
      }
    }
    final int estimatedMenstruationLength = estimateLength(
      menstruationLengthSample, menstruationLength, DEFAULT_TOLERANT_DIFF);
    int estimatedCycleLength = estimateLength(
      cycleLengthSample, cycleLength, DEFAULT_TOLERANT_DIFF_FOR_CYCLE);
    // The cycle may not be shorter than the menstruation: estimates of 6 and 5 days give a 6-day
    // cycle.
    estimatedCycleLength = estimatedCycleLength < estimatedMenstruationLength
      ? estimatedMenstruationLength
      : estimatedCycleLength;
    predictions = cycles;
    PeriodCycleBuilder builder = new PeriodCycleBuilder();
    // Index 0 is the newest start because buildCycles walks backwards.
    builder.setStart(cycles.get(0).getStartTime());
    builder.setMenstruationLength(estimatedMenstruationLength);
    builder.setCycleLength(estimatedCycleLength);
    prediction = builder.build();
    dirty = true;
    LogUtil.debug(TAG, "Prediction %s", prediction);
  }

  /**
   * Averages the samples, leaving out those that are off the mean by more than both
   * the standard deviation and the given difference.
   */
  private int estimateLength(List<Integer> lengthSamples, int defaultValue,
                             int validDifference) {
    if (lengthSamples.isEmpty()) return defaultValue;
    // Mean and deviation are rounded to whole days before offsets are compared.
    final int mean = (int) Math.round(new SampleStatistics(lengthSamples).mean());
    final int stdDev = (int) Math.round(new SampleStatistics(lengthSamples).stdDev());

    int count = 0;
    int sum = 0;
    for (int length : lengthSamples) {
      int offset = Math.abs(length - mean);
      // Example: samples 5,5,5,5,14 with difference 3 give mean 7 and deviation 4; 14 is 7 off,
      // beyond both, so it is dropped, and the result is 20/4 = 5.
      if (offset > stdDev && offset > validDifference) continue;
      count++;
      sum += length;
    }
    // Falls back to the default when no sample is kept.
    return count > 0 ? Math.round((float) sum / count) : defaultValue;
  }

  public synchronized void setCycleLength(int days) {
    // Zero or negative falls back to 28.
    cycleLength = days > 0 ? days : 28;
    dirty = false;
  }

  public synchronized PeriodCycle predictAt(long time) {
    recompute();
    // Runs the rebuild first so calibrate sees current cycles and estimates.
    return calibrate(prediction, predictions, time);
  }

  public synchronized PeriodCycle getPrediction() {
    recompute();
    return new PeriodCycleBuilder(prediction).build();
  }

  private PeriodCycle calibrate(PeriodCycle prediction, Collection<PeriodCycle> cycles, long now) {
    if (prediction == null) return null;
    int m = prediction.getPredictedMenstruationLength();
    int c = prediction.getPredictedCycleLength();
    // Walks cycles newest first and returns the first one whose phase at now lies inside the
    // cycle.
    for (PeriodCycle cycle : cycles) {
      long startTime = cycle.getStartTime();
      // The 1-based day of the given time within the cycle: a start 7 days before that day gives
      // day 8.
      int startDay = toDays(DayUtils.dayStartMillis(now) - startTime) + 1;
      // Neither length is known for an open newest cycle with no recorded end; its lengths are
      // stretched to reach today. Example: m = 5, c = 28, start 7 days ago, so startDay 8 gives xm
      // = 8 and xc = 28.
      boolean unknown = cycle.getCycleLength() == 0 && cycle.getMenstruationLength() == 0;
      int xm = cycle.getMenstruationLength() > 0
        ? cycle.getMenstruationLength()
        : unknown ? Math.max(m, startDay) : m;
      int xc = cycle.getCycleLength() > 0
        ? cycle.getCycleLength()
        : unknown ? Math.max(c, startDay) : c;
      PeriodCycleBuilder builder = new PeriodCycleBuilder();
      builder.setStart(startTime);
      builder.setMenstruationLength(xm);
      builder.setCycleLength(xc);
      PeriodCycle calibrated = builder.build();
      PeriodPhase phase = calibrated.getPhase(now);
      if (phase != PeriodPhase.Unknown &&
        phase != PeriodPhase.BeforeCycle &&
        phase != PeriodPhase.AfterCycle) {
        LogUtil.debug(TAG, "Calibrated to existing %s", calibrated);
        return calibrated;
      }
    }
    LogUtil.debug(TAG, "Calibrated to predicted %s", prediction);
    // No recorded cycle contains now, so the estimated pattern is projected forward from its
    // newest start.
    return prediction.nextAfter(now);
  }

  /**
   * Builds cycles from the newest event backwards, at most DEFAULT_N_CYCLES of them.
   */
  private List<PeriodCycle> buildCycles(List<PeriodEventRecord> events) {
    final int maxEvents = DEFAULT_N_CYCLES;
    // Only a capacity hint; the list grows up to maxEvents.
    final int reservedN = (events.size() + 1) / 2;
    final List<PeriodCycle> cycles = new ArrayList<>(reservedN);

    PeriodCycle lastStart = null;
    PeriodEventRecord lastEnd = null;
    // Stops once seven cycles are built, so older events are never read.
    for (int i = events.size() - 1; i >= 0 && cycles.size() < maxEvents; --i) {
      PeriodEventRecord event = events.get(i);
      switch (event.event) {
        case PeriodStart:
          final long startDayTime = DayUtils.dayStartMillis(event.time);
          // A second start on the same day is ignored, and any pending end stays for the next
          // older start.
          if (lastStart != null && lastStart.getStartTime() == startDayTime) {
            break;
          }
          PeriodCycleBuilder builder = new PeriodCycleBuilder();
          builder.setStart(startDayTime);
          if (lastEnd != null) {
            long endDayTime = DayUtils.dayStartMillis(lastEnd.time);
            // Inclusive count: a start on day 1 and an end on day 5 give 5 days.
            builder.setMenstruationLength(toDays(endDayTime - startDayTime) + 1);
            lastEnd = null;
          }
          if (lastStart != null) {
            // Days from this start to the next newer start: starts 28 days apart give a cycle
            // length of 28.
            builder.setCycleLength(toDays(lastStart.getStartTime() - startDayTime));
          }
          lastStart = builder.build();
          cycles.add(lastStart);
          break;
        case PeriodEnd:
          // Walking backwards, an older end overwrites a newer one, so the earliest end after a
          // start is the one paired with it.
          lastEnd = event;
          break;
        default:
          break;
      }
    }

    return cycles;
  }

  private int toDays(long ms) {
    // Rounds to whole days, so a span between day starts that a daylight saving change made an
    // hour shorter or longer still counts its days.
    return (int) Math.round(ms / (double) TimeUnit.DAYS.toMillis(1));
  }
}
