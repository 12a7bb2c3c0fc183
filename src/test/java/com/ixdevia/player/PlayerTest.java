/*
 * Tests the iap bridge inside a Robolectric-started player activity, with Script standing in for
 * the game and recording every message iap sends it. Each test builds a fresh activity, Script and
 * iap in scriptsStart, and iap.init must run before any purchase. By default EgamePay posts its
 * answer to the main looper, so a test calls idle() before checking what Script heard. One test
 * swaps in PaidEgamePay, which records the params it gets and answers paid at once. The last test
 * covers the about dialog.
 */
package com.ixdevia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /** What the game's script hears through UnitySendMessage. */
    static class Script extends UnityPlayer {
        /**
         * Each entry has the form object.method:message, e.g. payTool.JavaMessage:fail, so the
         * tests compare whole strings and their order.
         */
        final List<String> heard = new ArrayList<>();

        Script(Activity activity) {
            super(activity);
        }

        @Override
        public void UnitySendMessage(String object, String method, String message) {
            heard.add(object + "." + method + ":" + message);
        }
    }

    /** The billing SDK answering paid: for tests alone. */
    @Implements(EgamePay.class)
    public static class PaidEgamePay {
        /**
         * Static because Robolectric calls shadow methods statically, so the list outlives a test
         * and scriptsStart clears it.
         */
        static List<Map> handed = new ArrayList<>();

        @Implementation
        public static void pay(Activity activity, Map params, EgamePayListener listener) {
            handed.add(params);
            // The answer comes before pay returns, so the paid test needs no idle() and handed and
            // heard grow in step.
            listener.paySuccess(params);
        }
    }

    private Activity activity;
    private Script script;
    private iap iap;

    @Before
    public void scriptsStart() {
        // setup() takes the activity through create, start and resume, so the test gets a running
        // activity before iap is bound to it.
        activity = Robolectric.buildActivity(UnityPlayerProxyActivity.class).setup().get();
        script = new Script(activity);
        iap = new iap(script);
        iap.init(activity);
        // Cleared after init so that only the test's own purchases are counted.
        PaidEgamePay.handed.clear();
    }

    private void idle() {
        // Runs the tasks waiting on the main looper, such as the payFailed that the default
        // EgamePay posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void androidStartsEitherActivityUnderTheAppName() {
        // Resolved from the manifest, so this checks that the proxy activity is the launcher.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.pelnovia.potato");
        assertEquals(UnityPlayerProxyActivity.class.getName(), launch.getComponent().getClassName());
        // Both are started with the launcher's intent, and each must take its title from the app
        // label and reach resumed.
        for (Class<? extends Activity> type : List.of(UnityPlayerProxyActivity.class, UnityPlayerActivity.class)) {
            Activity started = Robolectric.buildActivity(type, launch).setup().get();
            assertEquals("新丧尸星球", started.getTitle().toString());
            assertTrue(started.isResumed());
        }
    }

    @Test
    public void anUnpaidItemSendsFailOnceTheSdkAnswers() {
        iap.pay("4", activity);
        // The SDK has only posted its answer, so iap has not reported anything yet.
        assertEquals(List.of(), script.heard);
        idle();
        assertEquals(List.of("payTool.JavaMessage:fail"), script.heard);
    }

    @Test
    @Config(shadows = PaidEgamePay.class, instrumentedPackages = "cn.egame.terminal.paysdk")
    public void paidItemsSendSuccessAndPayUpFailsWithoutTheSdk() {
        String[] descs = {"疯狂奶牛X20，炸弹X20，冰块X20！", "农场加5血，各种道具送三个！！", "疯狂奶牛X5", "炸弹X5", "减速剂X5",
                "尖刺X5", "冰块X5", "农场满血复活！"};
        String[] codes = {"1", "2", "4", "5", "6", "7", "8", "9"};
        for (int i = 0; i < codes.length; i++) {
            iap.pay(codes[i], activity);
            // Index i lines up because each paid call answers at once; for example i = 2 is code
            // "4", alias "5129092" and desc "疯狂奶牛X5".
            assertEquals("512909" + i, PaidEgamePay.handed.get(i).get("toolsAlias"));
            assertEquals(descs[i], PaidEgamePay.handed.get(i).get("toolsDesc"));
            assertEquals("payTool.JavaMessage:success", script.heard.get(i));
        }
        // Code 3 never reaches the SDK: handed stays at eight entries, yet a ninth message, fail,
        // is heard with no idle().
        iap.pay("3", activity);
        assertEquals(codes.length, PaidEgamePay.handed.size());
        assertEquals("payTool.JavaMessage:fail", script.heard.get(codes.length));
    }

    @Test
    public void aSecondPurchaseWhileOneIsPendingIsIgnored() {
        iap.pay("4", activity);
        // Made while "4" is still waiting for the SDK, so only one fail is heard.
        iap.pay("5", activity);
        idle();
        assertEquals(List.of("payTool.JavaMessage:fail"), script.heard);
    }

    @Test
    public void thePendingPurchaseIsReportedOnceAndNoneWithoutOne() {
        // With no purchase pending, neither call sends anything.
        iap.pay_success();
        iap.pay_fail();
        assertEquals(List.of(), script.heard);
        iap.pay("4", activity);
        iap.pay_success();
        // The repeat is dropped, and so is the SDK's own fail for "4" once idle() runs, because
        // the purchase was already reported.
        iap.pay_success();
        idle();
        iap.pay("5", activity);
        iap.pay_fail();
        iap.pay_fail();
        idle();
        assertEquals(List.of("payTool.JavaMessage:success", "payTool.JavaMessage:fail"), script.heard);
    }

    @Test
    public void theAboutDialogClosesOnItsButton() {
        iap.dialog();
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("关于", shadowOf(about).getTitle().toString());
        assertEquals("确定", about.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal take effect before isShowing is checked.
        idle();
        assertFalse(about.isShowing());
    }
}
