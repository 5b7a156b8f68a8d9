// Stand-in for Google Fit's options: the data types an app asks access to.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public class FitnessOptions {
    public static final int ACCESS_WRITE = 1;

    public final List<DataType> dataTypes = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final FitnessOptions options = new FitnessOptions();

        public Builder addDataType(DataType dataType, int access) {
            // Ignores access; Google Fit's options keep read or write per data type.
            options.dataTypes.add(dataType);
            return this;
        }

        public FitnessOptions build() {
            return options;
        }
    }
}
