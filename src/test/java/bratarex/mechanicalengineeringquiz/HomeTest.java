/*
 * Robolectric tests of the home screen. Each test builds MainActivity through setup, so its
 * create, start and resume steps run and the list is built from the bundled database. Started
 * activities are read back one at a time from the shadow's queue, and dialogs are answered by
 * button text through the Ui helpers. The MyPrefs keys isAgreePrivacy and exitRemindLater decide
 * whether the consent screen and the feedback questions appear, so tests set or check them
 * directly.
 */
package bratarex.mechanicalengineeringquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Consent, the home list, opening a quiz, exit and feedback, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same MyPrefs file the activities use; Robolectric starts each test with a fresh
     * application, so the first test sees no stored consent.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Pops the next started intent from the activity's queue, so each call consumes one and
     * returns null once the queue is empty.
     */
    private Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentOpensOverHomeUntilAgreed() {
        // Without isAgreePrivacy, opening home starts PrivacyPolicyActivity at once.
        Intent consent = next(home());
        assertEquals(PrivacyPolicyActivity.class.getName(), consent.getComponent().getClassName());

        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, consent).setup().get();
        Ui.tap(privacy.getWindow().getDecorView(), "Exit");
        assertEquals(Intent.CATEGORY_HOME, next(privacy).getCategories().iterator().next());
        assertFalse(prefs.contains("isAgreePrivacy"));
        // Exit sends the user to the launcher without storing consent, so a new home screen asks
        // again.
        assertEquals(PrivacyPolicyActivity.class.getName(), next(home()).getComponent().getClassName());

        Ui.tap(privacy.getWindow().getDecorView(), "Agree");
        Intent back = next(privacy);
        // Agree returns to the existing home with CLEAR_TOP and stores the flag, after which a new
        // home starts nothing.
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(prefs.getBoolean("isAgreePrivacy", false));
        assertNull(next(home()));
    }

    @Test
    public void homeListShowsHeaderAdSlotAndSavedScores() {
        // Scores are written before home is built, because the list reads them when the activity
        // resumes.
        DBHelper db = new DBHelper(context, "mechanicalquizv2.sqlite3");
        db.updateLevelInformation("thermodynamics", 4, 100f);
        db.updateLevelInformation("fluidmechanics", 3, 75f);
        db.close();
        ListView list = home().findViewById(R.id.lvCustomList);
        QuizChallengeBaseAdapter adapter = (QuizChallengeBaseAdapter) list.getAdapter();

        // header, thermodynamics, ad, strength of materials, fluid mechanics, favorites
        assertEquals(6, adapter.getCount());
        assertEquals(4, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(2));
        // Header and ad rows are disabled, so clicks on them open nothing.
        assertFalse(adapter.isEnabled(0) || adapter.isEnabled(2));
        // The icon follows the score: 4 of 4 gives star_green, 3 of 4 star, 0 star_grey, and the
        // favorites row shows its own icon with 0/0.
        assertRow(list, 1, "Thermodynamics", "Score: 4/4", "Accuracy: 100.0", R.drawable.star_green);
        assertRow(list, 3, "Strength of Materials", "Score: 0/4", "Accuracy: 0.0", R.drawable.star_grey);
        assertRow(list, 4, "Fluid Mechanics", "Score: 3/4", "Accuracy: 75.0", R.drawable.star);
        assertRow(list, 5, "Favorites", "Score: 0/0", "Accuracy: 0.0", R.drawable.favorites);
    }

    private void assertRow(ListView list, int position, String title, String score, String accuracy, int icon) {
        // A null convertView makes the adapter inflate a fresh row, so no recycled view is
        // involved.
        View row = list.getAdapter().getView(position, null, list);
        for (String text : new String[] {title, score, accuracy}) {
            assertTrue(text, Ui.find(row, text) != null);
        }
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.statusImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAnItemOpensItsQuiz() {
        MainActivity main = home();
        // Drains the consent intent, since this test has not agreed, so the next call sees only
        // the quiz.
        next(main);
        ListView list = main.findViewById(R.id.lvCustomList);
        int position = list.getPositionForView(Ui.find(list, "Strength of Materials"));
        // The position is passed as both index and id, matching the adapter's getItemId.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent quiz = next(main);
        assertEquals(QuizMasterActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("strengthofmaterials", quiz.getStringExtra("tablename"));
        assertEquals("Strength of Materials", quiz.getStringExtra("tableTitle"));
    }

    @Test
    public void backRunsFeedbackChainThenPlainExit() {
        Ui.agreePrivacy(context);
        MainActivity main = home();
        // With exitRemindLater unset, back first asks for feedback, and a 5 Star rating then
        // offers the store page.
        main.onBackPressed();
        Ui.press("Yes,Sure");
        assertEquals("How would you rate this application.....", Ui.message(Ui.dialog()));
        Ui.press("5 Star");
        Ui.press("Yes,Sure");
        assertEquals("market://details?id=bratarex.mechanicalengineeringquiz", next(main).getDataString());
        // Rating and going to the store turns reminders off, so the next back shows only the plain
        // exit dialog.
        assertFalse(prefs.getBoolean("exitRemindLater", true));

        main.onBackPressed();
        assertEquals("Are you sure to exit.......", Ui.message(Ui.dialog()));
        Ui.press("No");
        // No dismisses the dialog and starts nothing.
        assertNull(next(main));
        main.onBackPressed();
        Ui.press("Yes");
        assertEquals(Intent.CATEGORY_HOME, next(main).getCategories().iterator().next());
    }

    @Test
    public void feedbackAnswersStopOrKeepReminders() {
        Ui.agreePrivacy(context);
        MainActivity main = home();
        main.onBackPressed();
        Ui.press("Yes,Sure");
        Ui.press("4 Star");
        // Not Now after a 4 Star rating keeps reminders on and still exits to the launcher.
        Ui.press("Not Now");
        assertTrue(prefs.getBoolean("exitRemindLater", false));
        assertEquals(Intent.CATEGORY_HOME, next(main).getCategories().iterator().next());

        main.onBackPressed();
        Ui.press("Yes,Sure");
        Ui.press("3 or below");
        // A low rating turns reminders off and shows an improvement message with its own exit
        // button.
        assertFalse(prefs.getBoolean("exitRemindLater", true));
        assertTrue(Ui.message(Ui.dialog()).startsWith("We will try to improve"));
        Ui.press("Exit Now");
        assertEquals(Intent.CATEGORY_HOME, next(main).getCategories().iterator().next());

        // Reminders are switched back on to reach the first question again; Not really turns them
        // off with no further dialog, so the following back shows the plain exit.
        prefs.edit().putBoolean("exitRemindLater", true).commit();
        main.onBackPressed();
        Ui.press("Not really");
        assertFalse(prefs.getBoolean("exitRemindLater", true));
        main.onBackPressed();
        assertEquals("Are you sure to exit.......", Ui.message(Ui.dialog()));
    }

    @Test
    public void drawerSharesOpensPrivacyAndExits() {
        Ui.agreePrivacy(context);
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View decor = main.getWindow().getDecorView();

        Ui.tap(decor, "Privacy Policy");
        assertEquals("http://www.quizmaker.example/privacy.php", next(main).getDataString());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which opens the drawer as the next assert
        // checks.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Drawing frames lets the drawer's open animation finish before its state is checked.
        settle(decor);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Ui.tap(main.findViewById(R.id.nav_view), "Share");
        settle(decor);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Share goes through a chooser whose wrapped intent carries the store link as text.
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=bratarex.mechanicalengineeringquiz"));

        drawer.openDrawer(GravityCompat.START);
        settle(decor);
        Ui.tap(main.findViewById(R.id.nav_view), "Privacy Policy");
        assertEquals("http://www.quizmaker.example/privacy.php", next(main).getDataString());

        drawer.openDrawer(GravityCompat.START);
        settle(decor);
        Ui.tap(main.findViewById(R.id.nav_view), "Exit");
        // Exit from the drawer starts the feedback question rather than the plain exit dialog,
        // since reminders are unset here.
        assertEquals("Did the application meet your expectations.......", Ui.message(Ui.dialog()));
    }

    /** The drawer animates only while it is drawn. */
    private static void settle(View decor) {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(new Canvas(bitmap));
        }
    }
}
