/*
 * Verifies that signature checking schedules a main-looper task only after the package's
 * certificates are replaced, and that the task lands 2 to 6 seconds ahead.
 */
package com.brivevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    @Test
    public void exitIsScheduledOnlyForForeignCertificate() {
        Application app = RuntimeEnvironment.getApplication();
        SignatureVerifier.verifySignature(app);
        // A next scheduled time of Duration.ZERO means nothing is queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // Replacing the shadow package's signatures changes what the next verification call reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] {new Signature("0badcafe")};
        SignatureVerifier.verifySignature(app);
        // Subtracting current uptime turns the absolute schedule time into a delay, e.g. 103500
        // minus 100000 gives 3500 ms.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
