/*
 * Drives the mistake-report screen end to end under Robolectric. openReport answers a
 * thermodynamics question, taps Report Mistake, builds the report activity from the started intent
 * and fills in name and comments. One test starts the report server as a child JVM, points the
 * HTTP proxy properties at the port it prints, submits, polls for the success dialog and checks
 * the single logged line. The other clears the active network and expects the connectivity dialog.
 * stopServer runs after each test, clearing the proxy properties and ending the server process.
 */
package bratarex.mechanicalengineeringquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;

/** A mistake report typed on the screen reaches the report server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Process server;

    @After
    public void stopServer() {
        // Proxy settings are JVM-wide system properties, so leaving them set would route later
        // tests in the same JVM through this port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Stays null in the no-network test, which never starts a server.
        if (server != null) {
            server.destroy();
        }
    }

    /** Opens the report screen from a quiz's report button, as a person does. */
    private ReportMistakeActivity openReport() {
        Intent intent = new Intent(context, QuizMasterActivity.class)
                .putExtra("tablename", "thermodynamics").putExtra("tableTitle", "Thermodynamics");
        QuizMasterActivity quiz = Robolectric.buildActivity(QuizMasterActivity.class, intent).setup().get();
        // Answers with whatever text choice1 shows, before the Report Mistake button is tapped by
        // its label.
        Ui.tap(quiz.getWindow().getDecorView(), ((TextView) quiz.findViewById(R.id.choice1)).getText().toString());
        Ui.tap(quiz.getWindow().getDecorView(), "Report Mistake");
        // Robolectric records started activities without launching them, so the report screen is
        // built by hand from this intent and its extras.
        Intent report = shadowOf(quiz).getNextStartedActivity();
        ReportMistakeActivity screen = Robolectric.buildActivity(ReportMistakeActivity.class, report).setup().get();
        assertEquals(((TextView) quiz.findViewById(R.id.question)).getText().toString(),
                ((TextView) screen.findViewById(R.id.lblqn)).getText().toString());
        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        ((EditText) screen.findViewById(R.id.comments)).setText("Answer looks wrong");
        return screen;
    }

    @Test
    public void submittedReportReachesServer() throws Exception {
        File log = File.createTempFile("reports", ".txt");
        // Runs the server's source file on this test's own java. Port 0 lets it take a free port,
        // and merged stderr means the first line read below is its first output.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/report-server/ReportServer.java", "0", log.getPath()).redirectErrorStream(true).start();
        // Blocks until the server prints "Report server listening on N". The port is the text
        // after the last space, so "... on 51234" gives 51234.
        String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", ready.substring(ready.lastIndexOf(' ') + 1));

        ReportMistakeActivity screen = openReport();
        String answer = ((TextView) screen.findViewById(R.id.lblans)).getText().toString();
        Ui.tap(screen.getWindow().getDecorView(), "Submit");
        // Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so
        // posted results run, until the success dialog shows.
        for (int i = 0; i < 200 && !"Your feedback submitted successfully".equals(message()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Your feedback submitted successfully", message());

        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(1, lines.size());
        // The question is matched loosely with .+. The answer sits inside \Q...\E so regex
        // characters in it match literally. The fields follow the server's tab-separated order.
        assertTrue(lines.get(0), lines.get(0).matches("name=Asha\tquestion=.+\tanswer=\\Q" + answer
                + "\\E\ttable=thermodynamics\tcomments=Answer looks wrong\tapplication=Mechanical Quiz"));
        Ui.press("Go Back");
        assertTrue(screen.isFinishing());
    }

    /**
     * Null while no dialog has been shown.
     */
    private static String message() {
        return Ui.dialog() == null ? null : Ui.message(Ui.dialog());
    }

    @Test
    public void withoutNetworkTheConnectivityDialogShows() {
        ReportMistakeActivity screen = openReport();
        // Clearing the active network before Submit is what this test relies on to bring up the
        // connectivity dialog checked below.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View decor = screen.getWindow().getDecorView();
        Ui.tap(decor, "Submit");
        assertEquals(context.getString(R.string.connectivity_dialog_text), message());
        Ui.press("OK");
        Ui.tap(decor, "Back");
        assertTrue(screen.isFinishing());
    }
}
