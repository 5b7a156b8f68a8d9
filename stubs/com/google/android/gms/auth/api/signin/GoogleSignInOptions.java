// Stand-in for Google Sign-In's options: the Fit data types a client works on.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.fitness.FitnessOptions;

public class GoogleSignInOptions {
    FitnessOptions extension;

    public static class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder addExtension(FitnessOptions extension) {
            options.extension = extension;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
