/*
 * Holds one quiz topic's progress as DBHelper.getQuizChallengeList returns it: the question table
 * to read, its display title and field, a status, the question total, the count answered right and
 * the accuracy. QuizTest finds the rows in a fixed order, with strengthofmaterials at index 1 and
 * fluidmechanics at index 2.
 */
package bratarex.mechanicalengineeringquiz;

/**
 * One row of table quizchallengelist as DBHelper reads it.
 */
public class QuizChallengeList {

    private String tablename;
    private String topictitle;
    private String level;
    private String field;
    /**
     * DBHelper.updateLevelInformation sets this to COMPLETED once a quiz is finished, even when
     * every question was skipped.
     */
    private String status;
    private int totalquestions;
    private int correctanswer;
    /**
     * A percentage stored as passed in, such as 75.0 for three right answers out of four answered.
     */
    private float accuracy;
    private String imagename;

    public String getTablename() {
        return tablename;
    }

    public void setTablename(final String tablename) {
        this.tablename = tablename;
    }

    public String getTopictitle() {
        return topictitle;
    }

    public void setTopictitle(final String topictitle) {
        this.topictitle = topictitle;
    }

    public void setLevel(final String level) {
        this.level = level;
    }

    public String getField() {
        return field;
    }

    public void setField(final String field) {
        this.field = field;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public int getTotalquestions() {
        return totalquestions;
    }

    public void setTotalquestions(final int totalquestions) {
        this.totalquestions = totalquestions;
    }

    public int getCorrectanswer() {
        return correctanswer;
    }

    public void setCorrectanswer(final int correctanswer) {
        this.correctanswer = correctanswer;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(final float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * The table has no image column, so this stays null.
     */
    public String getImagename() {
        return imagename;
    }
}
