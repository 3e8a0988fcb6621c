/*
 * Launches one activity by hand with a fixed screen size and prints its screen as text. The
 * activity and extras system properties become an intent. The activity is built through the full
 * lifecycle and the main looper runs for three seconds of looper time. printView walks the view
 * tree and prints one line per visible text or control, but each row of a list becomes one line,
 * collected by collect. shows leaves out hidden and collapsed views, and describe turns a single
 * view into text or null.
 */
package com.oplus.notificationmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (not part of the test run):
 * {@code mvn -B test -Dtest=StartApp [-Dactivity=<class name>] [-Dextras=key=value,...]}.
 * Starts the app on the host, opens the activity (by default the launcher activity) with the
 * extras given (whole numbers as int, true and false as boolean, the rest as strings), lets the
 * main looper run, and prints what the screen shows: the title, then row by row the visible texts
 * and the state of each switch or check box, then an activity that it started and a dialog that
 * it shows. While the activity cannot load, prints the missing class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            // A leading dot stands for the app's package: ".settings.Main" becomes the package
            // name followed by ".settings.Main".
            name = name.startsWith(".") ? app.getPackageName() + name : name;
            intent = new Intent().setClassName(app, name);
        }
        // Splits on commas, so no value can contain one. A pair with no "=", or with "=" first (an
        // empty key), is skipped. An empty property gives one empty pair, which is skipped too.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq).trim();
                // The key is trimmed but the value is not: "a= 5" gives key "a" and value " 5",
                // which fails the number pattern and is stored as a string.
                String value = pair.substring(eq + 1);
                // At most nine digits with an optional minus, so every match fits in an int:
                // "count=42" becomes int 42, while "id=1234567890" stays a string.
                if (value.matches("-?\\d{1,9}")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }

        Activity activity;
        try {
            // A name that is not an activity makes asSubclass throw ClassCastException. That is
            // not a missing class, so it is rethrown below.
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (Throwable t) {
            // Walks the cause chain to the first missing-class error; if there is none, the
            // original failure is rethrown unchanged.
            Throwable missing = t;
            while (missing != null && !(missing instanceof ClassNotFoundException)
                    && !(missing instanceof NoClassDefFoundError)) {
                missing = missing.getCause();
            }
            if (missing == null) {
                throw t;
            }
            // A class that cannot load is reported and the run ends without failing.
            System.out.println("The activity " + name + " cannot load yet; waiting for class: " + missing.getMessage());
            return;
        }
        // Thirty rounds of 100 ms looper time, three seconds in all. Each round also sleeps 50 ms
        // of real time, so work on other threads can post back to the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        System.out.println();
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("Title: " + activity.getTitle());
        printView(activity.getWindow().getDecorView());
        // peekNextStartedActivity leaves the intent queued; only the next started activity is
        // printed.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("-- it started: " + next);
        }
        // Only the latest dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog --");
            printView(dialog.getWindow().getDecorView());
        }
        System.out.println();
    }

    /** One line per text or control outside lists; one line per row of a list. */
    private static void printView(View view) {
        // The check comes before any recursion, so a hidden or collapsed view hides its whole
        // subtree.
        if (!shows(view)) {
            return;
        }
        // Lists are matched before the general ViewGroup case. Each child is one row whose texts
        // are joined with " | ", for example "Sound | [on]". Only rows that exist as children are
        // printed, which for a recycling list means the rows on screen.
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(list.getChildAt(i), row);
                if (!row.isEmpty()) {
                    System.out.println("  " + String.join(" | ", row));
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i));
            }
        } else {
            String text = describe(view);
            if (text != null) {
                System.out.println(text);
            }
        }
    }

    /**
     * Depth-first, so texts keep their layout order within the row; a list nested inside a row is
     * flattened into that row.
     */
    private static void collect(View view, List<String> row) {
        if (!shows(view)) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), row);
            }
        } else {
            String text = describe(view);
            if (text != null) {
                row.add(text);
            }
        }
    }

    private static boolean shows(View view) {
        // A laid-out view with height 0 counts as collapsed and is skipped. A view not yet laid
        // out still counts, since its height is not known.
        return view.getVisibility() == View.VISIBLE && !(view.isLaidOut() && view.getHeight() == 0);
    }

    private static String describe(View view) {
        // Checked first because a CompoundButton is also a TextView. A checked, disabled switch
        // labelled "Vibrate" gives "Vibrate [on] (disabled)"; an unlabelled unchecked one gives
        // "[off]".
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            String label = button.getText() == null ? "" : button.getText().toString().trim();
            return (label.isEmpty() ? "" : label + " ") + (button.isChecked() ? "[on]" : "[off]")
                    + (button.isEnabled() ? "" : " (disabled)");
        }
        // Checked before TextView for the same reason. An empty field prints its hint, as "[hint:
        // Search]", and a missing hint prints as "null".
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            return "[" + (field.length() > 0 ? field.getText() : "hint: " + field.getHint()) + "]";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank text gives null, so empty labels print nothing.
            return text == null || text.toString().trim().isEmpty() ? null : text.toString().trim();
        }
        // Only an indeterminate bar prints, as "(loading)". A determinate bar, or any other view,
        // gives null.
        if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate()) {
            return "(loading)";
        }
        return null;
    }
}
