/*
 * Walks the app as a launcher start would: it builds the launch activity, prints each visible
 * non-empty text, saves a PNG of the window, then builds whichever activity that one started, and
 * stops when none is started. Native graphics mode makes the drawn bitmaps hold real pixels.
 */
package bratarex.mechanicalengineeringquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher does (not part of the test run): mvn -B test -Dtest=Launch.
 * Prints the texts of each screen that opens and writes target/launch-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // n numbers the screenshots from 1; the loop stops at the first activity that starts
        // nothing.
        for (int n = 1; intent != null; n++) {
            // The started intent's component names the class to build, and asSubclass throws if
            // that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            View decor = activity.getWindow().getDecorView();
            System.out.println("== " + type.getSimpleName());
            print(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target directory must already exist, as FileOutputStream does not create it.
            try (FileOutputStream out = new FileOutputStream("target/launch-" + n + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Depth first, so texts print in layout order; a hidden or gone view skips its whole subtree,
     * and empty texts are left out.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
