/*
 * Builds a JobParameters for tests by reflection, since its constructor is not public: the
 * constructor with the most parameters is chosen and filled with plain values.
 */
package com.torsazo.ticwear.health;

import android.app.job.JobParameters;

import java.lang.reflect.Constructor;

/**
 * The parameters the system hands a job service for a job id (the platform's constructor is
 * hidden; every other argument is empty).
 */
public final class JobParams {
    private JobParams() {
    }

    public static JobParameters of(int jobId) {
        try {
            Constructor<?> widest = null;
            for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
                // The strict comparison keeps the first of several equally wide constructors, in
                // whatever order reflection returns them.
                if (widest == null
                        || constructor.getParameterCount() > widest.getParameterCount()) {
                    widest = constructor;
                }
            }
            Class<?>[] types = widest.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean idSet = false;
            // Types not matched below stay null, the array's default for objects.
            for (int i = 0; i < types.length; i++) {
                // Only the first int parameter receives the job id; later ints get 0.
                if (types[i] == int.class) {
                    args[i] = idSet ? 0 : jobId;
                    idSet = true;
                } else if (types[i] == boolean.class) {
                    args[i] = false;
                } else if (types[i] == long.class) {
                    args[i] = 0L;
                }
            }
            widest.setAccessible(true);
            return (JobParameters) widest.newInstance(args);
        } catch (ReflectiveOperationException e) {
            // A missing or refused constructor fails the test as an error.
            throw new AssertionError(e);
        }
    }
}
