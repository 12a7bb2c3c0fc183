// Stand-in for the carrier billing SDK, which can't be had here: nothing is paid, so it answers unpaid,
// later on the main thread, as a payment screen answers after the user acts.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {
    public static void pay(Activity activity, Map params, EgamePayListener listener) {
        System.out.println("EgamePay.pay " + params);
        new Handler(Looper.getMainLooper()).post(() -> listener.payFailed(params, -1));
    }
}
