// Stand-in for Google Fit's fields of a data point.
package com.google.android.gms.fitness.data;

public class Field {
    public static final Field FIELD_WEIGHT = new Field();

    private Field() {
    }
}
