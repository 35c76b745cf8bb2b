package net.nordetec.tulecar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.nordetec.tulecar2.utils.AssetUtils;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that drive the real screens on the stand-in server ({@link TestServer} starts
 * it before the app loads and makes users). Activities are started one by one as the app asks:
 * {@link #next} starts the activity the app started, {@link #returnResult} hands a finished
 * picker's result back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    @BeforeClass
    public static void server() {
        TestServer.ensureStarted();
    }

    /** Each test starts as a fresh install: the bundled database copied anew, as PermissionActivity does. */
    @Before
    public void freshDatabase() {
        new File(Constant.DB_Path, AssetUtils.DB_FILENAME).delete();
        AssetUtils.copyDbToSdcard();
    }

    /** Ends the test's chat session at once, so its event thread does not reach into the next test. */
    @After
    public void endChatSession() {
        EMClient.getInstance().logout(true);
    }

    /**
     * Logs the user in with the app's own log-in (server session, stored user, chat account), as
     * the login screen does, and waits until it is done; returns the phone.
     */
    public static String logIn(String phone) {
        assertTrue("log-in refused for " + phone, logsIn(phone, TestServer.PASSWORD));
        boolean[] done = new boolean[1];
        LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                done[0] = true;
            }

            @Override
            public void onfail() {
            }
        });
        waitFor("the chat log-in", () -> done[0]);
        return phone;
    }

    /** Tries the phone and password with the server log-in of LoginUtils; true when it takes them. */
    public static boolean logsIn(String phone, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", phone);
        map.put("loginPwd", pwd);
        Boolean[] ok = new Boolean[1];
        LoginUtils.login(map, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                ok[0] = true;
            }

            @Override
            public void onfail() {
                ok[0] = false;
            }
        });
        waitFor("the log-in", () -> ok[0] != null);
        return ok[0];
    }

    /** Creates, starts, resumes and shows the activity. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper (without moving its clock) until cond holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Moves the main looper's clock on, running the delayed messages that fall due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the app starts an activity, checks that it is cls and starts it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Waits until the app opens one of its screens and returns the intent without starting it. */
    public static Intent nextIntent() {
        Intent[] intent = new Intent[1];
        // permission requests also go out as started intents, with no component
        waitFor("a screen to open", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent() != null);
        return intent[0];
    }

    /** Delivers the result that the finished child set to the parent that started it. */
    public static void returnResult(Activity parent, Activity child) {
        ShadowActivity shadowChild = shadowOf(child);
        waitFor("the screen to finish", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowChild.getResultCode(), shadowChild.getResultIntent());
    }

    /** Answers each permission request of the activity with "allow", as the user would. */
    public static void grantPermissions(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request;
        while ((request = shadow.getLastRequestedPermission()) != null
                && activity.checkSelfPermission(request.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // delivered the way the system answers a request, which also ends it
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            shadow.internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The shown text view under root that reads text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The texts (and hints of empty fields) of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence s = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (s != null && s.length() > 0) {
                texts.add(s.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
