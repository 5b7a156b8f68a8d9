// Stand-in for Google Fit's data point: one value at a timestamp.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint {
    public long timestampMillis;
    public float value;

    public static Builder builder(DataSource dataSource) {
        return new Builder();
    }

    public static class Builder {
        private final DataPoint dataPoint = new DataPoint();

        public Builder setField(Field field, float value) {
            // Ignores the field and keeps one value; Google Fit points store a value per field.
            dataPoint.value = value;
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit unit) {
            dataPoint.timestampMillis = unit.toMillis(timestamp);
            return this;
        }

        public DataPoint build() {
            return dataPoint;
        }
    }
}
