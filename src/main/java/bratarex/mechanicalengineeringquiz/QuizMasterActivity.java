/*
 * Runs one quiz round over the questions of a single table in a bundled SQLite database, with the
 * table name and title taken from the launching intent. onCreate binds the views, starts loading
 * two interstitial ads, then calls updateNextLevel, which resets the counters, loads the set and
 * shows the first question through setQuestions. Answering or skipping reveals the answer and
 * relabels the skip button, whose label then decides what the next press does. Pressing it again
 * advances index, and after the last question accuracy is saved to preferences and the database
 * before the results screen opens, possibly behind the second ad. The handlers share index, score,
 * skipCount, currentQ and questions, and they assume currentQ is set before any button is pressed.
 */
package bratarex.mechanicalengineeringquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

public class QuizMasterActivity extends Activity {

	private static final String TAG = "ContentValues";

	private static final String DB_NAME = "mechanicalquizv2.sqlite3";
	private SQLiteDatabase database;
	private Question currentQ;
	/**
	 * Replaced as a whole by getQuestionSetFromDb; index always points into this list while a
	 * question is on screen.
	 */
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Zero-based position of currentQ in questions; only skipNextClick advances it and only
	 * updateNextLevel resets it.
	 */
	int index = 0;
	Button buttonQn, button1, button2, button3, button4, reportButton,
			skipButton;
	boolean toggleAd = true;
	boolean bToggleAd = true;
	int mode = 0;
	boolean adRequest = false;
	MenuItem selectedItem;
	String level = "BE";
	/**
	 * Counts correct choices in the current round; skipped questions never add to it.
	 */
	int score = 0;
	String currentLevel = "MECHANICAL QUIZ";
	float accuracy = 0;
	/**
	 * Counts questions revealed through SKIP; updateInformation subtracts it from the question
	 * count to get the number answered.
	 */
	int skipCount = 0;
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	private String tablename;
	String tableTitle;
	ScrollView mScrollView;

	private InterstitialAd fbinterstitialAd, fbinterstitialAd2;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_master);

		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		Bundle extras = getIntent().getExtras();
		// Used only when the intent has no extras at all; if extras exist but lack the key,
		// getString gives null instead.
		tablename = "banking";
		if (extras != null) {
			tablename = extras.getString("tablename");
			tableTitle = extras.getString("tableTitle");

		}

		buttonQn = findViewById(R.id.question);
		button1 = findViewById(R.id.choice1);
		button2 = findViewById(R.id.choice2);
		button3 = findViewById(R.id.choice3);
		button4 = findViewById(R.id.choice4);
		reportButton = findViewById(R.id.report);
		skipButton = findViewById(R.id.skip);
		// The ad SDK is initialized before either interstitial is built and starts loading, so
		// both loads can finish while the first question is on screen.
		AudienceNetworkAds.initialize(this);

		loadInterstitialAdHQ();
		loadInterstitialAdLQ();

		// Must run after the buttons are bound, because setQuestions writes into them.
		updateNextLevel();

	}

	/**
	 * Resets every view to its unanswered state for currentQ: hides the answer, explanation,
	 * report and skip controls, restores default button backgrounds, re-enables the four choices,
	 * scrolls to the top and fills in the texts. The counter shows index + 1, so the first of 20
	 * questions reads 1/20. It needs a non-null currentQ.
	 */
	private void setQuestions() {

		TextView textViewCount = findViewById(R.id.question_count);
		textViewCount.setText((index + 1) + "/" + questions.size());
		// set the text for textView
		String question = currentQ.getQuestion();
		TextView tvqn = findViewById(R.id.question);
		tvqn.setText(question);
		TextView tvQa = findViewById(R.id.textViewAnswerTitle);
		tvQa.setVisibility(View.INVISIBLE);
		TextView tvQa1 = findViewById(R.id.textViewAnswer);
		tvQa1.setText("");
		tvQa1.setVisibility(View.INVISIBLE);
		TextView tvQe1 = findViewById(R.id.textViewExplanation);
		tvQe1.setText("");
		tvQe1.setVisibility(View.INVISIBLE);

		buttonQn.setBackgroundResource(android.R.drawable.btn_default);
		button1.setBackgroundResource(android.R.drawable.btn_default);
		button2.setBackgroundResource(android.R.drawable.btn_default);
		button3.setBackgroundResource(android.R.drawable.btn_default);
		button4.setBackgroundResource(android.R.drawable.btn_default);
		button1.setEnabled(true);
		button2.setEnabled(true);
		button3.setEnabled(true);
		button4.setEnabled(true);

		reportButton.setVisibility(View.INVISIBLE);
		((ScrollView) findViewById(R.id.scrollView)).scrollTo(0, 0);
		// Hidden so a question cannot be skipped straight away. Each call posts its own timer and
		// removes the earlier question's, which would show the button too soon.
		skipButton.setVisibility(View.INVISIBLE);

		// the skip button becomes visible again once this delay has passed
		final ProgressDialog progress = new ProgressDialog(this);
		handler.removeCallbacksAndMessages(null);
		Runnable run = new Runnable() {

			@Override
			public void run() {
				// The dialog is never shown; cancelling it only fires the listener below, which
				// brings back the skip button.
				progress.cancel();
			}
		};
		// 15000 ms, so the skip button reappears 15 seconds after the question is shown unless a
		// newer question clears this runnable first.
		handler.postDelayed(run, 15000);

		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				skipButton.setVisibility(View.VISIBLE);
			}
		});

		TextView textViewChoice1 = findViewById(R.id.choice1);
		textViewChoice1.setText(currentQ.getOption1());

		TextView textViewChoice2 = findViewById(R.id.choice2);
		textViewChoice2.setText(currentQ.getOption2());

		TextView textViewChoice3 = findViewById(R.id.choice3);
		textViewChoice3.setText(currentQ.getOption3());

		TextView textViewChoice4 = findViewById(R.id.choice4);
		textViewChoice4.setText(currentQ.getOption4());

		Animation slideAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide);
		tvqn.startAnimation(slideAnimation);

		Animation fadeInAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade);

		// One Animation instance drives all four choices, so they fade in together.
		textViewChoice1.startAnimation(fadeInAnimation);
		textViewChoice2.startAnimation(fadeInAnimation);
		textViewChoice3.startAnimation(fadeInAnimation);
		textViewChoice4.startAnimation(fadeInAnimation);

	}

	/**
	 * Returns the question at index, or null with a toast when the set is empty. Callers check
	 * index < size before calling, because get would throw past the end.
	 */
	public Question getNextQuestion() {
		Question q = null;
		if (questions.size() > 0) {
			q = questions.get(index);
		} else
			Toast.makeText(this, "No items present", Toast.LENGTH_LONG)
					.show();
		return q;
	}

	/**
	 * Opens the database, reads the question set for tablename and closes it again. Each helper
	 * below follows the same open, act, close pattern with a fresh DBHelper.
	 */
	public void getQuestionSetFromDb() throws Error {
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		questions = dbHelper.getQuestionSet(1, 1, tablename);
		dbHelper.close();
	}

	/**
	 * Writes the round's score and accuracy for tablename, so updateInformation has to run first.
	 */
	public void setLevelInformationDb() throws Error {
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		dbHelper.updateLevelInformation(tablename, score, accuracy);
		dbHelper.close();
	}

	public void deleteFavoriteQuestionsDb() throws Error {
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		dbHelper.deleteFromFavoriteList(currentQ);
		dbHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_report, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();

		// android.R.id.home is the action bar's up button and only closes this screen. R.id.home
		// below is the app's own menu item, which reopens MainActivity with CLEAR_TOP.
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}

		if (itemId == R.id.home) {
			Intent homeIntent = new Intent(this, MainActivity.class);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			return true;
		}

		// Same report launch as reportMistakeClick; the extras keys must match what
		// ReportMistakeActivity reads.
		if (itemId == R.id.report) {
			Intent reportIntent = new Intent(this, ReportMistakeActivity.class);
			reportIntent.putExtra("table", tablename);
			reportIntent.putExtra("question", currentQ.getQuestion());
			reportIntent.putExtra("answer", currentQ.getAnswer());
			reportIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(reportIntent);
			return true;
		}

		// Shows the back ad or finishes, then still falls through to the superclass handler.
		if (itemId == R.id.questionpanel) {
			displayBackInterstitial();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The back key never exits directly; only the dialog's positive button leads to
		// displayBackInterstitial.
		Dialog dialog = createBackDialog();
		dialog.show();
	}

	private Dialog createBackDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.exit_dialog_header))
				.setMessage("Are you sure to exit the current quiz")
				.setPositiveButton(getString(R.string.positive_ans),
						createBackPositiveAnswerListener())
				.setNegativeButton(getString(R.string.negative_ans),
						createBackNegativeAnswerListener()).create();
	}

	private DialogInterface.OnClickListener createBackPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				displayBackInterstitial();
			}
		};
	}

	private DialogInterface.OnClickListener createBackNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}

	/**
	 * When the first ad is loaded it is shown, and its dismiss or click listener then calls
	 * goHome. Otherwise the screen finishes at once, so a failed ad load never blocks leaving.
	 */
	public void displayBackInterstitial() {
		if (fbinterstitialAd.isAdLoaded()) {
			fbinterstitialAd.show();
		} else {
			goHome();
		}
	}

	/**
	 * The results screen opens at once when no ad is loaded. When the ad is shown, its dismiss
	 * listener opens it once the ad is closed.
	 */
	public void displayNextLevelInterstitial() {
		if (fbinterstitialAd2.isAdLoaded()) {
			fbinterstitialAd2.show();
		} else {
			goResultActivity();
		}
	}

	/**
	 * Only finishes this activity, returning to whatever screen lies beneath it.
	 */
	public void goHome() {

		finish();
	}

	// Opens the mistake report screen for the current question
	public void reportMistakeClick(View view) {
		Intent reportIntent = new Intent(this, ReportMistakeActivity.class);
		reportIntent.putExtra("table", tablename);
		reportIntent.putExtra("question", currentQ.getQuestion());
		reportIntent.putExtra("answer", currentQ.getAnswer());
		reportIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(reportIntent);

	}

	// Adds the current question to the favorites
	public void favoriteClick(View view) {
		setFavoriteQuestionsDb();
	}

	public void setFavoriteQuestionsDb() throws Error {
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		dbHelper.setFavoriteList(currentQ);
		dbHelper.close();
	}

	// Handles a click on one of the answer choices
	public void choiceClick(View view) {
		// Disabling all four choices first stops a second click from adding to score for the same
		// question.
		button1.setEnabled(false);
		button2.setEnabled(false);
		button3.setEnabled(false);
		button4.setEnabled(false);
		Button button = findViewById(R.id.skip);

		// The label set here decides skipNextClick's branch: any label other than SKIP advances.
		// With 20 questions, index 19 gets FINISH and earlier ones get NEXT QUESTION.
		if (index == (questions.size() - 1))
			button.setText("FINISH");
		else
			button.setText("NEXT QUESTION");

		button.setVisibility(View.VISIBLE);
		reportButton.setVisibility(View.VISIBLE);
		toggleAd = (toggleAd) ? false : true;

		TextView tvqa = findViewById(R.id.textViewAnswerTitle);
		tvqa.setVisibility(View.VISIBLE);
		TextView tvqa1 = findViewById(R.id.textViewAnswer);
		tvqa1.setVisibility(View.VISIBLE);
		tvqa1.setText(currentQ.getAnswer());
		TextView tvqe1 = findViewById(R.id.textViewExplanation);
		tvqe1.setVisibility(View.VISIBLE);
		tvqe1.setText(currentQ.getExplanation());

		Button clickedButton = (Button) view;

		// Choice and answer are compared as text, ignoring case, so an answer stored as "torque"
		// still matches a button reading "Torque".
		if (clickedButton.getText().toString()
				.equalsIgnoreCase(currentQ.getAnswer())) {

			clickedButton.setBackgroundColor(Color.rgb(5, 155, 5));
			score++;
		} else {
			clickedButton.setBackgroundColor(Color.rgb(155, 5, 5));
		}

		// Marks the correct choice in green whichever one was clicked. Only the first button whose
		// text matches is coloured; if none matches, only the clicked button is coloured.
		if (currentQ.getAnswer().equalsIgnoreCase(button1.getText().toString()))
			button1.setBackgroundColor(Color.rgb(5, 155, 5));
		else if (currentQ.getAnswer().equalsIgnoreCase(
				button2.getText().toString()))
			button2.setBackgroundColor(Color.rgb(5, 155, 5));
		else if (currentQ.getAnswer().equalsIgnoreCase(
				button3.getText().toString()))
			button3.setBackgroundColor(Color.rgb(5, 155, 5));
		else if (currentQ.getAnswer().equalsIgnoreCase(
				button4.getText().toString()))
			button4.setBackgroundColor(Color.rgb(5, 155, 5));

		TextView scoreText = findViewById(R.id.score);
		scoreText.setText("" + score);

	}

	// Skips the current question, or moves on to the next one once answered
	public void skipNextClick(View view) {
		// Choices are disabled on both paths: on SKIP because the answer is about to be revealed,
		// and on advance because setQuestions re-enables them for the new question.
		button1.setEnabled(false);
		button2.setEnabled(false);
		button3.setEnabled(false);
		button4.setEnabled(false);
		Button button = (Button) view;
		// The label is SKIP only while the current question is unanswered. The answer is then
		// revealed as in choiceClick, but score is left unchanged and skipCount is raised.
		if (button.getText().toString().equalsIgnoreCase("SKIP")) {
			skipCount++;
			if (index == (questions.size() - 1))
				button.setText("FINISH");
			else
				button.setText("NEXT QUESTION");
			reportButton.setVisibility(View.VISIBLE);
			skipButton.setVisibility(View.VISIBLE);
			toggleAd = (toggleAd) ? false : true;

			TextView tvqa = findViewById(R.id.textViewAnswerTitle);
			tvqa.setVisibility(View.VISIBLE);
			TextView tvqa1 = findViewById(R.id.textViewAnswer);
			tvqa1.setVisibility(View.VISIBLE);
			tvqa1.setText(currentQ.getAnswer());
			TextView tvqe1 = findViewById(R.id.textViewExplanation);
			tvqe1.setVisibility(View.VISIBLE);
			tvqe1.setText(currentQ.getExplanation());

			if (currentQ.getAnswer().equalsIgnoreCase(
					button1.getText().toString()))
				button1.setBackgroundColor(Color.rgb(5, 155, 5));
			else if (currentQ.getAnswer().equalsIgnoreCase(
					button2.getText().toString()))
				button2.setBackgroundColor(Color.rgb(5, 155, 5));
			else if (currentQ.getAnswer().equalsIgnoreCase(
					button3.getText().toString()))
				button3.setBackgroundColor(Color.rgb(5, 155, 5));
			else if (currentQ.getAnswer().equalsIgnoreCase(
					button4.getText().toString()))
				button4.setBackgroundColor(Color.rgb(5, 155, 5));

			TextView scoreText = findViewById(R.id.score);
			scoreText.setText("" + score);

		} else {
			skipButton.setVisibility(View.VISIBLE);
			// Restores the SKIP label so the next question starts in its unanswered state.
			button.setText("SKIP");
			index++;
			// index now equals the size after the last question; with 20 questions, index 20 ends
			// the round.
			if (index >= questions.size()) {
				// Order matters: accuracy is computed first because the database write and the
				// results screen both read it.
				updateInformation();
				setLevelInformationDb();
				displayNextLevelInterstitial();
			} else {
				currentQ = getNextQuestion();
				if (currentQ != null) {
					setQuestions();
				}
			}
		}
	}

	/**
	 * Builds a round summary with score, question count and accuracy; its only button leads to
	 * displayBackInterstitial.
	 */
	public Dialog createCareerProgressLevelDialog() {
		return new AlertDialog.Builder(this)
				.setTitle("Mechanical Quiz")
				.setMessage(
						("Score:")
								+ score
								+ "/"
								+ questions.size()
								+ "\n"
								+ "Accuracy:"
								+ accuracy)
				.setNegativeButton("Select Level",
						createCareerNegativeAnswerListener())
				.setIcon(R.drawable.career).create();
	}

	private DialogInterface.OnClickListener createCareerEndPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				goHomeActivity();
			}
		};
	}

	public void goHomeActivity() {
		Intent finishIntent = new Intent(this, MainActivity.class);
		finishIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(finishIntent);
	}

	/**
	 * Passes the title, score, question count, skip count and accuracy to the results screen
	 * without finishing this one.
	 */
	public void goResultActivity() {
		Intent finishIntent = new Intent(this, ResultsActivity.class);
		finishIntent.putExtra("title", tableTitle);
		finishIntent.putExtra("score", score);
		finishIntent.putExtra("questions", questions.size());
		finishIntent.putExtra("skip", skipCount);
		finishIntent.putExtra("accuracy", accuracy);
		startActivity(finishIntent);
	}

	private DialogInterface.OnClickListener createCareerEndNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				finish();

			}
		};
	}

	private DialogInterface.OnClickListener createCareerPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				displayNextLevelInterstitial();

			}
		};
	}

	private DialogInterface.OnClickListener createCareerNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				displayBackInterstitial();

			}
		};
	}

	/**
	 * Accuracy is the percentage correct among answered questions. For example, 12 correct out of
	 * 20 with 4 skipped gives 12 / 16 * 100 = 75.0. If every question is skipped, none was
	 * answered and accuracy is 0: 0f / 0f would give NaN, which the level update's SQL can't store.
	 */
	public void updateInformation() {

		accuracy = ((float) score / ((float) (questions.size() - skipCount)))
				* 100;
		if (skipCount == questions.size()) {
			accuracy = 0;
		}

		// Also kept under "accuracy" in MyPrefs; apply writes it in the background without
		// blocking the UI thread.
		sharedpreferences.edit().putFloat("accuracy", accuracy).apply();
		Toast.makeText(this, "Updated Information", Toast.LENGTH_LONG).show();

	}

	/**
	 * Starts a fresh round: counters go back to zero before the set is reloaded, so the first
	 * question shows 1/N and a score of 0. An empty set leaves the question views untouched.
	 */
	public void updateNextLevel() {
		index = 0;

		score = 0;
		skipCount = 0;
		getQuestionSetFromDb();

		currentQ = getNextQuestion();
		if (currentQ != null) {

			setQuestions();
		}

		currentLevel = tablename.toUpperCase();
		TextView levelText = findViewById(R.id.level);
		levelText.setText(tableTitle.toUpperCase());
		TextView scoreText = findViewById(R.id.score);
		scoreText.setText("" + score);

	}

	/**
	 * Reports true only when an active network exists and is connected; a null NetworkInfo means
	 * there is no default network.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) (getSystemService(Context.CONNECTIVITY_SERVICE));

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		return (networkInfo != null && networkInfo.isConnected());
	}

	private DialogInterface.OnClickListener createConnectivityPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		};
	}

	private DialogInterface.OnClickListener createInsufficientBalanceNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}

	/**
	 * Builds the back-navigation interstitial, attaches its listener and starts loading. A load
	 * only marks the ad ready; it is shown later in displayBackInterstitial, which checks
	 * isAdLoaded.
	 */
	private void loadInterstitialAdHQ() {

		fbinterstitialAd = new InterstitialAd(this,
				"YOUR_HQ_PLACEMENT_ID");
		// Set listeners for the Interstitial Ad
		fbinterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Closing the ad completes the exit the user asked for.
				Log.e(TAG, "Interstitial ad dismissed.");
				goHome();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// A failed load is only logged; isAdLoaded then stays false and
				// displayBackInterstitial finishes directly.
				Log.e(TAG,
						"Interstitial ad failed to load: "
								+ adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

			}

			@Override
			public void onAdClicked(Ad ad) {

				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
				goHome();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});

		fbinterstitialAd.loadAd();
	}

	/**
	 * Like the first ad, except that dismissing it opens the results screen. A click still ends in
	 * goHome; the ad stays up until the user closes it, and that dismissal opens the results.
	 */
	private void loadInterstitialAdLQ() {

		fbinterstitialAd2 = new InterstitialAd(this,
				"YOUR_LQ_PLACEMENT_ID");
		// Set listeners for the Interstitial Ad
		fbinterstitialAd2.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.e(TAG, "Interstitial ad dismissed.");
				goResultActivity();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// On a failed load, displayNextLevelInterstitial finds no ad loaded and opens the
				// results screen directly.
				Log.e(TAG,
						"Interstitial ad failed to load: "
								+ adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

			}

			@Override
			public void onAdClicked(Ad ad) {

				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
				goHome();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});

		fbinterstitialAd2.loadAd();
	}

}
