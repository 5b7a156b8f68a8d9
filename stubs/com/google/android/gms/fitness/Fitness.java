// Replacement of the Google Fit server: refuses data types the account may not write, and keeps the rest in
// SharedPreferences "fitness": "<data type>@<epoch ms>" -> value; "session@<start ms>/name", "/activity", "/end".
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;

public final class Fitness {
    public static Client getHistoryClient(Context context, GoogleSignInAccount account) {
        return new Client(context, account);
    }

    /**
     * Returns the same client class as getHistoryClient, unlike Google Fit, which has separate
     * history and sessions clients.
     */
    public static Client getSessionsClient(Context context, GoogleSignInAccount account) {
        return new Client(context, account);
    }

    public static class Client {
        private final SharedPreferences store;
        private final GoogleSignInAccount account;

        Client(Context context, GoogleSignInAccount account) {
            this.store = context.getSharedPreferences("fitness", Context.MODE_PRIVATE);
            this.account = account;
        }

        public Task<Void> insertData(DataSet dataSet) {
            if (!canWrite(dataSet.dataType)) {
                return denied(dataSet.dataType);
            }
            SharedPreferences.Editor editor = store.edit();
            for (DataPoint point : dataSet.dataPoints) {
                // Keeps points in local preferences, where a second point of the same type and
                // timestamp overwrites the first, not in the user's Google Fit data.
                editor.putFloat(dataSet.dataType.name + "@" + point.timestampMillis, point.value);
            }
            editor.apply();
            return new Task<>(null, null);
        }

        public Task<Void> insertSession(SessionInsertRequest request) {
            Session session = request.session;
            if (!canWrite(DataType.TYPE_ACTIVITY_SEGMENT)) {
                return denied(DataType.TYPE_ACTIVITY_SEGMENT);
            }
            if (session.endMillis < session.startMillis) {
                return new Task<>(null, new IllegalArgumentException("the session ends before it starts"));
            }
            String key = "session@" + session.startMillis;
            store.edit()
                    .putString(key + "/name", session.name)
                    .putString(key + "/activity", session.activity)
                    .putLong(key + "/end", session.endMillis)
                    .apply();
            return new Task<>(null, null);
        }

        private boolean canWrite(DataType dataType) {
            return GoogleSignIn.hasPermissions(account,
                    FitnessOptions.builder().addDataType(dataType, FitnessOptions.ACCESS_WRITE).build());
        }

        private static Task<Void> denied(DataType dataType) {
            return new Task<>(null, new SecurityException("no write access to " + dataType.name));
        }
    }
}
