package com.brivevio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * Compares the hash of the app's signing certificate with the expected value
 * and exits the process after a short random delay when they differ.
 */
public class SignatureVerifier {
    private static final String TARGET_HASH = "1064545897"; 

    public static void verifySignature(Context context) {
        Signature[] signatures = null;
        try {
            signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignored) { }

        // If the package lookup throws or yields no signatures, nothing is checked and the process
        // keeps running.
        if (signatures != null && signatures[0] != null) {
            String currentSig = signatures[0].toCharsString();
            // Only the first certificate's String hashCode is compared with the parsed constant.
            if (currentSig != null && currentSig.hashCode() != Integer.valueOf(TARGET_HASH).intValue()) {
                // Posting to the main looper runs the exit on the UI thread, whichever thread
                // calls this.
                Handler handler = new Handler(Looper.getMainLooper());
                // Delay of 2 to 6 seconds before exiting
                int delaySeconds = new Random().nextInt(5) + 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delaySeconds * 1000);
            }
        }
    }
}
