/*
 * Immutable sampling settings made only through Builder: a sampling value, a latency value and a
 * wake-up flag. equals compares all three fields, which lets BaseProvider skip a restart when a
 * newly merged config matches the running one. DEFAULT is a config built with the builder
 * defaults.
 */
package app.hds.provider;

public class SamplingConfig {

    public final int sampling;
    public final int latency;
    public final boolean wakeup;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SamplingConfig)) {
            return false;
        }

        SamplingConfig p = (SamplingConfig) o;
        return p.sampling == sampling && p.latency == latency && p.wakeup == wakeup;
    }

    @Override
    public String toString() {
        return "{" +
                "sampling=" + sampling +
                ", latency=" + latency +
                ", wakeup=" + wakeup +
                '}';
    }

    public static class Builder {

        /**
         * These defaults remain for any setter not called; ProviderManager.subscribe skips the
         * setters for negative inputs to keep them.
         */
        private int sampling = 6*1000;
        private int latency = 60*1000;
        /**
         * Defaults to false: the sensor need not wake the device.
         */
        private boolean wakeup = false;

        public Builder setWakeUp(boolean v) {
            this.wakeup = v;
            return this;
        }

        public Builder setLatency(int v) {
            this.latency = v;
            return this;
        }

        public Builder setSampling(int v) {
            this.sampling = v;
            return this;
        }

        public SamplingConfig build() {
            return new SamplingConfig(this);
        }
    }


    /**
     * BaseProvider.addListener substitutes this when given a null config.
     */
    public static final SamplingConfig DEFAULT = new SamplingConfig.Builder().build();

    private SamplingConfig(Builder b) {
        this.sampling = b.sampling;
        this.latency = b.latency;
        this.wakeup = b.wakeup;
    }
}
