/*
 * Runs the home screen: a navigation drawer plus a list of quiz topics read from the bundled
 * database, with ad placeholder rows mixed in, where tapping a row opens QuizMasterActivity. On
 * create it sends the user to PrivacyPolicyActivity until the isAgreePrivacy flag is set in the
 * MyPrefs preferences. Every onResume reloads the topics through DBHelper, converts them into
 * display rows and installs a fresh adapter. Leaving from the back button or the drawer goes
 * through a chain of AlertDialogs. Their listeners read and write the exitRemindLater flag in the
 * same preferences, which decides whether the feedback chain or a plain yes/no exit dialog comes
 * next time.
 */
package bratarex.mechanicalengineeringquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        AdapterView.OnItemClickListener {

    /**
     * Preference file name shared with PrivacyPolicyActivity; both must use the same name for the
     * consent flag written there to be read here.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Assigned only when an exit is requested, from onBackPressed or the drawer's exit item; the
     * dialog listeners that edit preferences rely on that having happened first.
     */
    SharedPreferences sharedpreferences;
    /**
     * Holds the last value read from the exitRemindLater preference; true, which is also the
     * default when the key is absent, means the feedback dialogs are shown on exit.
     */
    public boolean exitRemindLater = true;

    private static final String DB_NAME = "mechanicalquizv2.sqlite3";

    private SQLiteDatabase database;

    private List<QuizChallengeList> questions = new ArrayList<QuizChallengeList>();
    /**
     * myTempList holds one display row per topic; myList is what the adapter shows: a leading row,
     * the topics and the ad rows.
     */
    ArrayList<QuizChallengeListData> myTempList = new ArrayList<QuizChallengeListData>();
    ArrayList<QuizChallengeListData> myList = new ArrayList<QuizChallengeListData>();
    ListView lvDetail;
    /**
     * A row counter i gets an ad slot whenever i % adPosition == 1; see the trace in onResume.
     */
    int adPosition = 8;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Matches the toolbar's drawer icon to whether the drawer is currently open or closed.
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Consent opens above this screen; PrivacyPolicyActivity returns here with CLEAR_TOP.
        if (!getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getBoolean("isAgreePrivacy", false)) {
            // The flag defaults to false when absent, so a fresh install lands on the policy
            // screen first.
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding here rather than in onCreate makes scores saved by a finished quiz show up
        // when the user returns.
        lvDetail = findViewById(R.id.lvCustomList);
        getQuestionListFromDb();
        // Must follow getQuestionListFromDb, because it converts the freshly loaded questions into
        // myTempList.
        getDataInList();
        // Cleared first so repeated resumes do not append duplicates; the row of view type 4 then
        // sits at index 0, ahead of every topic.
        myList.clear();
        final QuizChallengeListData quizChallengeListData = new QuizChallengeListData();
        quizChallengeListData.setView_type(4);
        myList.add(quizChallengeListData);
        // k walks the content items, i counts every row including ad slots
        int k=0;
        int i = 0;
        // Trace with adPosition 8 and three topics: i=0 adds topic 0, i=1 adds an ad, i=2 and i=3
        // add topics 1 and 2, then the loop ends, giving the first row, topic 0, ad, topic 1,
        // topic 2. Further ads fall at i=9, 17 and so on, after every seven topics; an empty topic
        // list leaves only the first row.
        while (k < myTempList.size()) {
            if (i % adPosition == 1) {


                final QuizChallengeListData quizChallengeListDataAd = new QuizChallengeListData();
                // View type 1 marks an ad slot for QuizChallengeBaseAdapter; topic rows get 0.
                quizChallengeListDataAd.setView_type(1);
                myList.add(quizChallengeListDataAd);
                } else {
                QuizChallengeListData quizChallengeListDataObj = myTempList.get(k++);
                quizChallengeListDataObj.setView_type(0);
                myList.add(quizChallengeListDataObj);

            }
            i++;
        }

         lvDetail.setAdapter(new QuizChallengeBaseAdapter(MainActivity.this, myList));

        lvDetail.setOnItemClickListener(MainActivity.this);
        lvDetail.invalidateViews();

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // position indexes myList directly, so it counts the leading row and the ad rows as well
        // as topics.
        final QuizChallengeListData quizChallenge = myList.get(position);
        // Starting new intent
        final Intent in = new Intent(this, QuizMasterActivity.class);

        // QuizMasterActivity receives the row's table name and title as extras.
        in.putExtra("tablename", quizChallenge.getTablename());
        in.putExtra("tableTitle", quizChallenge.getTitle());
        startActivity(in);

    }


    @Override
    public void onBackPressed() {
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The assignment stores the preference in the field, and the if branches on the stored
        // value.
        if (exitRemindLater = sharedpreferences.getBoolean("exitRemindLater", true)) {
            createNewExitDialog().show();
        } else {
            // Once a dislike or rating choice has cleared the flag, only the simple exit
            // confirmation appears.
            createDirectExitDialog().show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here.
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here but triggers nothing.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();

        if (id == R.id.nav_share) {
            onSharePressed();
        } else if (id == R.id.nav_privacy) {
            // Opens the privacy policy page in whatever app handles ACTION_VIEW for the link.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.quizmaker.example/privacy.php"));
            startActivity(i);
        } else if (id == R.id.nav_exit) {
            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            // Same branching as onBackPressed, so the drawer's exit item and the back button lead
            // to the same dialogs.
            if (exitRemindLater = sharedpreferences.getBoolean("exitRemindLater", true)) {
                createNewExitDialog().show();
            } else {
                createDirectExitDialog().show();
            }
        }

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes for every item, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void onSharePressed() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The store link is built from the package name, so it follows the installed application
        // ID.
        final String textToBeShared = "Hi, I am using The Mechanical Engineering MCQ Android app. Why don't you check it out on your android phone?  "
                + Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Mechanical Engineering MCQ- Android App");

        shareIntent.putExtra(Intent.EXTRA_TEXT, textToBeShared);

        // The chooser makes the user pick a sharing app each time.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it reports being connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void getDataInList() {
        myTempList.clear();
        for (int i = 0; i < questions.size(); i++) {
            QuizChallengeList quizChallengeListObj = questions.get(i);
            QuizChallengeListData quizChallengeListDataObj = new QuizChallengeListData();
            quizChallengeListDataObj.setTablename(quizChallengeListObj.getTablename());
            quizChallengeListDataObj.setTitle(quizChallengeListObj.getTopictitle());
            quizChallengeListDataObj.setField(quizChallengeListObj.getField());
            // For example, 7 correct out of 10 gives "Score: 7/10", and an accuracy of 70.0 gives
            // "Accuracy: 70.0".
            quizChallengeListDataObj.setDescription("Score: " + quizChallengeListObj.getCorrectanswer() + "/" + quizChallengeListObj.getTotalquestions());
            quizChallengeListDataObj.setAccuracy("Accuracy: " + quizChallengeListObj.getAccuracy());
            quizChallengeListDataObj.setImagename(quizChallengeListObj.getImagename());
            // Status checks ignore case and run in order; any other status, such as COMPLETED,
            // falls to the score test, where 10/10 gets star_green and 7/10 gets star.
            if (quizChallengeListObj.getStatus().equalsIgnoreCase("CAREER")) {
                quizChallengeListDataObj.setStatusImagename("career");
            } else if (quizChallengeListObj.getStatus().equalsIgnoreCase("FAVORITES")) {
                quizChallengeListDataObj.setStatusImagename("favorites");
            } else if (quizChallengeListObj.getStatus().equalsIgnoreCase("NOTATTEMPTED")) {
                quizChallengeListDataObj.setStatusImagename("star_grey");
            } else if(quizChallengeListObj.getTotalquestions() == quizChallengeListObj.getCorrectanswer()) {
                quizChallengeListDataObj.setStatusImagename("star_green");
            } else {
                quizChallengeListDataObj.setStatusImagename("star");
            }
            myTempList.add(quizChallengeListDataObj);
        }
    }
    public void getQuestionListFromDb() throws Error {
        // A new helper on each call; its constructor already opens the database, copying it first
        // if needed, so openDataBase just returns the cached handle.
        DBHelper dbmanager = new DBHelper(this, DB_NAME);
        database = dbmanager.openDataBase();
        questions = dbmanager.getQuizChallengeList();
        // The list is fully read into objects before close, so the rows built from it do not need
        // the handle.
        dbmanager.close();
    }

    public Dialog createNewExitDialog() {

        // Exit chain step one: "Yes,Sure" leads to the rating dialog, "Not really" to the dislike
        // path.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Just a few seconds....")
                .setMessage("Did the application meet your expectations.......")
                .setPositiveButton("Yes,Sure", createAskRatingAnswerListener()) //Required to create button for the dialog
                .setNegativeButton("Not really", createDislikeAnswerListener())
                .create();
        return dialog;
    }

    private OnClickListener createAskRateAndExitAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Reached from the 5-star and 4-star buttons.
                createExitPositiveDialog().show();
            }
        };
    }

    private OnClickListener createAskRatingAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                createNewExitSecondDialog().show();
            }
        };
    }

    public Dialog createNewExitSecondDialog() {
        // 5 or 4 stars lead to the rate-and-exit prompt; 3 or below leads to the dislike path.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Feedback....")
                .setMessage("How would you rate this application.....")
                .setPositiveButton("5 Star", createAskRateAndExitAnswerListener()) //Required to create button for the dialog
                .setNeutralButton("4 Star", createAskRateAndExitAnswerListener())
                .setNegativeButton("3 or below", createDislikeAnswerListener())
                .create();
        return dialog;
    }

    private OnClickListener createDislikeAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // A dislike turns the feedback chain off for later exits before the farewell
                // dialog is shown.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("exitRemindLater", false);
                editor.commit();
                createExitNegativeDialog().show();
            }
        };
    }

    private Dialog createExitPositiveDialog() {
        // "Yes,Sure" and "Never ask" clear exitRemindLater; "Not Now" sets it to true, so the
        // chain comes back on the next exit.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Rate and Exit")
                .setMessage("Your support is our inspiration. Would you like to help us by giving 5 star rating..")
                .setPositiveButton("Yes,Sure", createRateNowAnswerListener()) //Required to create button for the dialog
                .setNeutralButton("Never ask", createNeverAskAnswerListener())
                .setNegativeButton("Not Now", createNotNowAnswerListener())
                .create();
        return dialog;
    }

    private OnClickListener createRateNowAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("exitRemindLater", false);
                editor.commit();
                // rateMe opens the store page; this activity stays in place underneath.
                rateMe();
            }
        };
    }

    private OnClickListener createNeverAskAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("exitRemindLater", false);
                editor.commit();
                // "Exit" here means launching the home screen; this activity is not finished and
                // stays in its task.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
    }

    private OnClickListener createNotNowAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("exitRemindLater", true);
                editor.commit();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
    }

    private Dialog createExitNegativeDialog() {

        // Only a negative button is offered, so the choices are to leave or to dismiss the dialog.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Exit....")
                .setMessage("We will try to improve the features in the upcoming versions. Please keep this application and check for updates. You may like the new version. Please share your suggestions with us. Mail Id: support@quizmaker.example")
                .setNegativeButton("Exit Now", createExitNowAnswerListener())
                .create();
        return dialog;
    }

    private OnClickListener createRateAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                rateMe();
            }

        };
    }

    private OnClickListener createExitNowAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
    }

    public Dialog createDirectExitDialog() {

        // Used once exitRemindLater is false; "No" has an empty listener, so pressing it only
        // dismisses the dialog.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Exit....")
                .setMessage("Are you sure to exit.......")
                .setPositiveButton("Yes", createExitYesAnswerListener()) //Required to create button for the dialog
                .setNegativeButton("No", createExitNoAnswerListener())
                .create();
        return dialog;
    }

    private OnClickListener createExitYesAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
    }

    private OnClickListener createExitNoAnswerListener() {
        return new OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        };
    }

    public void rateMe() {
        try {
            // Tries the market scheme first; if no installed app handles it, the
            // ActivityNotFoundException path opens the web page for the same listing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    public void privacyPolicyClick(View view) {
        // Opens the same privacy page as the drawer's privacy item.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.quizmaker.example/privacy.php"));
        startActivity(i);
    }
}
