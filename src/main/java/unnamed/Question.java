/*
 * A plain holder that pairs a question title with its choice strings and an answer integer.
 */
package unnamed;

public class Question {
	public String title;
	public String choices [];
	public int answer;
	public Question(String title, String choices[], int answer){
		this.title = title;
		this.choices = choices;
		this.answer = answer;
	}
}
