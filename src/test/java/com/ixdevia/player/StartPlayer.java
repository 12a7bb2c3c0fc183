/*
 * Starts whichever activity the app's launch intent names, then runs iap against the plain
 * UnityPlayer, which prints each message it gets, for every code in the comma-separated codes
 * system property, one code at a time.
 */
package com.ixdevia.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: Android launches the player, then does the game scripts' part for each code of -Dcodes. */
@RunWith(RobolectricTestRunner.class)
public class StartPlayer {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pelnovia.potato");
        // The launcher is found through the manifest rather than named here, so the same activity
        // starts as on a device.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("started " + activity.getLocalClassName() + ": " + activity.getTitle());
        iap iap = new iap(new UnityPlayer(activity));
        iap.init(activity);
        // For example, -Dcodes=4,5 pays "4" and then "5"; without the property the split gives one
        // empty code, so pay is still called once with "".
        for (String code : System.getProperty("codes", "").split(",")) {
            iap.pay(code, activity);
            // Lets each code's answer arrive and be reported before the next pay, which would
            // otherwise be ignored while a purchase is pending.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
