/*
 * Robolectric tests that play quizzes on the bundled database. QuizMasterActivity is built with
 * the tablename and tableTitle extras the home list sends; the right answer for the question on
 * screen is looked up directly in the database and tapped by its text, and choice colours, score,
 * timers and the started results intent are checked. The main looper is advanced by hand, so the
 * delayed skip button appears only when a test idles it. Further tests cover favourites, the menu
 * and back dialog, the no-ad paths and DBHelper's calls.
 */
package bratarex.mechanicalengineeringquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Playing a quiz, results, favourites, menu and back, ads, database calls. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Backgrounds the quiz paints on a right and a wrong choice, compared with the exact colour of
     * the view's ColorDrawable.
     */
    private static final int GREEN = Color.rgb(5, 155, 5);
    private static final int RED = Color.rgb(155, 5, 5);
    private final Context context = RuntimeEnvironment.getApplication();

    private QuizMasterActivity quiz(String table, String title) {
        Intent intent = new Intent(context, QuizMasterActivity.class)
                .putExtra("tablename", table).putExtra("tableTitle", title);
        return Robolectric.buildActivity(QuizMasterActivity.class, intent).setup().get();
    }

    private static String text(QuizMasterActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static int color(QuizMasterActivity quiz, String text) {
        // Finds the view showing that text and reads its background, which must be a ColorDrawable
        // or the cast fails.
        return ((ColorDrawable) Ui.find(quiz.getWindow().getDecorView(), text).getBackground()).getColor();
    }

    private String answerOf(String table, String question) {
        DBHelper db = new DBHelper(context, "mechanicalquizv2.sqlite3");
        // The table name is joined into the SQL while the question text is bound, so only known
        // table names may be passed.
        Cursor cursor = db.getDb().rawQuery("SELECT answer FROM " + table + " WHERE question = ?", new String[] {question});
        cursor.moveToFirst();
        String answer = cursor.getString(0);
        db.close();
        return answer;
    }

    private String wrongChoice(QuizMasterActivity quiz, String answer) {
        // Returns the first choice whose text differs from the answer; if all four match, the test
        // fails with an AssertionError.
        for (int id : new int[] {R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4}) {
            if (!text(quiz, id).equals(answer)) {
                return text(quiz, id);
            }
        }
        throw new AssertionError();
    }

    @Test
    public void playRightWrongAndSkippedThenFinish() {
        QuizMasterActivity quiz = quiz("thermodynamics", "Thermodynamics");
        View screen = quiz.getWindow().getDecorView();
        Button skip = quiz.findViewById(R.id.skip);
        assertEquals("THERMODYNAMICS", text(quiz, R.id.level));
        assertEquals("1/4", text(quiz, R.id.question_count));
        // The skip button stays hidden until 15 seconds have passed on the looper for the current
        // question.
        assertEquals(View.INVISIBLE, skip.getVisibility());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, skip.getVisibility());

        // 1: right
        String answer = answerOf("thermodynamics", text(quiz, R.id.question));
        Ui.tap(screen, answer);
        assertEquals(GREEN, color(quiz, answer));
        // A right tap turns the choice green, adds one to the score and reveals the answer and
        // explanation.
        assertEquals("1", text(quiz, R.id.score));
        assertEquals(answer, text(quiz, R.id.textViewAnswer));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.textViewExplanation).getVisibility());
        Ui.tap(screen, "NEXT QUESTION");

        // 2: wrong, the right one shows green
        assertEquals("2/4", text(quiz, R.id.question_count));
        // Ten seconds into question 2 the button is still hidden, and that question's timer is
        // left pending when the test moves on.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        answer = answerOf("thermodynamics", text(quiz, R.id.question));
        String wrong = wrongChoice(quiz, answer);
        Ui.tap(screen, wrong);
        assertEquals(RED, color(quiz, wrong));
        assertEquals(GREEN, color(quiz, answer));
        assertEquals("1", text(quiz, R.id.score));
        Ui.tap(screen, "NEXT QUESTION");

        // 3: skipped; question 2's timer, due now, no longer shows the button early
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // That makes 10 + 6 = 16 seconds since question 2 opened but only 6 since question 3 did;
        // after 9 more, question 3 has had its own 15.
        assertEquals(View.INVISIBLE, skip.getVisibility());
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        answer = answerOf("thermodynamics", text(quiz, R.id.question));
        Ui.tap(screen, "SKIP");
        // Skipping reveals the answer and colours it green but leaves the score unchanged, and it
        // counts as a skip.
        assertEquals(answer, text(quiz, R.id.textViewAnswer));
        assertEquals(GREEN, color(quiz, answer));
        Ui.tap(screen, "NEXT QUESTION");

        // 4: right, the last
        assertEquals("4/4", text(quiz, R.id.question_count));
        Ui.tap(screen, answerOf("thermodynamics", text(quiz, R.id.question)));
        Ui.tap(screen, "FINISH");

        // 2 right of 3 answered
        float accuracy = 2f / 3f * 100;
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        // The same accuracy is saved under accuracy in MyPrefs, and the results screen shows the
        // float as Java prints it.
        assertEquals(accuracy, context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getFloat("accuracy", 0), 0);
        View shown = Robolectric.buildActivity(ResultsActivity.class, results).setup().get().getWindow().getDecorView();
        for (String line : new String[] {"Thermodynamics", "Score: 2", "Questions: 4", "Skipped: 1", "Accuracy: " + accuracy}) {
            assertTrue(line, Ui.find(shown, line) != null);
        }

        // Agreeing first stops the consent screen from opening; row 1 is Thermodynamics, now 2/4
        // with the partial-score star.
        Ui.agreePrivacy(context);
        ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lvCustomList);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(Ui.find(row, "Score: 2/4") != null && Ui.find(row, "Accuracy: " + accuracy) != null);
        assertEquals(R.drawable.star, shadowOf(((ImageView) row.findViewById(R.id.statusImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void allSkippedSavesZeroAccuracy() {
        // With nothing answered the divisor is zero, yet accuracy is saved as 0 rather than NaN
        // and the topic still becomes COMPLETED.
        QuizMasterActivity quiz = quiz("fluidmechanics", "Fluid Mechanics");
        // Each pass waits 15 seconds for the skip button, skips, then moves on, and the fourth
        // pass ends with FINISH.
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            Ui.tap(quiz.getWindow().getDecorView(), "SKIP");
            Ui.tap(quiz.getWindow().getDecorView(), i < 3 ? "NEXT QUESTION" : "FINISH");
        }
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(4, results.getIntExtra("skip", 0));
        assertEquals(0f, results.getFloatExtra("accuracy", -1), 0);
        DBHelper db = new DBHelper(context, "mechanicalquizv2.sqlite3");
        // Index 2 of the challenge list is fluidmechanics.
        assertEquals("COMPLETED", db.getQuizChallengeList().get(2).getStatus());
        db.close();
    }

    @Test
    public void favouriteIsSavedAndPlayedFromFavorites() {
        QuizMasterActivity quiz = quiz("fluidmechanics", "Fluid Mechanics");
        String question = text(quiz, R.id.question);
        // Favorite stores the shown question, which then forms a one-question favorites quiz.
        Ui.tap(quiz.getWindow().getDecorView(), "Favorite");
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());

        QuizMasterActivity favorites = quiz("favorites", "Favorites");
        assertEquals("1/1", text(favorites, R.id.question_count));
        assertEquals(question, text(favorites, R.id.question));
        Ui.tap(favorites.getWindow().getDecorView(), answerOf("fluidmechanics", question));
        // On the only question, answering turns the skip button into FINISH.
        assertEquals("FINISH", text(favorites, R.id.skip));
    }

    @Test
    public void menuAndBackLeaveOrStay() {
        QuizMasterActivity quiz = quiz("strengthofmaterials", "Strength of Materials");
        String question = text(quiz, R.id.question);
        // The app's own home item starts MainActivity with CLEAR_TOP, while report passes the
        // shown question, its table and its answer to ReportMistakeActivity.
        shadowOf(quiz).clickMenuItem(R.id.home);
        Intent home = shadowOf(quiz).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        shadowOf(quiz).clickMenuItem(R.id.report);
        Intent report = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ReportMistakeActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(question, report.getStringExtra("question"));
        assertEquals("strengthofmaterials", report.getStringExtra("table"));
        assertEquals(answerOf("strengthofmaterials", question), report.getStringExtra("answer"));

        // Back asks first; No keeps the quiz running and Yes finishes it.
        quiz.onBackPressed();
        assertEquals("Are you sure to exit the current quiz", Ui.message(Ui.dialog()));
        Ui.press("No");
        assertTrue(!quiz.isFinishing());
        quiz.onBackPressed();
        Ui.press("Yes");
        assertTrue(quiz.isFinishing());

        QuizMasterActivity up = quiz("strengthofmaterials", "Strength of Materials");
        // android.R.id.home is the action bar's up button, a different id from the app's
        // R.id.home; it and the question panel item both finish the quiz.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        QuizMasterActivity panel = quiz("strengthofmaterials", "Strength of Materials");
        shadowOf(panel).clickMenuItem(R.id.questionpanel);
        assertTrue(panel.isFinishing());
    }

    @Test
    public void adsReportNoFillSoTheNoAdPathsRun() throws ReflectiveOperationException {
        // No ad is served in the test, so two interstitial loads log a failure under the
        // ContentValues tag.
        QuizMasterActivity quiz = quiz("fluidmechanics", "Fluid Mechanics");
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ContentValues")) {
            errors += item.type == Log.ERROR && item.msg.startsWith("Interstitial ad failed to load") ? 1 : 0;
        }
        assertEquals(2, errors);
        // With no ad loaded, the end-of-quiz call goes straight to the results.
        quiz.displayNextLevelInterstitial();
        assertEquals(ResultsActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // an end-of-quiz ad that was shown opens the results once the user closes it
        InterstitialAd ad = (InterstitialAd) field(quiz, QuizMasterActivity.class, "fbinterstitialAd2");
        ((InterstitialAdListener) field(ad, InterstitialAd.class, "listener")).onInterstitialDismissed(ad);
        assertEquals(ResultsActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // With no back ad loaded, this finishes the quiz at once.
        quiz.displayBackInterstitial();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void databaseCallsWorkOnTheShippedSchema() {
        // Works on the bundled database: getQuestionSet(1, 1, table) returns four questions here,
        // and the challenge list has four rows.
        DBHelper db = new DBHelper(context, "mechanicalquizv2.sqlite3");
        List<Question> questions = db.getQuestionSet(1, 1, "strengthofmaterials");
        assertEquals(4, questions.size());
        Question first = questions.get(0);
        assertTrue(first.getAnswer().equals(first.getOption1()) || first.getAnswer().equals(first.getOption2())
                || first.getAnswer().equals(first.getOption3()) || first.getAnswer().equals(first.getOption4()));
        assertEquals(4, db.getQuizChallengeList().size());

        // updateLevelInformation stores the given correct count and accuracy as passed and marks
        // the row COMPLETED.
        db.updateLevelInformation("strengthofmaterials", 3, 75f);
        QuizChallengeList row = db.getQuizChallengeList().get(1);
        assertEquals("COMPLETED", row.getStatus());
        assertEquals(3, row.getCorrectanswer());
        assertEquals(75f, row.getAccuracy(), 0);

        // Adding two favourites and deleting the first leaves one, matched by question text.
        db.setFavoriteList(first);
        db.setFavoriteList(questions.get(1));
        db.deleteFromFavoriteList(first);
        List<Question> favorites = db.getQuestionSet(1, 1, "favorites");
        assertEquals(1, favorites.size());
        assertEquals(questions.get(1).getQuestion(), favorites.get(0).getQuestion());

        // updateQBTable writes the page number into questionbanklist and returns true; createTable
        // adds a table named level1 to sqlite_master.
        assertTrue(db.updateQBTable("strengthofmaterials", 7));
        assertEquals(7, count(db, "SELECT pageno FROM questionbanklist WHERE tablename = 'strengthofmaterials'"));
        assertTrue(db.createTable("level1"));
        assertEquals(1, count(db, "SELECT count(*) FROM sqlite_master WHERE name = 'level1'"));
        db.close();
    }

    /**
     * Reads a private field declared on type itself, not on a superclass, so type must be the
     * class that declares name.
     */
    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static int count(DBHelper db, String sql) {
        // Returns the first column of the first row as an int, so the query must return at least
        // one row.
        Cursor cursor = db.getDb().rawQuery(sql, null);
        cursor.moveToFirst();
        return cursor.getInt(0);
    }
}
