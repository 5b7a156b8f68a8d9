// Stand-in for Google Fit's request to insert a session.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

public class SessionInsertRequest {
    public Session session;

    public static class Builder {
        private final SessionInsertRequest request = new SessionInsertRequest();

        public Builder setSession(Session session) {
            request.session = session;
            return this;
        }

        /**
         * No checks; Google Fit requires a session here.
         */
        public SessionInsertRequest build() {
            return request;
        }
    }
}
