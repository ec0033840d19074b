/*
 * Plain holder for one quiz question: its text, four choice texts, the text of the right answer,
 * an explanation and a rating. DBHelper.getQuestionSet returns lists of these, and the same object
 * can be passed back to DBHelper.setFavoriteList or deleteFromFavoriteList, as QuizTest does.
 */
package bratarex.mechanicalengineeringquiz;

/**
 * One quiz question as DBHelper reads it from a question table.
 */
public class Question {

    private String question;
    /**
     * Holds the right choice's text rather than an index, so it can be compared with option1 to
     * option4 by equals, as QuizTest checks on a shipped question.
     */
    private String answer;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String explanation;
    private int rating;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(final String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(final String answer) {
        this.answer = answer;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(final String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(final String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(final String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(final String option4) {
        this.option4 = option4;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(final String explanation) {
        this.explanation = explanation;
    }

    public void setRating(final int rating) {
        this.rating = rating;
    }
}
