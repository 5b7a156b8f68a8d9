// Stand-in for Google Fit's session: a named activity between a start and an end.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class Session {
    public String name;
    public String activity;
    public long startMillis;
    public long endMillis;

    public static class Builder {
        private final Session session = new Session();

        public Builder setName(String name) {
            session.name = name;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            session.startMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            session.endMillis = unit.toMillis(time);
            return this;
        }

        public Builder setActivity(String activity) {
            session.activity = activity;
            return this;
        }

        /**
         * Builds without checks; Google Fit's builder rejects a session whose start time is unset.
         */
        public Session build() {
            return session;
        }
    }
}
