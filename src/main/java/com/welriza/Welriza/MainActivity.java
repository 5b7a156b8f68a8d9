/*
 * Connects a Flutter app to Google Fit through one method channel, so the Dart side can connect,
 * disconnect, check the weight and workout write permissions, and insert body-weight points and
 * workout sessions. The channel handler dispatches on the method name. Connect and send replies
 * are parked in fields and answered later, by onActivityResult or by the listeners of the Fit
 * task. The cached account is shared by connect and both sends: it is filled lazily from the
 * combined options and cleared only when a revoke succeeds.
 */
package com.welriza.Welriza;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.TimeUnit;

public class MainActivity extends FlutterActivity {

    /**
     * The Dart side must open its channel under this exact name, or none of the calls below
     * arrive.
     */
    private static final String CHANNEL = "sl.flutter.dev/googleFitHandler";
    private static final String TAG = "MainActivity";

    /**
     * Sent with the permission request and checked again in onActivityResult to recognise its
     * answer.
     */
    int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 99;
    GoogleSignInAccount _account = null;

    /**
     * Combined options: used to resolve the cached account and to decide whether connect must show
     * the permission dialog.
     */
    FitnessOptions allFitOps = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
            .build();

    /**
     * Single-type options: used only for the status checks and to narrow what a disconnect
     * revokes.
     */
    FitnessOptions bwOption = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .build();

    FitnessOptions woOption = FitnessOptions.builder()
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
            .build();
    
    GoogleSignInOptions.Builder signInbuilder = new GoogleSignInOptions.Builder();

    // Result reference for connecting google fit
    MethodChannel.Result connectResultRef = null;
    // Result reference for sending google fit
    MethodChannel.Result sendResultRef = null;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                CHANNEL
        ).setMethodCallHandler(
            (call, result) -> {
                // The reply is stored, not answered here, because connectGoogleFit may hand it on
                // to the permission dialog, whose result comes back through onActivityResult.
                if(call.method.equals("connect")){
                    connectResultRef = result;
                    connectGoogleFit();
                }
                else if(call.method.equals("disconnect")){
                    // "bw" or "wo" narrows the revoke to weight or workouts; any other value
                    // revokes both.
                    String perStatus = call.argument("permStatus");
                    disconnectGoogleFit(perStatus);
                    // Answered true at once, before the revoke has run, so this reply says nothing
                    // about its outcome.
                    result.success(true);
                }
                else if(call.method.equals("bwStatus")){
                    // Both status checks ask about the last signed-in account, not the cached one,
                    // so they work before any connect has run.
                    result.success(bwConnectStatus());
                }
                else if(call.method.equals("woStatus")){
                    result.success(woConnectStatus());
                }
                else if(call.method.equals("sendWeight")){
                    // The reply is kept in a field because the insert finishes asynchronously, and
                    // its listeners answer the reply read from it at the start.
                    sendResultRef = result;
                    Integer weight = call.argument("weight");
                    Long timestamp = call.argument("timestamp");
                    sendBodyWeightToGoogleFit(weight, timestamp);
                }
                else if(call.method.equals("sendWorkout")){
                    // Stored for the same reason as the weight reply; a later send replaces it.
                    sendResultRef = result;
                    String title = call.argument("title");
                    Long start = call.argument("start");
                    Long end = call.argument("end");
                    sendWorkoutToGoogleFit(title, start, end);
                }
                else{
                    // Method names not listed above are reported to Dart as not implemented.
                    result.notImplemented();
                }
            }
        );
    }

    // Answers a pending "connect" call once the Google Fit permission request closes
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying request code 99 answers the pending "connect" call: true only when OK.
        if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE){
            if(connectResultRef != null){
                connectResultRef.success(resultCode == Activity.RESULT_OK);
            }
        }
    }

    private boolean bwConnectStatus(){
        return GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(this), bwOption
        );
    }

    private boolean woConnectStatus(){
        return GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(this), woOption
        );
    }

    /**
     * The account is resolved once, using the combined weight and workout options, and then reused
     * for every later connect and send, until a revoke succeeds.
     */
    private void initAccount(){
        if(_account == null){
            _account = GoogleSignIn.getAccountForExtension(this, allFitOps);
        }
    }

    private void connectGoogleFit(){
        initAccount();
        // The permission dialog is shown only when the account lacks either of the two write
        // permissions; otherwise "connect" is answered at once.
        if(!GoogleSignIn.hasPermissions(_account, allFitOps)){
            GoogleSignIn.requestPermissions(
                this, GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, _account, allFitOps
            );
        }
        else{
            connectResultRef.success(true);
        }
    }

    /**
     * Builds a fresh client whose only extension is the chosen options, so the revoke covers just
     * those data types.
     */
    private void disconnectGoogleFit(String permStatus){
        FitnessOptions fitOptions = allFitOps;
        if(permStatus.equals("bw")){
            fitOptions = bwOption;
        }
        else if(permStatus.equals("wo")){
            fitOptions = woOption;
        }
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this,  
                new GoogleSignInOptions.Builder().addExtension(fitOptions).build());
        // The Flutter side has already been answered with true, so the outcome of the revoke
        // reaches only the console output and the cached account.
        googleSignInClient.revokeAccess()
                .addOnSuccessListener(aVoid -> {
                    // Clearing the cache makes the next connect or send resolve the account again
                    // through initAccount.
                    _account = null;
                    System.out.println("Revoked Access for Google account");
                })
                .addOnFailureListener(e -> System.out.println("Error trying to revoke access to Google. Error msg: " + e));
    }

    private void sendBodyWeightToGoogleFit(int weight, long timestamp) {
        initAccount();
        // Taken into a local so that a later send, which overwrites the field, cannot redirect
        // this insert's answer.
        final MethodChannel.Result result = sendResultRef;
        // A raw source owned by this app's package, with the stream name "MainActivity - Body
        // weight".
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(this)
                .setDataType(DataType.TYPE_WEIGHT)
                .setStreamName(TAG + " - Body weight")
                .setType(DataSource.TYPE_RAW)
                .build();

        // The incoming integer is scaled down by a thousand, e.g. 72500 is stored as 72.5; the
        // timestamp is read as epoch milliseconds.
        DataPoint dataPoint =
                DataPoint.builder(dataSource).setField(Field.FIELD_WEIGHT, weight / 1000f)
                        .setTimestamp(timestamp, TimeUnit.MILLISECONDS)
                        .build();

        DataSet dataSet =
                DataSet.builder(dataSource)
                        .add(dataPoint)
                        .build();

        // The point is written through the history client of the cached account, so initAccount
        // must have run first.
        Fitness.getHistoryClient(this, _account)
                .insertData(dataSet)
                .addOnSuccessListener(
                        unused -> {
                            result.success(true);
                        }
                )
                .addOnFailureListener(
                        e -> {
                            // The exception text goes into the error code string; message and
                            // details are left null.
                            result.error("failed to send body weight. Error: " + e, null, null);
                        }
                );
    }

    private void sendWorkoutToGoogleFit(String title, long start, long end) {
        initAccount();
        final MethodChannel.Result result = sendResultRef;
        String newTitle = title;
        // Titles of 100 characters or more are cut to 99, e.g. a 150-character title keeps its
        // first 99 characters; a 99-character title is kept whole.
        int maxTitleSize = 100;

        if (title.length() >= maxTitleSize) {
            newTitle = title.substring(0, maxTitleSize - 1);
        }
        // Start and end are epoch milliseconds, and every session is recorded as strength training
        // whatever the title says.
        final Session session = new Session.Builder()
                .setName(newTitle)
                .setStartTime(start, TimeUnit.MILLISECONDS)
                .setEndTime(end, TimeUnit.MILLISECONDS)
                .setActivity("strength_training")
                .build();

        final SessionInsertRequest request =
                new SessionInsertRequest.Builder().setSession(session).build();

        Fitness.getSessionsClient(this, _account)
                .insertSession(request)
                .addOnSuccessListener(
                        unused -> {
                            result.success(true);
                        }
                )
                .addOnFailureListener(
                        e -> {
                            // The failure reaches Dart as a fixed message; the exception itself is
                            // not passed on.
                            result.error("Failed to send workout", null, null);
                        }
                );
    }
}
