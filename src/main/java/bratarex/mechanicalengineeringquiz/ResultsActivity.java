/*
 * Reads the finished quiz's title, score, question count, skip count and accuracy from the
 * launching intent's extras and writes each into its own TextView.
 */
package bratarex.mechanicalengineeringquiz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the totals that QuizMasterActivity.goResultActivity passes at the end of a quiz.
 */
public class ResultsActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        // Missing int extras read as 0 and a missing float as 0.0; accuracy prints in Java's float
        // text form, so two right out of three answered shows many decimals, not a rounded figure.
        final Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.score)).setText("Score: " + extras.getInt("score"));
        ((TextView) findViewById(R.id.questions)).setText("Questions: " + extras.getInt("questions"));
        ((TextView) findViewById(R.id.skip)).setText("Skipped: " + extras.getInt("skip"));
        ((TextView) findViewById(R.id.accuracy)).setText("Accuracy: " + extras.getFloat("accuracy"));
    }
}
