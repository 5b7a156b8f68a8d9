// Stand-in for Google Fit's data source: where data points of one data type come from.
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
    public static final int TYPE_RAW = 0;

    DataType dataType;

    public static class Builder {
        private final DataSource dataSource = new DataSource();

        public Builder setAppPackageName(Context context) {
            // Ignored, as are stream name and type; Google Fit sources keep all three.
            return this;
        }

        public Builder setDataType(DataType dataType) {
            dataSource.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public DataSource build() {
            return dataSource;
        }
    }
}
