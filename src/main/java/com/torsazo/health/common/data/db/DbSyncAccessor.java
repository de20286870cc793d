package com.torsazo.health.common.data.db;

import com.torsazo.health.common.data.pojo.TypeCoded;

import java.util.List;

/**
 * Sync version of accessor for database.
 */
public interface DbSyncAccessor<Type extends Enum<Type> & TypeCoded,
                                    Data extends DataPointBase<Type>> {

    /**
     * Base class for database exceptions.
     */
    class DbException extends RuntimeException {
        /**
         * Every exception here extends RuntimeException through DbException, so callers are not
         * forced to catch them, and the throws clause on save only documents them. Catching
         * DbException covers all of them.
         */
        public DbException() {
            super();
        }

        public DbException(String message) {
            super(message);
        }

        public DbException(String message, Throwable throwable) {
            super(message, throwable);
        }

        public DbException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * A sibling of the save exceptions rather than a subtype, so catching InvalidParamsException
     * or TimeOverlapException does not catch it.
     */
    class NotFoundException extends DbException {
        public NotFoundException() {
            super();
        }

        public NotFoundException(String message) {
            super(message);
        }

        public NotFoundException(String message, Throwable throwable) {
            super(message, throwable);
        }

        public NotFoundException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Exception thrown by {@link #save(DataPointBase)} when the data point is invalid.
     */
    class InvalidParamsException extends DbException {
        public InvalidParamsException() {
            super();
        }

        public InvalidParamsException(String message) {
            super(message);
        }

        public InvalidParamsException(String message, Throwable throwable) {
            super(message, throwable);
        }

        public InvalidParamsException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Exception thrown by {@link #save(DataPointBase)} when the data point overlaps with an existing one.
     */
    class TimeOverlapException extends DbException {
        public TimeOverlapException() {
            super();
        }

        public TimeOverlapException(String message) {
            super(message);
        }

        public TimeOverlapException(String message, Throwable throwable) {
            super(message, throwable);
        }

        public TimeOverlapException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * This nested name hides java.lang.UnsupportedOperationException inside this interface and in
     * classes that implement it. Qualify the name there to throw the JDK one.
     */
    class UnsupportedOperationException extends DbException {
        public UnsupportedOperationException() {
            super();
        }

        public UnsupportedOperationException(String message) {
            super(message);
        }

        public UnsupportedOperationException(String message, Throwable throwable) {
            super(message, throwable);
        }

        public UnsupportedOperationException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Saves a {@link DataPointBase} into the database.
     * @throws NullPointerException data point is null
     * @throws InvalidParamsException invalid data (invalid from/to, etc)
     * @throws TimeOverlapException new data point overlaps with an existing one
     */
    Data save(Data dataPoint) throws
            NullPointerException, InvalidParamsException, TimeOverlapException;

    /**
     * Finds a data point by the key.
     */
    Data findByKey(String deviceId, int typeCode, boolean lastPoint);

    /**
     * Queries a number of data points by type.
     */
    List<Data> queryByType(Type type, int amount, long timestamp);

    /**
     * Queries data points by time.
     */
    List<Data> queryByTimeRange(Type type, long timeFrom, long timeTo);

    /**
     * Queries data points by time.
     */
    List<Data> queryByTimeRangePaged(Type type, long timeFrom, long timeTo, int offset, boolean newestFirst);

    /**
     * queries data points by device and time range.
     */
    List<Data> queryByDeviceAndTimeRange(String deviceId, Type type, long timeFrom, long timeTo);

    void deleteAll();

    public void saveAll(List<Data> dataPoints);
}
