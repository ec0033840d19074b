/*
 * Shows the question and answer passed in from the quiz screen, collects a name and comments, and
 * posts them with the table name and app label to a remote script. A submission starts only when a
 * connected network exists; otherwise a dialog is shown. SubmitMistakeReport shows a
 * non-cancelable progress dialog, posts through JSONParser off the UI thread, and reads the
 * reply's success field. Afterwards it either shows a failure toast or a success dialog whose
 * button finishes the activity.
 */
package bratarex.mechanicalengineeringquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportMistakeActivity extends Activity {

	/**
	 * question, answer and table come from the intent; name and comments are read on submit. The
	 * background task reads all five as request parameters.
	 */
	String question, answer, table, name, comments;
	ArrayList<HashMap<String, String>> productsList;

	// url to submit a mistake report
	private static String url_submitmistake ="http://www.quizsite.example/android/submit_app_mistake.php";

	// JSON Node names
	private static final String TAG_SUCCESS = "success";

	// Progress Dialog
	private ProgressDialog pDialog;

	// JSON parser class
	JSONParser jParser = new JSONParser();

	// products JSONArray
	JSONArray products = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_mistake);
		// The keys match the extras QuizMasterActivity puts; if no extras arrive, both labels are
		// given null text.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.question = extras.getString("question");
			this.answer = extras.getString("answer");
			this.table = extras.getString("table");

		}
		TextView textViewQuestion = findViewById(R.id.lblqn);
		TextView textViewAnswer = findViewById(R.id.lblans);
		textViewQuestion.setText(question);
		textViewAnswer.setText(answer);

	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) (getSystemService(Context.CONNECTIVITY_SERVICE));

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		return (networkInfo != null && networkInfo.isConnected());
	}

	private Dialog createSuccessDialog() {
		return new AlertDialog.Builder(this)
				.setTitle("Report Mistake")
				.setMessage("Your feedback submitted successfully")
				.setPositiveButton("Go Back",
						createSuccessPositiveAnswerListener()).create();
	}

	
	private DialogInterface.OnClickListener createSuccessPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		};
	}
	/**
	 * Both text fields are read into the activity's fields before the task starts, because
	 * doInBackground posts those values.
	 */
	public void onSubmitPressed(View view) {
		EditText editTextName = findViewById(R.id.name);
		name = editTextName.getText().toString();
		EditText editTextComments = findViewById(R.id.comments);
		comments = editTextComments.getText().toString();
		if (isNetworkAvailable()) {
			new SubmitMistakeReport().execute();
		} else {
			Dialog dialog = createConnectivityDialog();
			dialog.show();

		}
	
	}

	private Dialog createConnectivityDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.connectivity_dialog_header))
				.setMessage(getString(R.string.connectivity_dialog_text))
				.setNegativeButton(
						getString(R.string.connectivity_negative_ans),
						createConnectivityPositiveAnswerListener()).create();
	}

	/**
	 * An empty listener, so the button only dismisses the dialog and the user stays on the form.
	 */
	private DialogInterface.OnClickListener createConnectivityPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}
	
	/**
	 * This takes a View, so it overloads rather than overrides Activity.onBackPressed; it serves
	 * as a layout click handler, and the system back key keeps its default behaviour.
	 */
	public void onBackPressed(View view){
		finish();
	}

	/**
	 * Background Async Task that submits the mistake report by making an HTTP Request
	 * */
	class SubmitMistakeReport extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the field so onPostExecute can dismiss it; non-cancelable so the back key
			// cannot close it while the request runs.
			pDialog = new ProgressDialog(ReportMistakeActivity.this);
			pDialog.setMessage("submitting feedback. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * posting the report to the url
		 * */
		protected String doInBackground(String... args) {
			
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("question", question));
			params.add(new BasicNameValuePair("answer", answer));
			params.add(new BasicNameValuePair("table", table));
			params.add(new BasicNameValuePair("comments", comments));
			params.add(new BasicNameValuePair("application", "Mechanical Quiz"));

			// getting JSON Object
			JSONObject json = jParser.makeHttpRequest(url_submitmistake,
					"POST", params);

			// check log cat for response
			Log.d("All Products: ", json.toString());

			// check for success tag
			try {
				// Only a reply with success 1 counts as submitted. Any other value, or a missing
				// key, returns null, and onPostExecute then says the feedback was not submitted.
				if (json.getInt(TAG_SUCCESS) == 1)
					return TAG_SUCCESS;
			} catch (JSONException e) {
				// A reply without a numeric success field ends here and falls through to null.
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String result) {
			// dismiss the dialog after submitting the report
			pDialog.dismiss();
			if (result == null) {
				Toast.makeText(ReportMistakeActivity.this, "Feedback not submitted. Please try again.", Toast.LENGTH_LONG).show();
				return;
			}
			// onPostExecute already runs on the UI thread, so runOnUiThread runs this at once.
			runOnUiThread(new Runnable() {
				public void run() {
					Dialog dialog = createSuccessDialog();
					dialog.show();
				}
			});

		}

	}
}
