/*
 * Display strings for one home list row, built by MainActivity.onResume and drawn by
 * QuizChallengeBaseAdapter. Only view type 0 rows use the text fields, and their tablename and
 * title go to QuizMasterActivity as the tablename and tableTitle extras when the row is tapped.
 */
package bratarex.mechanicalengineeringquiz;

/**
 * One row of the home list: view type 4 is the header, 1 an ad slot, 0 a quiz challenge.
 */
public class QuizChallengeListData {

    private int view_type;
    private String tablename;
    private String title;
    private String field;
    private String description;
    /**
     * Kept as ready text, for instance Accuracy: 75.0, and shown exactly as given.
     */
    private String accuracy;
    private String imagename;
    /**
     * The name of a drawable, not its id; the adapter resolves it, giving star_green, star,
     * star_grey or favorites in the home tests.
     */
    private String statusImagename;

    public int getView_type() {
        return view_type;
    }

    public void setView_type(final int view_type) {
        this.view_type = view_type;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(final String tablename) {
        this.tablename = tablename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getField() {
        return field;
    }

    public void setField(final String field) {
        this.field = field;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(final String accuracy) {
        this.accuracy = accuracy;
    }

    public void setImagename(final String imagename) {
        this.imagename = imagename;
    }

    public String getStatusImagename() {
        return statusImagename;
    }

    public void setStatusImagename(final String statusImagename) {
        this.statusImagename = statusImagename;
    }
}
