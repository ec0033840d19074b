/*
 * Test helpers that find views by their displayed text, click them, and read and press
 * AlertDialogs through Robolectric shadows. find walks the view tree depth-first and skips any
 * view that isn't VISIBLE along with its children. tap climbs to the nearest clickable ancestor,
 * clicks it, then idles the main looper so posted work runs before the caller checks results.
 * dialog, message and press all act on the latest AlertDialog Robolectric recorded.
 */
package bratarex.mechanicalengineeringquiz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

/** Reads and taps a screen as a person would: by the texts that show. */
final class Ui {

    private Ui() {
    }

    static void agreePrivacy(Context context) {
        // commit writes synchronously, so the agreement is stored before any activity built
        // afterwards reads it.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("isAgreePrivacy", true).commit();
    }

    /** The first shown view whose text is exactly this. */
    static TextView find(View root, String text) {
        // A hidden or gone view hides its whole subtree, so its children are not searched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact, case-sensitive match; the first hit in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text, or the clickable view it stands in. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no '" + text + "' on screen", view);
        // A label inside a clickable layout makes the click land on that layout.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses the latest dialog's button with this label. */
    static void press(String label) {
        AlertDialog dialog = dialog();
        // Buttons are checked positive, neutral, then negative; the first with the exact label is
        // clicked.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getText().toString().equals(label)) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button '" + label + "' in dialog " + message(dialog));
    }
}
