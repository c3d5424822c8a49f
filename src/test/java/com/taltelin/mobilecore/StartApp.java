package com.taltelin.mobilecore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

import app.config.AppConfig;
import stubs.StubServer;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the app under Robolectric: starts the launcher activity against the
 * stand-in server (stubs/), lets the clock run until the splash has handed over, then carries out
 * the user's steps given as arguments, each as the host would deliver it:
 * tap:X (the visible view whose text is X, or whose id name is X, the one on top), type:ID=TEXT, done:ID (the
 * keyboard's Done key in a field), back, wait:N
 * (seconds of clock). After each step it prints the activity, the fragments shown and the visible
 * texts; at the end it saves a picture of the screen (the dialog in front drawn over it) to target/screen.png. With the system
 * property startapp.screen=tablet the device has a tablet's screen; startapp.data=FILE adds FILE's records to the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp implements AutoCloseable {
    public Activity activity;
    public StubServer server;
    /** What the app asked other apps to open (a chooser, a mail), latest last. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader, so the steps go by a system property.
        System.setProperty("startapp.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        try (StartApp app = this) {
            if ("tablet".equals(System.getProperty("startapp.screen"))) {
                useScreen(TABLET);
            }
            Path data = StubServer.DEFAULT_DATA;
            if (System.getProperty("startapp.data") != null) {
                // The stand-in's data with the records of the host's file added.
                data = Files.createTempFile("market", ".txt");
                Files.write(data, Files.readAllBytes(StubServer.DEFAULT_DATA));
                Files.write(data, Files.readAllBytes(Paths.get(System.getProperty("startapp.data"))), StandardOpenOption.APPEND);
            }
            startServer(data);
            launch();
            print("start");
            for (String step : System.getProperty("startapp.steps", "").split("\n")) {
                if (step.isEmpty()) {
                    continue;
                }
                step(step);
                print(step);
            }
            picture("target/screen.png");
            System.out.println("Picture: target/screen.png");
        }
    }

    /** Saves a picture of the screen to file: the activity, and the dialog in front over it where its window sits. */
    public void picture(String file) throws Exception {
        View root = this.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> windows = windows();
        if (windows.size() > 1) {
            View dialog = windows.get(0);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) dialog.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            Gravity.apply(params.gravity, dialog.getWidth(), dialog.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()),
                params.x, params.y, frame);
            Gravity.applyDisplay(params.gravity, new Rect(0, 0, root.getWidth(), root.getHeight()), frame);
            canvas.translate(frame.left, frame.top);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A tablet's screen: the app shows its workspace there. */
    public static final String TABLET = "w1280dp-h800dp-mdpi";

    /** Gives the device the screen of qualifiers, as if it had started with it. */
    public static void useScreen(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        AppConfig.getInstance().load(RuntimeEnvironment.getApplication());
    }

    /** The stand-in servers run in-process on a free loopback port that the app's settings point at. */
    public static StartApp withServer() throws Exception {
        StartApp app = new StartApp();
        app.startServer(StubServer.DEFAULT_DATA);
        return app;
    }

    public void startServer(Path data) throws Exception {
        this.server = StubServer.start(0, data);
        AppConfig.getInstance().serverPort = this.server.port;
        // The host answers the permission request as a user who allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.POST_NOTIFICATIONS", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Ends the activities, the app's server links and the stand-in. */
    @Override
    public void close() throws Exception {
        for (ActivityController<? extends Activity> controller : this.controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ((CoreApplication) RuntimeEnvironment.getApplication()).delegate.infoHandler.shutdown(true);
        shadowOf(Looper.getMainLooper()).idle();
        if (this.server != null) {
            this.server.close();
        }
    }

    /** Starts the launcher activity and runs the clock until the splash has handed over (30 s at most). */
    public void launch() {
        show(Robolectric.buildActivity(SplashBaseActivity.class));
        for (int i = 0; i < 120 && this.activity instanceof SplashBaseActivity; i++) {
            run(250);
        }
        if (this.activity instanceof SplashBaseActivity) {
            SplashBaseActivity splash = (SplashBaseActivity) this.activity;
            System.out.println("The splash did not hand over; configuration loaded: " + splash.appState.configStatus);
        }
    }

    /** Lets clock and real time pass, and follows the activity the app starts. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Intent next = shadowOf(this.activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type;
                try {
                    type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                ActivityController<? extends Activity> current = this.controllers.get(this.controllers.size() - 1);
                current.pause().stop();
                if (this.activity.isFinishing()) {
                    current.destroy();
                }
                show(Robolectric.buildActivity(type, next));
            } else if (next != null) {
                this.outside.add(next);
                System.out.println("  (the app asked the host to open " + next + ")");
            }
        }
    }

    private void show(ActivityController<? extends Activity> controller) {
        this.controllers.add(controller);
        this.activity = controller.setup().get();
    }

    public void step(String step) {
        if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (view == null) {
                throw new IllegalArgumentException("Nothing visible to tap: " + step.substring(4));
            }
            if (view instanceof EditText) {
                // A text field acts on the touch itself (its focus, the pad it opens).
                touch(view);
                run(1000);
                return;
            }
            press(view);
            // A touch on a view that takes no clicks goes to the nearest ancestor that does; a row
            // of a list reports the click as the list's item click.
            while (!view.isClickable() && view.getParent() instanceof View) {
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    run(1000);
                    return;
                }
                view = (View) view.getParent();
            }
            if (view.isEnabled()) {
                view.performClick();
            } else {
                System.out.println("  " + step + ": disabled, nothing happens");
            }
        } else if (step.startsWith("type:")) {
            String[] idAndText = step.substring(5).split("=", 2);
            View view = find(idAndText[0]);
            if (!(view instanceof EditText)) {
                throw new IllegalArgumentException("No field " + idAndText[0]);
            }
            if (view.isEnabled()) {
                ((EditText) view).setText(idAndText[1]);
            } else {
                System.out.println("  " + step + ": disabled, nothing happens");
            }
        } else if (step.startsWith("otp:")) {
            // The one-time password the stand-in printed for the user, typed into the field.
            String[] idAndUser = step.substring(4).split("=", 2);
            step("type:" + idAndUser[0] + "=" + server.market.otpOf(idAndUser[1]));
            return;
        } else if (step.startsWith("done:")) {
            View view = find(step.substring(5));
            if (!(view instanceof EditText)) {
                throw new IllegalArgumentException("No field " + step.substring(5));
            }
            if (view.isEnabled()) {
                // The keyboard's Done key.
                ((EditText) view).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            } else {
                System.out.println("  " + step + ": disabled, nothing happens");
            }
        } else if (step.equals("back")) {
            Dialog dialog = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                dialog = shown.isShowing() ? shown : dialog;
            }
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                this.activity.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            run(Long.parseLong(step.substring(5)) * 1000);
            return;
        } else {
            throw new IllegalArgumentException("Unknown step " + step);
        }
        run(1000);
    }

    /** A finger's touch on the view (down and up at its corner). */
    public void touch(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        run(500);
    }

    /**
     * A finger's press on the part of the view that shows, through its window, so that the views
     * under the finger see the touch (a workspace cell takes focus); it is let go as the tap's click follows.
     */
    public void press(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        if (view.getGlobalVisibleRect(shown)) {
            long t = android.os.SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_CANCEL, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
    }

    /** The phone's login page opened by the root menu item menu, filled in with user and password and sent. */
    public void logIn(String menu, String user, String password) {
        step("tap:" + menu);
        step("type:txt_EditID=" + user);
        step("type:txt_EditPwd=" + password);
        step("tap:btn_Login");
    }

    /**
     * The workspace, logged in as user on its login screen: the clock runs until the login has
     * landed (the login screen closed, or showing its next page), 30 s at most. An app whose
     * steps throw is closed.
     */
    public static StartApp workspaceLoggedIn(String user, String password) throws Exception {
        useScreen(TABLET);
        StartApp app = withServer();
        try {
            app.launch();
            app.run(2000);
            app.step("type:edit_LoginID=" + user);
            app.step("type:edit_Password=" + password);
            app.step("tap:btn_Login");
            app.run(2000);
            app.login.LoginFragment login = ((app.listeners.BaseActivityHost) app.activity).loginFragment;
            for (int i = 0; i < 112 && login.isAdded() && login.currentFragment == null; i++) {
                app.run(250);
            }
            return app;
        } catch (Throwable e) {
            app.close();
            throw e;
        }
    }

    /**
     * The workspace, logged in as user on its login screen, with the screen the cell options name
     * option open. An app whose steps throw is closed.
     */
    public static StartApp workspaceLoggedIn(String user, String password, String option) throws Exception {
        StartApp app = workspaceLoggedIn(user, password);
        try {
            app.step("tap:btn_Settings");
            app.step("tap:" + option);
            app.run(2000);
            return app;
        } catch (Throwable e) {
            app.close();
            throw e;
        }
    }

    /** On the workspace: opens the screen the cell options offer under tag (e.g. "Futures^Half"), then lets the clock run millis. */
    public void openCell(String tag, long millis) {
        step("tap:btn_Settings");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
        run(millis);
    }

    /** The windows shown, the one in front first: the dialogs, then the activity. */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(0, dialog.getWindow().getDecorView());
            }
        }
        windows.add(this.activity.getWindow().getDecorView());
        return windows;
    }

    /**
     * The visible view whose text is name, or whose id is named name, in the window in front first: the first one
     * that no view drawn over it takes the touch from (a page or panel over a form), as a finger would.
     */
    public View find(String name) {
        for (View window : windows()) {
            List<View> found = new ArrayList<>();
            findAll(window, name, found);
            for (View view : found) {
                if (!covered(view)) {
                    return view;
                }
            }
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    private static void findAll(View view, String name, List<View> found) {
        View match = find(view, name);
        if (match == null) {
            return;
        }
        // the first match under view, then those after it
        found.add(match);
        for (View at = match; at != view; at = (View) at.getParent()) {
            ViewGroup parent = (ViewGroup) at.getParent();
            for (int i = parent.indexOfChild(at) + 1; i < parent.getChildCount(); i++) {
                findAll(parent.getChildAt(i), name, found);
            }
        }
    }

    /** Whether a view drawn after view (a later child of its parent or of theirs) takes a finger's touch at its centre. */
    private static boolean covered(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                if (takesTouch(parent.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean takesTouch(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return false;
        }
        if (view.isClickable()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (takesTouch(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view.getId() > 0) {
            try {
                if (name.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (RuntimeException e) {
                // an id made at run time has no name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void print(String step) {
        System.out.println("== " + step + ": " + this.activity.getClass().getSimpleName());
        if (this.activity instanceof FragmentActivity) {
            System.out.println("  fragments: " + fragments(((FragmentActivity) this.activity).getSupportFragmentManager()));
        }
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i < windows.size() - 1) {
                System.out.println("  [dialog]");
            }
            for (String text : texts(windows.get(i))) {
                System.out.println("  " + text);
            }
        }
    }

    /** The first fragment of type under manager, its children's managers included; null for none. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static List<String> fragments(FragmentManager manager) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                names.add(fragment.getClass().getSimpleName());
                names.addAll(fragments(fragment.getChildFragmentManager()));
            }
        }
        return names;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // A password field shows its dots, as on screen.
            if (textView.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod) {
                text = textView.getTransformationMethod().getTransformation(text, textView);
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
