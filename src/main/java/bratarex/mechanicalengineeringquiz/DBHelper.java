/*
 * Gives the app read-write access to a prebuilt SQLite quiz database that ships as an asset.
 * Constructing a DBHelper calls openDataBase at once, which copies the asset when no openable file
 * exists at DB_PATH + DB_NAME and then opens that file. Every query and update method works on the
 * single database field that openDataBase fills, so the constructor must finish first. close
 * releases both that handle and the one SQLiteOpenHelper keeps. Rows become Question and
 * QuizChallengeList objects by column position, not by column name.
 */
package bratarex.mechanicalengineeringquiz;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    public final Context context;
    /**
     * Static, so each new DBHelper overwrites this and DB_NAME for all instances; every file path
     * below is DB_PATH followed directly by DB_NAME.
     */
    public static String DB_PATH;

    public static String DB_NAME;

    /**
     * Stays null until openDataBase succeeds; after that the same handle is reused instead of
     * reopened.
     */
    public SQLiteDatabase database;

    public SQLiteDatabase getDb() {
        return database;
    }

    public DBHelper(final Context context, final String DATABASE_NAME) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
        DB_PATH = context.getApplicationInfo().dataDir + "/databases";
        DB_NAME = DATABASE_NAME;
        openDataBase();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */
    public void createDataBase() {
        if (!checkDataBase()) {
            // Asks SQLiteOpenHelper to create or open its own database before the asset bytes are
            // copied.
            this.getReadableDatabase();

            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(getClass().toString(), "Copying error");
                // The IOException becomes an unchecked Error, so a failed copy aborts the caller
                // instead of leaving a half-ready helper.
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(getClass().toString(), "Database already exists");
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDb = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // Existence is tested by actually opening the file read-write: a missing or unreadable
            // file throws, is logged, and leaves checkDb null, which yields false.
            checkDb = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLException e) {
            Log.e(getClass().toString(), "Error while checking db");
        }
        if (checkDb != null) {
            checkDb.close();
        }
        return checkDb != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transfering bytestream.
     */
    private void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read, e.g. a 2500-byte asset is written as 1024, 1024 and 452.
        while ((length = myInput.read(buffer)) > 0)
            myOutput.write(buffer, 0, length);
        //Close the streams
        myOutput.close();
        myInput.close();
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        final String myPath = DB_PATH + DB_NAME;
        //if the database does not exist, copy it from the assets.
        if (database == null) {
            // Runs only on the first call; later calls return the cached handle without touching
            // the file.
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            // Closes the handle from openDataBase; super.close then closes any database
            // SQLiteOpenHelper opened itself, such as the one from getReadableDatabase.
            database.close();
        }
        super.close();
    }

    /**
     * The schema comes from the copied asset, so nothing is built here.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    public List<Question> getQuestionSet(final int rating, final int level, final String tableName) {
        final List<Question> questionList = new ArrayList<>();
        // ORDER BY RANDOM() gives a new order on each call; the table name goes into the SQL text
        // because table names cannot be bound as parameters.
        final Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " ORDER BY RANDOM()", null);
        while (cursor.moveToNext()) {
            Log.d("QUESTION", "Question Found in DB: " + cursor.getString(1));
            final Question questionObj = new Question();
            // Columns 1 to 7 are read by position as question, answer, four options and
            // explanation; column 0 is skipped, so the table must keep this column order.
            questionObj.setQuestion(cursor.getString(1));
            questionObj.setAnswer(cursor.getString(2));
            questionObj.setOption1(cursor.getString(3));
            questionObj.setOption2(cursor.getString(4));
            questionObj.setOption3(cursor.getString(5));
            questionObj.setOption4(cursor.getString(6));
            questionObj.setExplanation(cursor.getString(7));
            questionObj.setRating(rating);
            questionList.add(questionObj);

        }
        cursor.close();
        return questionList;
    }

    public boolean updateQBTable(final String tableName, final int pageNo) {
        final String sql = "UPDATE questionbanklist SET pageno=" + pageNo + " WHERE  tablename= ?";
        // Only the table name is bound; pageNo is written into the SQL as a number, and the result
        // is true whenever execSQL does not throw.
        database.execSQL(sql, new Object[]{tableName});
        return true;
    }


    public boolean createTable(final String levelName) {
        boolean created = false;
        // Any Throwable from the CREATE is swallowed and leaves created false, and endTransaction
        // then rolls back; a successful statement commits because setTransactionSuccessful ran
        // first, and an existing table also gives true because of if not exists.
        database.beginTransaction();
        try {
            final String sql = "create table if not exists " + levelName + " (id INT PRIMARY KEY NOT NULL,pageno INT,type  TEXT,text  TEXT)";
            database.execSQL(sql);
            database.setTransactionSuccessful();
            created = true;
        } catch (final Throwable t) {
        }
        database.endTransaction();

        return created;
    }


    public void setFavoriteList(final Question dataModal) {
        final String sql = "INSERT INTO favorites(question,answer,choice1,choice2,choice3,choice4,explanation) values(?,?,?,?,?,?,?)";
        database.execSQL(sql, new Object[]{dataModal.getQuestion(), dataModal.getAnswer(), dataModal.getOption1(), dataModal.getOption2(), dataModal.getOption3(), dataModal.getOption4(), dataModal.getExplanation()});
        Toast.makeText(context, "Saved Successfully", Toast.LENGTH_LONG).show();
    }


    public void deleteFromFavoriteList(final Question dataModal) {
        final String sql = "delete from favorites where question = ?";
        // Removes every favorites row whose question text matches, so duplicates saved earlier go
        // together.
        database.execSQL(sql, new Object[]{dataModal.getQuestion()});
        Toast.makeText(context, "Question Deleted", Toast.LENGTH_LONG).show();
    }

    public List<QuizChallengeList> getQuizChallengeList() {
        final List<QuizChallengeList> questionListGroup = new ArrayList<>();
        final Cursor cursor = database.rawQuery("SELECT * FROM quizchallengelist", null);
        while (cursor.moveToNext()) {
            final QuizChallengeList questionObj = new QuizChallengeList();
            // Same positional mapping as getQuestionSet: column 0 is skipped, and columns 1 to 8
            // fill tablename, title, level, field, status, total questions, correct answers and
            // accuracy.
            questionObj.setTablename(cursor.getString(1));
            questionObj.setTopictitle(cursor.getString(2));
            questionObj.setLevel(cursor.getString(3));
            questionObj.setField(cursor.getString(4));
            questionObj.setStatus(cursor.getString(5));
            questionObj.setTotalquestions(cursor.getInt(6));
            questionObj.setCorrectanswer(cursor.getInt(7));
            questionObj.setAccuracy(cursor.getFloat(8));
            questionListGroup.add(questionObj);

        }
        cursor.close();
        return questionListGroup;
    }

    public void updateLevelInformation(final String levelId, final int totalAnswer, final float accuracy) {
        // Numbers are written into the SQL text, e.g. totalAnswer 8 and accuracy 80.0 give
        // score=8,accuracy=80.0, and the row is marked COMPLETED; only tablename is bound.
        final String sql = "UPDATE quizchallengelist SET score=" + totalAnswer + ",accuracy=" + accuracy + ",status='COMPLETED' WHERE tablename=?";
        database.execSQL(sql, new Object[]{levelId});
        Toast.makeText(context, "Saved Successfully", Toast.LENGTH_LONG).show();
    }

}
