// Stand-in for Google Fit's data set: data points of one data type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
    public final List<DataPoint> dataPoints = new ArrayList<>();
    public DataType dataType;

    public static Builder builder(DataSource dataSource) {
        Builder builder = new Builder();
        builder.dataSet.dataType = dataSource.dataType;
        return builder;
    }

    public static class Builder {
        private final DataSet dataSet = new DataSet();

        public Builder add(DataPoint dataPoint) {
            // Adds without checks; Google Fit rejects a point whose data source differs from the
            // set's.
            dataSet.dataPoints.add(dataPoint);
            return this;
        }

        public DataSet build() {
            return dataSet;
        }
    }
}
