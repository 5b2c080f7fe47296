package ml.umed.asimplehangman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command, with Robolectric as the game's host:
 * {@code mvn -q test -Dtest=Play -Dtaps="Guess a word from a category,Fruits,A"}.
 * It starts the manifest's launcher activity, follows the activities started from the front one
 * and goes back to the one below when the front one finishes. Each comma-separated tap clicks the
 * view of the front window (the showing dialog, else the front activity) whose text equals it, a
 * list row by its text; {@code type:WORD} puts WORD into the showing dialog's text field. After
 * each step it prints the front window's visible texts and the latest toast, and writes a picture
 * of the front window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void play() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("start");
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty() || stack.isEmpty()) {
                continue;
            }
            TextView view = null;
            for (TextView shown : texts(front(), new ArrayList<>())) {
                if (tap.startsWith("type:") ? shown instanceof EditText
                        : tap.equals(shown.getText().toString())) {
                    view = shown;
                    break;
                }
            }
            if (view == null) {
                System.out.println("no view for \"" + tap + "\"");
            } else if (tap.startsWith("type:")) {
                view.setText(tap.substring(5));
            } else if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
            settle();
            show(tap);
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows a started activity, or goes back below a finished one, until neither is left. */
    private void settle() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        while (!stack.isEmpty()) {
            Activity top = stack.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                stack.peek().pause().stop();
                start(next);
            } else if (top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
            } else {
                return;
            }
        }
    }

    /** The showing dialog of the front activity, else the activity's own window. */
    private View front() {
        Activity top = stack.peek().get();
        View window = top.getWindow().getDecorView();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == top) {
                window = dialog.getWindow().getDecorView();
            }
        }
        return window;
    }

    /** The shown text views of a window, in the order of its tree. */
    private static List<TextView> texts(View view, List<TextView> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private void show(String step) throws Exception {
        System.out.println("[" + step + "]");
        if (stack.isEmpty()) {
            System.out.println("  the game has closed");
            return;
        }
        View window = front();
        List<String> shown = new ArrayList<>();
        for (TextView view : texts(window, new ArrayList<>())) {
            if (view.getText().length() > 0) {
                shown.add(view.getText().toString());
            }
        }
        System.out.println("  screen: " + String.join(" | ", shown));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap picture = Bitmap.createBitmap(
                window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
