/*
 * Shows the privacy policy and records the user's choice. Agreeing commits isAgreePrivacy to the
 * MyPrefs preferences that MainActivity checks on create. Exiting sends the user to the home
 * screen without saving, so this screen appears again the next time MainActivity is created.
 */
package bratarex.mechanicalengineeringquiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

public class PrivacyPolicyActivity extends Activity {


    public boolean isAgreePrivacy = false;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }


    public void buttonExitClicked(final View v) {
        final Intent finish = new Intent(Intent.ACTION_MAIN);
        finish.addCategory(Intent.CATEGORY_HOME);
        finish.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(finish);

    }

    public void buttonAgreeClicked(final View v) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("isAgreePrivacy", true);
        // commit writes synchronously, so the flag is stored before MainActivity is brought back.
        editor.commit();
        final Intent privacy = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task, this one
        // included.
        privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(privacy);

    }
}
