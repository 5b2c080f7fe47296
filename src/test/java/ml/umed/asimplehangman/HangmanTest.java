/*
 * Drives the hangman screens under Robolectric and checks menu navigation, word drawing, hits,
 * misses, wins, losses and timed closing. It clicks views, then reads back the word line, the
 * gallows picture, toasts and dialogs. The helpers build a round (ownWord, category), press letter
 * buttons and idle the main looper after each click so posted work has run before any assert.
 * ShadowDialog.getLatestDialog returns the most recently shown dialog, so every dialog helper acts
 * on whatever popped up last. The hidden helper rebuilds the expected display from a round's
 * decider, in which "+" marks a space.
 */
package ml.umed.asimplehangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HangmanTest {

    /**
     * Runs every task now due on the paused main looper; without it, work posted by a click would
     * not yet show when an assert reads the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks, then idles, so the click's effects, such as a newly shown dialog, are visible to the
     * next dialog() call.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * textView2 is the word line each round displays.
     */
    private static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView2)).getText().toString();
    }

    /** Starts the own-word round and types word into its dialog, then presses Go. */
    private static Main3ctivity ownWord(String word) {
        Main3ctivity activity = Robolectric.buildActivity(Main3ctivity.class).setup().get();
        ((EditText) dialog().findViewById(R.id.editText)).setText(word);
        click(dialog(), R.id.buttonGo);
        return activity;
    }

    /** Starts the category round and picks the category at position. */
    private static Main2Activity category(int position) {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        pick(position);
        return activity;
    }

    private static void pick(int position) {
        ListView list = dialog().findViewById(R.id.ListVe);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The word as the round shows it: the guessed letters, "_" for the others, a gap for a space. */
    private static String hidden(String decider, String guessed) {
        // Each decider character becomes itself if guessed, a space for "+", else "_", all joined
        // by single spaces; hidden("TO+GO", "") gives "_ _   _ _", so a gap shows as three spaces.
        return decider.chars().mapToObj(c -> guessed.indexOf(c) >= 0 ? String.valueOf((char) c)
                : c == '+' ? " " : "_").collect(Collectors.joining(" "));
    }

    private static void press(Activity activity, char letter) {
        // Letter buttons use ids named after their letter, such as R.id.O, so the id is looked up
        // by name rather than listed.
        activity.findViewById(activity.getResources()
                .getIdentifier(String.valueOf(letter), "id", activity.getPackageName())).performClick();
        idle();
    }

    private static int picture(Activity activity) {
        // getCreatedFromResId reports which drawable resource the image came from, so callers
        // compare it against R.drawable.startN.
        return shadowOf(((ImageView) activity.findViewById(R.id.imageView2)).getDrawable())
                .getCreatedFromResId();
    }

    /** Presses each letter of the word, or each of six letters not in it. */
    private static void guessAll(Activity activity, String decider) {
        // Dropping "+" means a space is never pressed, and distinct presses each letter once:
        // "TO+GO" presses T, O, G.
        decider.replace("+", "").chars().distinct().forEach(c -> press(activity, (char) c));
    }

    /**
     * Takes the first six alphabet letters absent from decider; for "CAT" that is B, D, E, F, G,
     * H.
     */
    private static void missSix(Activity activity, String decider) {
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ".chars().filter(c -> decider.indexOf(c) < 0).limit(6)
                .forEach(c -> press(activity, (char) c));
    }

    /** The text on the showing result dialog's button: the win or the lose layout. */
    private static String result() {
        // The win and lose layouts both carry buttonGo, so its text tells which result is showing.
        assertTrue(dialog().isShowing());
        return ((Button) dialog().findViewById(R.id.buttonGo)).getText().toString();
    }

    private static void closesAfter(Activity activity, long millis) {
        // Idles to 100 ms short of the delay and expects the round still open, then idles the last
        // 100 ms and expects it finishing; for 2200 the checks fall at 2100 and 2200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - 100));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLauncherMenuOpensEachRound() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        menu.findViewById(R.id.buttonCategory).performClick();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.buttonOwnWord).performClick();
        assertEquals(Main3ctivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryRoundDrawsAHiddenWordFromThePickedList() throws Exception {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertTrue(dialog().isShowing());
        ListView list = dialog().findViewById(R.id.ListVe);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(list.getItemAtPosition(i));
        }
        // The pick helper indexes this order: 0 Countries, 1 Fruits, 2 Human biology, 3 Weather.
        assertEquals(List.of("Countries", "Fruits", "Human biology", "Weather"), names);

        List<String> lines;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(activity.getAssets().open("fruits.txt")))) {
            // Lines are upper-cased to match decider, which is compared after "+" is turned back
            // into a space.
            lines = reader.lines().map(String::toUpperCase).collect(Collectors.toList());
        }
        Set<String> drawn = new HashSet<>();
        // Many draws are sampled so that the two-word check below is likely to see at least one
        // such entry.
        for (int i = 0; i < 200; i++) {
            pick(1);
            String word = activity.decider.replace('+', ' ');
            // indexOf > 0 requires a match that is not the file's first line, so that line is
            // never accepted as a drawn word.
            assertTrue(word, lines.indexOf(word) > 0);
            assertEquals(hidden(activity.decider, ""), shown(activity));
            drawn.add(word);
        }
        assertEquals("You selected Fruits", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
        assertTrue("a two-word entry shows a gap", drawn.stream().anyMatch(w -> w.contains(" ")));

        activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // CANCEL on the category dialog ends the round without a word.
        click(dialog(), R.id.CANCEL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ownWordRoundHidesTheTypedWordOrRefusesIt() {
        Main3ctivity activity = ownWord("to go");
        // The lower-case "to go" is accepted and shown as four blanks with a gap.
        assertEquals("_ _   _ _", shown(activity));
        assertFalse(dialog().isShowing());
        assertFalse(activity.isFinishing());

        // An empty word and one starting with a space are both refused with a toast and the round
        // finishes.
        activity = ownWord("");
        assertEquals("You didn't enter a word!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        activity = ownWord(" go");
        assertEquals("Don't start your word with a space -.-", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(Main3ctivity.class).setup().get();
        // button2 on the own-word dialog ends the round without a word.
        click(dialog(), R.id.button2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonClosesEachRound() {
        for (Activity activity : new Activity[] {category(0), ownWord("cat")}) {
            // button1 is each round's back button.
            activity.findViewById(R.id.button1).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aHitShowsTheLetterEverywhereAndEachMissTheNextPicture() {
        Main3ctivity own = ownWord("book");
        press(own, 'O');
        assertEquals("_ O O _", shown(own));
        // A pressed letter's button is hidden so it cannot be pressed twice.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.O).getVisibility());
        press(own, 'X');
        // Each miss advances the picture one step: start1 after the first, start2 after the
        // second.
        assertEquals(R.drawable.start1, picture(own));
        press(own, 'Z');
        assertEquals(R.drawable.start2, picture(own));

        Main2Activity drawn = category(0);
        press(drawn, drawn.decider.charAt(0));
        assertEquals(hidden(drawn.decider, drawn.decider.substring(0, 1)), shown(drawn));
        // The regex class strips the word's letters, so the first remaining letter is a sure miss.
        press(drawn, "ABCDEFGHIJKLMNOPQRSTUVWXYZ".replaceAll("[" + drawn.decider + "]", "").charAt(0));
        assertEquals(R.drawable.start1, picture(drawn));
    }

    @Test
    public void guessingEveryLetterWinsAndClosesTheRound() {
        Main3ctivity own = ownWord("to go");
        // "TO+GO" is the decider form of the typed "to go".
        guessAll(own, "TO+GO");
        assertEquals("T O   G O", shown(own));
        assertEquals("You won!", result());
        // Pressing the result button closes the round at once, without the timed delay.
        click(dialog(), R.id.buttonGo);
        assertTrue(own.isFinishing());

        own = ownWord("cat");
        guessAll(own, "CAT");
        assertEquals("You won!", result());
        // An own-word win closes after 2200 ms, while a category win closes after 3200 ms.
        closesAfter(own, 2200);

        Main2Activity drawn = category(3);
        guessAll(drawn, drawn.decider);
        assertEquals("You won!", result());
        closesAfter(drawn, 3200);
    }

    @Test
    public void theSixthMissLosesAndClosesTheRound() {
        Main3ctivity own = ownWord("cat");
        missSix(own, "CAT");
        assertEquals(R.drawable.start6, picture(own));
        // An own-word loss toasts "The word was ..."; a category loss toasts just the word with
        // spaces restored.
        assertEquals("The word was CAT", ShadowToast.getTextOfLatestToast());
        assertEquals("You lost!", result());
        closesAfter(own, 3200);

        Main2Activity drawn = category(2);
        missSix(drawn, drawn.decider);
        assertEquals(R.drawable.start6, picture(drawn));
        assertEquals(drawn.decider.replace('+', ' '), ShadowToast.getTextOfLatestToast());
        assertEquals("You lost!", result());
        closesAfter(drawn, 3200);

        own = ownWord("cat");
        missSix(own, "CAT");
        click(dialog(), R.id.buttonGo);
        assertTrue(own.isFinishing());
    }

    @Test
    public void countUniqueCharactersIsCaseSensitive() {
        // "APPLE" counts A, P, L, E as 4, and "aA" counts 2 because case matters.
        assertEquals(4, Main3ctivity.countUniqueCharacters("APPLE"));
        assertEquals(0, Main3ctivity.countUniqueCharacters(""));
        assertEquals(2, Main3ctivity.countUniqueCharacters("aA"));
    }
}
