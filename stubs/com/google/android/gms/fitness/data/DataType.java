// Stand-in for Google Fit's data types.
package com.google.android.gms.fitness.data;

public class DataType {
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight");
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment");

    /**
     * Only a name here; Google Fit types also list fields.
     */
    public final String name;

    private DataType(String name) {
        this.name = name;
    }
}
