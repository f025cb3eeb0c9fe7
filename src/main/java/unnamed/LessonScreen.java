/*
 * Runs a classroom lesson as a state machine that update() advances and paint() draws. It starts
 * in STATE_ENROLL, where a study prompt reappears every maxTicks updates. Accepting with at least
 * 40 energy spends that energy, picks questionCount random questions and enters STATE_QUIZ, a
 * countdown that leads to STATE_TIMED. In STATE_TIMED the questions are shown one by one through
 * onCommand and checkAnswer while updateTimer counts down. The run then ends in STATE_SCROLL,
 * which shows the reward and raises intelligence, or in STATE_FAILED. Command 1 leaves the screen
 * by starting worker on a new thread, but only once enrolled or when levelIndex is 4 or more.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LessonScreen extends BaseScreen implements CommandListener {
	public PlayerData playerData;
	public int startY;
	public int classX, classY;
	public int headerX, headerY, scrollLimit;
	public boolean lessonActive = false;
	public boolean scrolling = false;
	/**
	 * Set as soon as the study option is chosen, even when energy then turns out too low; command
	 * 1 checks it before letting the player leave on levels below 4.
	 */
	public boolean enrolled = false;
	public TextStyle colorBox;
	public int wordCount = 5;
	public Image classImage, teacherImage;
	public Image textIntImage, numberBlueImage, addYellowImage, countImage;
	/**
	 * Number of update calls in STATE_ENROLL between two appearances of the study prompt.
	 */
	private int maxTicks = 10;
	private int tickCount;
	NumberDisplay wordBoard;
	private TextMenu promptDialog;
	private Image iconImage, lockImage;
	private EnergyBar statusBar;
	ScrollableTextPanel menuDialog;
	protected int elapsedTime;
	/**
	 * Counted in update calls; updateTimer shows the remaining count split by 60 as minutes and
	 * seconds.
	 */
	protected int timeLimit = 2000;
	private String timerText = "";
	/**
	 * Random question indices chosen on enrolment, with one entry per question asked.
	 */
	int[] questionOrder;
	/**
	 * questionIndex counts the questions already shown and is also the number in each question
	 * title. correctIndex holds the correct answer's position in the shuffled list on screen.
	 */
	int questionIndex, correctIndex = 0;
	protected OptionListPanel questionDialog;
	protected int questionCount = 5, correctCount;
	/**
	 * Starts at 0, STATE_ENROLL, without going through setState, so nothing is set up at first.
	 */
	public int state;
	/**
	 * setState switches on the literal values 1 to 4, so these numbers must stay as they are.
	 */
	public final int STATE_ENROLL = 0;
	public final int STATE_TIMED = 1;
	public final int STATE_SCROLL = 2;
	public final int STATE_FAILED = 3;
	public final int STATE_QUIZ = 4;
	/**
	 * Digit shown in STATE_QUIZ; setState(STATE_QUIZ) resets it to 3.
	 */
	private int countdown = 3;
	/**
	 * Updates per countdown step; the digit shows during the first half of each step.
	 */
	private int frameLimit = 25;
	private int frameCounter;
	Runnable worker;

	public LessonScreen() {
		// The launcher keeps this screen so it can save playerData and read the screen id when it
		// runs.
		worker = new LessonLauncher(this);

		// initialize core data first
		playerData = new PlayerData();
		// Must load before the EnergyBar below is built from the same data.
		playerData.load();

		// load icon and lock images
		iconImage = ImageLoader.loadImage("/graphics/map/iconen");
		lockImage = ImageLoader.loadImage("/graphics/text/lock");

		// setup status bar next to the icon
		statusBar = new EnergyBar(playerData,
				iconImage.getWidth() - 7 + 4, 7);

		loadImages();

		// center the background horizontally
		classX = (screenWidth
				- classImage.getWidth()) / 2;
		classY = 0;

		startY = 100;
		colorBox = new TextStyle(16711680);
		setCommandListener(null);
		setCommandListener(this);
		SoundManager.resumeMusic();
	}

	public void onShow() {
		super.onShow();
		SoundManager.resumeMusic();
	}

	public void onHide() {
		super.onHide();
		SoundManager.pauseSounds();
	}

	public void loadImages() {
		classImage = ImageLoader.loadImage("/graphics/myclass/class");
		teacherImage = ImageLoader.loadImage("/graphics/girl/teacher");
		textIntImage = ImageLoader.loadImage("/graphics/text/txtint");
		numberBlueImage = ImageLoader.loadImage("/graphics/text/numberblue");
		addYellowImage = ImageLoader.loadImage("/graphics/text/addyello");
		countImage = ImageLoader.loadImage("/graphics/text/nbcount");
	}

	public void paint(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		// Anchor 20 is Graphics.TOP | Graphics.LEFT.
		graphics.drawImage(classImage, classX, classY, 20);

		switch (state) {
			case STATE_ENROLL :
				graphics.drawImage(teacherImage,
						(screenWidth - teacherImage.getWidth()) / 2,
						screenHeight - teacherImage.getHeight(), 20);
				statusBar.paint(graphics);
				graphics.drawImage(iconImage, 4, 2, 20);
				break;

			case STATE_TIMED :
				graphics.drawImage(teacherImage,
						(screenWidth - teacherImage.getWidth()) / 2,
						screenHeight - teacherImage.getHeight(), 20);
				// Anchor 24 is TOP | RIGHT, so the lock sits flush with the right edge; the timer
				// text is drawn in the width to its left.
				graphics.drawImage(lockImage, screenWidth, 0, 24);
				TextRenderer.drawText(graphics, TextRenderer.defaultFont, timerText, 0, 3,
						screenWidth - lockImage.getWidth(), 10, 2);
				TextRenderer.drawText(graphics, TextRenderer.defaultFont,
						new StringBuffer("Đúng: ").append(correctCount)
								.append("/").append(questionCount).toString(),
						0, 0, screenWidth, 10, 0);
				break;

			case STATE_SCROLL :
				paintHeader(graphics);
				break;

			case STATE_FAILED :
				TextRenderer.drawText(graphics, TextRenderer.defaultFont,
						new StringBuffer("Đúng: ").append(correctCount)
								.append("/").append(questionCount).toString(),
						0, 0, screenWidth, 10, 0);
				break;

			case STATE_QUIZ :
				graphics.drawImage(teacherImage,
						(screenWidth - teacherImage.getWidth()) / 2,
						screenHeight - teacherImage.getHeight(), 20);
				statusBar.paint(graphics);
				graphics.drawImage(iconImage, 4, 2, 20);
				// frameCounter runs 0 to 24, so the digit shows for values 0 to 12 and then hides,
				// which makes it blink.
				if (frameCounter <= frameLimit / 2) {
					// countImage is a strip of ten equal frames and frame countdown is cut out.
					// For example, width 100 and countdown 2 give source x 20 and width 10.
					graphics.drawRegion(countImage,
							countdown * countImage.getWidth() / 10, 0,
							countImage.getWidth() / 10, countImage.getHeight(),
							0, (screenWidth - countImage.getWidth() / 10) / 2,
							screenHeight / 2, 20);
				}
				break;

			default :
				break;
		}
	}

	/**
	 * Draws the reward row from left to right: the text image, the yellow image and then the word
	 * count. headerX and headerY come from startStudy and scrollLesson.
	 */
	public void paintHeader(Graphics graphics) {
		statusBar.paint(graphics);
		graphics.drawImage(iconImage, 4, 2, 20);
		graphics.drawImage(textIntImage, headerX, headerY, 20);
		graphics.drawImage(addYellowImage, headerX + textIntImage.getWidth(),
				headerY, 20);
		wordBoard.paint(graphics, headerX + textIntImage.getWidth()
				+ addYellowImage.getWidth() + 3, headerY);
	}

	/**
	 * Called once per update in STATE_TIMED. When the limit is reached it closes the open
	 * question, picks the result state from the score so far, and shows a notice whose command 9
	 * leads back to STATE_ENROLL.
	 */
	private void updateTimer() {
		elapsedTime++;
		if (elapsedTime >= timeLimit) {
			scrolling = false;
			ScreenManager.getInstance().closeDialog();
			SoundManager.playSound(5);
			MessageBox dialog = new MessageBox(1, "Chú ý",
					"Đã hết thời gian");
			dialog.setCenterCommand(new Command2(9, MapScreen.yesIconSmall,
					MapScreen.yesIcon));
			dialog.setCommandListener(this);
			// Passing needs at most one miss, so 4 correct out of 5 passes.
			if (correctCount >= questionCount - 1) {
				setState(STATE_SCROLL);
			} else {
				setState(STATE_FAILED);
			}
			ScreenManager.getInstance().show(dialog);
			return;
		}

		// With 1995 ticks left, minutes is 33 and seconds is 15, giving "33:15"; with 65 left the
		// result is "01:05".
		int minutes = (timeLimit - elapsedTime) / 60;
		int seconds = (timeLimit - elapsedTime) % 60;
		if (minutes < 10) {
			timerText = new StringBuffer("0").append(minutes).toString();
		} else {
			timerText = new StringBuffer().append(minutes).toString();
		}
		if (seconds >= 10) {
			String text = timerText;
			timerText = new StringBuffer(String.valueOf(text)).append(":")
					.append(seconds).toString();
		} else {
			String text = timerText;
			timerText = new StringBuffer(String.valueOf(text)).append(":0")
					.append(seconds).toString();
		}
	}

	/**
	 * Runs once per frame. STATE_FAILED does nothing here and only waits for the command from
	 * warnNotStudied's box.
	 */
	public void update() {
		switch (state) {
			case STATE_ENROLL :
				tickCount++;
				if (tickCount >= maxTicks) {
					// Left command 0 confirms the highlighted menu entry and right command 1
					// leaves. onCommand reads getSelected() to tell studying from reading the
					// guide.
					promptDialog = new TextMenu("",
							"Học tập -40$ @Xem hướng dẫn.", 0,
							screenHeight - 93, 2);
					promptDialog.setCommandListener(this);
					promptDialog.setLeftCommand(new Command2(0, MapScreen.yesIconSmall,
							MapScreen.yesIcon));
					promptDialog.setCenterCommand(new Action("    ", 0));
					promptDialog.setRightCommand(new Command2(1, MapScreen.cancelIconSmall,
							MapScreen.cancelIcon));
					ScreenManager.getInstance().show(promptDialog);
					tickCount = 0;
				}
				break;

			case STATE_TIMED :
				updateTimer();
				break;

			case STATE_SCROLL :
				scrollLesson();
				break;

			case STATE_FAILED :
			default :
				break;

			case STATE_QUIZ :
				frameCounter++;
				if (frameCounter >= frameLimit) {
					frameCounter = 0;
					countdown--;
					// Starting from 3, this is reached after 75 updates; the beep below plays only
					// for the steps to 2 and to 1.
					if (countdown <= 0) {
						setState(STATE_TIMED);
						return;
					}
					SoundManager.playSound(3);
				}
				break;
		}
	}

	public void scrollLesson() {
		// The reward row rises 5 px per tick and reaches scrollLimit (70 px up) after 14 ticks; the
		// completion box shows on that tick only.
		headerY -= 5;
		// The equality test works only because 70 is a multiple of 5. headerY keeps falling after
		// this tick, so the box appears once.
		if (headerY == scrollLimit) {
			MessageBox dialog = new MessageBox(1, "Chú ý",
					"Bạn đã hoàn thành buổi học.");
			dialog.setCommandListener(this);
			dialog.setCenterCommand(new Command2(1, MapScreen.playIconSmall,
					MapScreen.playIcon));
			ScreenManager.getInstance().show(dialog);
		}
	}

	/**
	 * Sets state first and then runs that state's entry action. Calling it again with the same
	 * state repeats the action, such as showing another question or adding intelligence again.
	 */
	public void setState(int newState) {
		state = newState;
		switch (state) {
			case 1 :
				showNextQuestion();
				break;
			case 2 :
				startStudy();
				break;
			case 3 :
				warnNotStudied();
				break;
			case 4 :
				countdown = 3;
				break;
		}
	}

	/**
	 * Gives a random word count by character type and adds it to intelligence right away. A type
	 * outside 0 to 3 keeps the previous wordCount. It then centres the reward row on screen and
	 * sets the point where it stops rising.
	 */
	public void startStudy() {
		switch (playerData.getCharacterType()) {
			case 0 :
				wordCount = RandomUtil.nextInt(3, 5);
				break;
			case 1 :
				wordCount = RandomUtil.nextInt(2, 3);
				break;
			case 2 :
				wordCount = RandomUtil.nextInt(2, 3);
				break;
			case 3 :
				wordCount = RandomUtil.nextInt(5, 7);
				break;
		}
		playerData.setIntelligence(playerData.getIntelligence() + wordCount);
		wordBoard = new NumberDisplay(wordCount, numberBlueImage);
		headerX = (screenWidth - (textIntImage.getWidth()
				+ wordBoard.getNumberWidth() + addYellowImage.getWidth())) / 2;
		headerY = screenHeight / 2 + classY;
		scrollLimit = headerY - 70;
		scrolling = true;
	}

	public void warnNotStudied() {
		MessageBox dialog = new MessageBox(1, "Chú ý",
				"Bạn chưa hoàn thành buổi học.");
		dialog.setCommandListener(this);
		dialog.setCenterCommand(new Command2(1, MapScreen.playIconSmall,
				MapScreen.playIcon));
		ScreenManager.getInstance().show(dialog);
	}

	/**
	 * Requires questionOrder to be filled and questionIndex to be below its length. It reads
	 * correctIndex from the question before shuffleAnswers uses it, and the increment makes titles
	 * start at 1.
	 */
	public void showNextQuestion() {
		Question question = GameData2
				.getQuestionAt(questionOrder[questionIndex], QuizData.questions);
		questionIndex++;
		correctIndex = question.answer;
		questionDialog = new OptionListPanel(1,
				new StringBuffer("Câu Hỏi ").append(questionIndex).toString(),
				question.title, shuffleAnswers(question.choices));
		questionDialog.setModal(false);
		questionDialog.setCenterCommand(new Command2(21, MapScreen.playIconSmall,
				MapScreen.playIcon));
		questionDialog.setCommandListener(this);
		ScreenManager.getInstance().show(questionDialog);
	}

	/**
	 * Puts the correct choice at answerIndex and fills the empty slots with the other choices in
	 * their original order. For example, [A,B,C,D] with correct 1 and answerIndex 3 gives
	 * [A,C,D,B] and correctIndex 3. A correct choice listed in sharedChoices always goes last.
	 */
	public String[] shuffleAnswers(String[] choices) {
		int index = 0;
		int answerIndex;
		if (GameData2.containsString(choices[correctIndex],
				QuizData.sharedChoices)) {
			System.out.println("========================tat ca dung");
			answerIndex = choices.length - 1;
		} else {
			answerIndex = RandomUtil.nextInt(0, choices.length - 1);
		}
		int correctPos = answerIndex;
		String[] shuffled = new String[choices.length];
		shuffled[answerIndex] = choices[correctIndex];

		for (int srcIndex = 0; srcIndex < choices.length; srcIndex++) {
			if (srcIndex != correctIndex) {
				for (int dstIndex = 0; dstIndex < shuffled.length; dstIndex++) {
					if (shuffled[dstIndex] == null) {
						shuffled[dstIndex] = choices[srcIndex];
						break;
					}
				}
			}
		}
		correctIndex = correctPos;
		return shuffled;
	}

	/**
	 * Handles the ids of every command set on this screen's dialogs: 0 answers the prompt, 1
	 * leaves, 7 is guide input, 9 returns to enrolment, 21 answers a question and 25 closes a
	 * notice.
	 */
	public void onCommand(int target, int commandId) {
		switch (commandId) {
			case 0 :
				if (promptDialog.getSelected() == 0) {
					enrolled = true;
					// Energy is checked and deducted here once per lesson; resetting questionIndex
					// and correctCount lets a new run start cleanly.
					if (playerData.getEnergy() >= 40) {
						ScreenManager.getInstance().closeDialog();
						lessonActive = true;
						elapsedTime = 0;
						correctCount = 0;
						questionOrder = GameData2.pickRandomIndices(
								questionCount, QuizData.questions);
						playerData.setEnergy(playerData.getEnergy() - 40);
						questionIndex = 0;
						setState(STATE_QUIZ);
						return;
					} else {
						SoundManager.playSound(5);
						MessageBox dialog = new MessageBox(
								new Command2(9, MapScreen.yesIconSmall,
										MapScreen.yesIcon),
								"Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.",
								1, "Chú ý");
						dialog.setCommandListener(this);
						ScreenManager.getInstance().show(dialog);
						return;
					}
				} else {
					// Any other entry opens the guide list, whose commands come back as 7 and 9.
					menuDialog = new OptionPicker("",
							GameTables.examMessages, 0, screenHeight - 95, 2);
					menuDialog.setCommandListener(this);
					menuDialog.setLeftCommand(new Command2(7, MapScreen.yesIconSmall,
							MapScreen.yesIcon));
					menuDialog.setCenterCommand(new Action("     ", 7));
					menuDialog.setRightCommand(new Command2(9, MapScreen.cancelIconSmall,
							MapScreen.cancelIcon));
					ScreenManager.getInstance().show(menuDialog);
					break;
				}
			case 1 :
				// Below level 4 the player cannot leave without having chosen to study. Otherwise
				// the dialog closes and saving and navigation run off the UI thread.
				if (MapScreen.levelIndex < 4 && !enrolled) {
					MessageBox dialog = new MessageBox(1, "Chú ý",
							"Bạn phải tham gia lớp học.");
					dialog.setCommandListener(this);
					dialog.setCenterCommand(new Command2(25, MapScreen.yesIconSmall,
							MapScreen.yesIcon));
					ScreenManager.getInstance().show(dialog);
					return;
				} else {
					ScreenManager.getInstance().closeDialog();
					new Thread(worker).start();
					break;
				}
			case 7 :
				if (menuDialog.fitsWithoutScroll) {
					ScreenManager.getInstance().closeDialog();
				}
				menuDialog.handleKey(98);
				break;
			case 9 :
				ScreenManager.getInstance().closeDialog();
				setState(STATE_ENROLL);
				break;
			case 21 :
				checkAnswer();
				break;
			case 25 :
				ScreenManager.getInstance().closeDialog();
				break;
		}
	}

	/**
	 * Closes the question, scores it, then shows the next question or, after the last, picks the
	 * result with the same rule as a timeout. The timer keeps running until the state changes.
	 */
	public void checkAnswer() {
		ScreenManager.getInstance().closeDialog();
		if (questionDialog.getSelectedIndex() == correctIndex) {
			// answered correctly
			SoundManager.playSound(2);
			correctCount++;
		} else {
			// answered incorrectly
			SoundManager.playSound(5);
		}
		if (questionIndex < questionOrder.length) {
			// show next question
			showNextQuestion();
		} else {
			// all questions completed
			ScreenManager.getInstance().closeDialog();
			if (correctCount >= questionCount - 1) {
				setState(STATE_SCROLL);
			} else {
				setState(STATE_FAILED);
			}
		}
	}
}
