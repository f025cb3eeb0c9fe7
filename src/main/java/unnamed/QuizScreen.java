/*
 * Runs a fifteen-question quiz round with timed multiple-choice answers, three one-use helps and a
 * prize ladder, then pays the winnings into the player's saved data. A state value drives the
 * screen: update and paint branch on it, and setState does the entry work for each phase, going
 * from the menu (3) to a countdown (0), then to questions (1) and to the result (2). Key presses,
 * pointer taps and dialog commands all go through handleKey and onCommand, and each of these entry
 * points ignores input while animating is set. nextQuestion lays out and shuffles each question
 * and starts the slide-in animation, which update then advances one frame at a time.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Acts as its own command listener, so every dialog it opens reports back through onCommand.
 */
public class QuizScreen extends BaseScreen implements CommandListener {
    Image bgImage;
    Image counterImage;
    Image moneyIcon;
    Image moneyLabel;
    Image numberBlue;
    Image lockImage;
    /**
     * Counts the questions already shown. nextQuestion reads the question at this index and then
     * increments it, so during play it is the 1-based number of the current question, and
     * prizes[questionIndex - 1] is that question's prize.
     */
    private int questionIndex;
    /**
     * Holds the answer index from the question data until shuffleAnswers replaces it with the slot
     * the correct answer was moved to.
     */
    private int correctIndex;
    private int bgX;
    private int bgY;
    private int moneyX;
    private int moneyY;
    /**
     * Horizontal pixels the answers move per frame once the box has grown; animateAnswersIn adds 5
     * to it every frame and resets it to 7 when done.
     */
    private int slideSpeed = 7;
    /**
     * Pixels per frame that animBox moves toward the question box origin; its width and height
     * grow by twice this.
     */
    private int slideStep = 3;
    /**
     * Top-left corners of the three help buttons, indexed the same as helpButtons and
     * optionEnabled.
     */
    private int[] buttonX;
    private int[] buttonY;
    /**
     * Must equal the 5 + 10 questions that initLayout picks and the length of prizes.
     */
    int questionCount = 15;
    Image[] helpButtons;
    boolean wrongAnswer = false;
    boolean timeUp = false;
    String timerText = "";
    Question[] questions;
    /**
     * Frames allowed per question. elapsed only counts while no animation runs, and 375 frames at
     * 25 a second is 15 seconds.
     */
    public int timeLimit = 375;
    public int elapsed;
    /**
     * One of the four phase values below. Change it through setState, because each phase needs its
     * entry work.
     */
    int state;
    public final int phaseCountdown = 0;
    public final int phaseQuestion = 1;
    public final int phaseResult = 2;
    public final int phaseMenu = 3;
    /**
     * Digit shown during the countdown. It drops by one every frameLimit updates, and the
     * questions start when it reaches zero.
     */
    int countdown = 3;
    int frameCounter;
    int frameLimit = 25;
    CharacterPart girl;
    /**
     * One flag per help, in helpButtons order: 0 is the poll, 1 the hint, 2 the removal of two
     * wrong answers. Each flag is cleared after one use, and paint then stops drawing that button.
     */
    boolean[] optionEnabled;
    boolean flagP = false;
    boolean flagQ = false;
    boolean flagR = false;
    boolean animating = false;
    /**
     * Key captions drawn under the help buttons, in the same index order as the helps.
     */
    String[] keyLabels;
    /**
     * Prize for each of the 15 questions in order. Each correct answer adds prizes[questionIndex -
     * 1], so a full run earns their sum, 18000.
     */
    private int[] prizes = new int[]{50, 100, 150, 200, 300, 400, 500, 700, 900, 1500, 1700, 2000, 2500, 3000, 4000};
    /**
     * Winnings so far. On a wrong answer or a timeout they are halved, and then they are added to
     * the player's gold.
     */
    private int money;
    /**
     * Animated copy of money shown in the top bar; it moves toward its target each time advance is
     * called.
     */
    SmoothValue moneyCounter;
    NumberDisplay moneyDisplay;
    final int maxTextLength = 70;
    final int maxLineLength = 70;
    private Image headerImage;
    private Image centerImage;
    private Image optionImage;
    private Image selectedImage;
    private int[] optionX;
    private int[] optionY;
    /**
     * Shuffled, letter-prefixed answers of the current question. It is null before the first
     * question and during set-up, and handleKey and onPointerPressed use that as a guard.
     */
    private String[] answers;
    public String[][] wrappedAnswers;
    /**
     * False for answers removed by the help. Navigation and taps skip these answers and their text
     * is not drawn.
     */
    public boolean[] answerVisible;
    private int selectedIndex;
    private TextStyle textStyle;
    private int panelHeight;
    private String[] questionLines;
    /**
     * Clip area for the question text once the animation has finished.
     */
    private Rect questionBox;
    /**
     * Growing clip used while animating, so the question text is revealed from the centre outward.
     */
    private Rect animBox;
    private Rect panelBox;
    private int panelX;
    private int panelY;
    private int answerStartY;
    private int textWidth;
    /**
     * Final x of every answer once it has slid in, which centres the answer image on the screen.
     */
    private int targetX;
    PlayerData player;
    private TextMenu promptDialog;
    private OptionPicker confirmDialog;
    /**
     * Set once the player chooses to play. Before that, command 1 refuses to leave while
     * MapScreen.levelIndex is below 4.
     */
    private boolean quizStarted = false;

    public QuizScreen() {
        // loadImages must run before initLayout and before targetX is computed, because both read
        // image widths.
        this.loadImages();
        this.initLayout();
        this.moneyCounter = new SmoothValue(100, this.money);
        this.player = new PlayerData();
        this.player.load();
        SoundManager.resumeMusic();
        // Starts at the menu phase; update shows the play prompt after 10 frames.
        this.setState(this.phaseMenu);
        this.setCommandListener(null);
        this.setCommandListener(this);
        this.targetX = (Config.screenWidth - this.optionImage.getWidth()) / 2;
        RecordStore2.writeRecord(GameData.mainStore, 21, new byte[2]);
    }

    /**
     * Builds the 15-question set and the text and panel geometry that nextQuestion uses for every
     * question.
     */
    public void initLayout() {
        this.questions = new Question[this.questionCount];
        // Five indices into QuizData.questions fill slots 0 to 4, and ten indices into
        // QuizData.moreQuestions fill slots 5 to 14.
        int[] firstPicks = GameData2.pickRandomIndices(5, QuizData.questions);
        int[] secondPicks = GameData2.pickRandomIndices(10, QuizData.moreQuestions);

        int index;
        for(index = 0; index < firstPicks.length; ++index) {
            this.questions[index] = GameData2.getQuestionAt(firstPicks[index], QuizData.questions);
        }

        // index continues from firstPicks.length, so slot 5 takes secondPicks[0] and slot 14 takes
        // secondPicks[9].
        for(index = firstPicks.length; index < this.questions.length; ++index) {
            this.questions[index] = GameData2.getQuestionAt(secondPicks[index - firstPicks.length], QuizData.moreQuestions);
        }

        // 16777215 is 0xFFFFFF, so question and answer text is drawn in white.
        this.textStyle = new TextStyle(16777215);
        this.panelX = (Config.screenWidth - this.centerImage.getWidth()) / 2;
        this.panelY = 55;
        this.width = this.centerImage.getWidth();
        this.textWidth = this.screenWidth - 24;
        this.panelHeight = 110;
        // Four flags, one per answer slot, which matches the A to D labels.
        this.answerVisible = new boolean[4];
    }

    /**
     * Stores the new phase and does its entry work. Cases 0, 1 and 2 act here; the menu phase
     * needs none.
     */
    public void setState(int newState) {
        this.state = newState;
        switch(this.state) {
            case 0:
                // Restarting the frame count keeps the first digit on screen for a full frameLimit
                // frames.
                this.frameCounter = 0;
                SoundManager.playSound(3);
                break;
            case 1:
                // Questions restart from the first, and nextQuestion moves questionIndex to 1.
                this.questionIndex = 0;
                this.nextQuestion();
                break;
            case 2:
                // Input is held while the winnings line rises; update lets it go at the top.
                this.animating = true;
                this.setRightCommand(null);
                if (this.wrongAnswer || this.timeUp) {
                    // Integer halving: 350 becomes 175 and 50 becomes 25.
                    this.money /= 2;
                }

                this.moneyCounter.setStep(this.money);
                this.moneyCounter.setTarget(this.money);
                this.moneyDisplay = new NumberDisplay(this.money, this.numberBlue);
                // The winnings line starts near the bottom of the screen, and update raises it 5
                // pixels a frame.
                this.moneyY = this.screenHeight - 20;
                // Centres the label and the digits together, using their combined width.
                this.moneyX = (Config.screenWidth - (this.moneyLabel.getWidth() + this.moneyDisplay.getNumberWidth())) / 2;
                // The 50 energy taken here is the amount onCommand requires before a game can
                // start.
                this.player.setEnergy(this.player.getEnergy() - 50);
                this.player.setGold(this.player.getGold() + this.money);
                break;
            default:
                return;
        }

    }

    /**
     * Puts the correct answer into a chosen slot, fills the other slots with the remaining answers
     * in their original order, adds letter prefixes and sets correctIndex to the new slot.
     * Example: choices p, q, r, s with correctIndex 2 and correctSlot 0 give r, p, q, s, and
     * correctIndex becomes 0. correctIndex must hold the data index when this is called.
     */
    public String[] shuffleAnswers(String[] choices) {
        int filled = 0;
        int correctSlot;
        // Answers found in the shared list always go last, others get a random slot
        if (GameData2.containsString(choices[this.correctIndex], QuizData.sharedChoices)) {
            correctSlot = choices.length - 1;
        } else {
            correctSlot = RandomUtil.nextInt(0, choices.length - 1);
        }

        String[] shuffled = new String[choices.length];
        shuffled[correctSlot] = choices[this.correctIndex];

        // Each wrong answer takes the first empty slot, so the wrong answers keep their relative
        // order around the correct one.
        for(int choice = 0; choice < choices.length; ++choice) {
            if (choice != this.correctIndex) {
                for(int slot = 0; slot < shuffled.length; ++slot) {
                    if (shuffled[slot] == null) {
                        shuffled[slot] = choices[choice];
                        break;
                    }
                }
            }
        }

        // From here on, correctIndex refers to positions in the shuffled array that answers will
        // hold.
        this.correctIndex = correctSlot;
        // The four letter labels expect exactly four choices.
        shuffled[0] = new StringBuffer("A.  ").append(shuffled[0]).toString();
        shuffled[1] = new StringBuffer("B.  ").append(shuffled[1]).toString();
        shuffled[2] = new StringBuffer("C.  ").append(shuffled[2]).toString();
        shuffled[3] = new StringBuffer("D.  ").append(shuffled[3]).toString();
        System.out.println(new StringBuffer("True answer   ").append(correctSlot).toString());
        return shuffled;
    }

    /**
     * Handles answer navigation and the three helps. It does nothing while animating or when no
     * answers exist. onPointerPressed sends codes 142, 148 and 135 for the help buttons.
     */
    public void handleKey(int key) {
        if (!this.animating && this.answers != null) {
            switch(key) {
                case 98:
                    // Adding the length before the modulo keeps the index in range: with 4
                    // answers, 3 moves to 0.
                    this.selectedIndex = (this.selectedIndex + 1 + this.answers.length) % this.answers.length;
                    // A hidden answer is skipped by repeating the same move from it.
                    if (!this.answerVisible[this.selectedIndex]) {
                        this.handleKey(98);
                    }
                    break;
                case 99:
                    // Going up from 0 gives (0 - 1 + 4) % 4 = 3.
                    this.selectedIndex = (this.selectedIndex - 1 + this.answers.length) % this.answers.length;
                    if (!this.answerVisible[this.selectedIndex]) {
                        this.handleKey(99);
                    }
                    break;
                case 135: {
                    if (!this.optionEnabled[2]) {
                        return;
                    }

                    // Picks two indices other than correctIndex; the second call also excludes the
                    // first pick, so two different wrong answers are hidden.
                    int firstRemoved = GameData2.randomIndexExcluding(0, 3, this.correctIndex, -1);
                    int secondRemoved = GameData2.randomIndexExcluding(0, 3, this.correctIndex, firstRemoved);
                    this.answerVisible[firstRemoved] = false;
                    this.answerVisible[secondRemoved] = false;

                    // Moves the selection to the lowest visible answer, so it never rests on a
                    // hidden one.
                    for(int answer = 0; answer < this.answerVisible.length; ++answer) {
                        if (this.answerVisible[answer]) {
                            this.selectedIndex = answer;
                            break;
                        }
                    }

                    this.optionEnabled[2] = false;
                    break;
                }
                case 142: {
                    if (!this.optionEnabled[0]) {
                        return;
                    }

                    // Poll percentages for the visible answers add up to 100
                    int roll = RandomUtil.nextInt(100);
                    int[] percents = new int[4];
                    int total = 100;
                    int assigned = 0;
                    int visibleCount = 0;

                    for(int answer = 0; answer < this.answerVisible.length; ++answer) {
                        if (this.answerVisible[answer]) {
                            ++visibleCount;
                        }
                    }

                    // Low rolls give the correct answer a large share, and high rolls give it a
                    // share of at most 40.
                    if (roll <= 70) {
                        if (visibleCount < 2) {
                            percents[this.correctIndex] = RandomUtil.nextInt(30, 60);
                        } else {
                            percents[this.correctIndex] = RandomUtil.nextInt(50, 70);
                        }
                    } else {
                        percents[this.correctIndex] = RandomUtil.nextInt(1, 40);
                    }

                    // remaining is what the visible wrong answers share; assigned counts the
                    // answers already given a value, starting with the correct one.
                    int remaining = total - percents[this.correctIndex];
                    ++assigned;

                    for(int answer = 0; answer < percents.length; ++answer) {
                        if (answer != this.correctIndex && this.answerVisible[answer]) {
                            // The last visible wrong answer takes whatever is left, so the total
                            // is 100. Example with four visible: correct 60 leaves 40; the first
                            // wrong gets 12 (28 left), the second gets 10 (18 left), and the
                            // third, with assigned 3 = 4 - 1, gets 18.
                            if (assigned == visibleCount - 1) {
                                percents[answer] = remaining;
                            } else {
                                percents[answer] = RandomUtil.nextInt(1, remaining / 2);
                                remaining -= percents[answer];
                                ++assigned;
                            }
                        }
                    }

                    // The poll screen gets command 9, which onCommand handles by closing the
                    // dialog.
                    PollResultScreen pollScreen = new PollResultScreen(percents);
                    pollScreen.setCommandListener(this);
                    pollScreen.setRightCommand(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    ScreenManager.getInstance().show(pollScreen);
                    this.optionEnabled[0] = false;
                    break;
                }
                case 148: {
                    if (!this.optionEnabled[1]) {
                        return;
                    }

                    // Above 70 the hint names a wrong but still visible answer
                    int roll = RandomUtil.nextInt(100);
                    String letter = "";
                    int hinted;
                    // Draws wrong indices until it finds a visible one. After the removal help one
                    // wrong answer still shows, so the loop can end.
                    if (roll > 70) {
                        for(hinted = GameData2.randomIndexExcluding(0, 3, this.correctIndex, -1); !this.answerVisible[hinted]; hinted = GameData2.randomIndexExcluding(0, 3, this.correctIndex, hinted)) {
                        }
                    } else {
                        hinted = this.correctIndex;
                    }

                    System.out.println(new StringBuffer(" incorec  ").append(this.correctIndex).append(",  pesen   ").append(roll).toString());
                    // Turns the hinted slot into its letter, matching the prefixes set in
                    // shuffleAnswers.
                    switch(hinted) {
                        case 0:
                            letter = "A";
                            break;
                        case 1:
                            letter = "B";
                            break;
                        case 2:
                            letter = "C";
                            break;
                        case 3:
                            letter = "D";
                            break;
                        default:
                            break;
                    }

                    // Shows the hint as a message with ChatData.profiles[0][0] as its sender,
                    // closed by command 9.
                    MessageBox hintBox = new MessageBox(1, ChatData.profiles[0][0], new StringBuffer("Mình không chắc lắm nhưng có thể đáp án là: ").append(letter).toString());
                    hintBox.setCommandListener(this);
                    hintBox.setRightCommand(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    ScreenManager.getInstance().show(hintBox);
                    this.optionEnabled[1] = false;
                    break;
                }
                default:
                    break;
            }

        }
    }

    /**
     * Help buttons are checked first and take priority over answer areas. Tapping the selected
     * answer confirms it as command 21, while tapping another visible answer only selects it, so
     * answering by touch takes two taps.
     */
    public void onPointerPressed(int pointerX, int pointerY) {
        if (!this.animating && this.answers != null) {
            int index;
            for(index = 0; index < this.helpButtons.length; ++index) {
                Rect buttonArea = new Rect(this.buttonX[index], this.buttonY[index], this.helpButtons[index].getWidth(), this.helpButtons[index].getHeight());
                if (buttonArea.contains(pointerX, pointerY)) {
                    // Button index to key code, matching handleKey and the optionEnabled order.
                    switch(index) {
                        case 0:
                            this.handleKey(142);
                            break;
                        case 1:
                            this.handleKey(148);
                            break;
                        case 2:
                            this.handleKey(135);
                            break;
                        default:
                            break;
                    }

                    return;
                }
            }

            for(index = 0; index < this.answers.length; ++index) {
                Rect answerArea = new Rect(this.optionX[index], this.optionY[index], this.optionImage.getWidth(), this.optionImage.getHeight());
                if (answerArea.contains(pointerX, pointerY)) {
                    if (this.selectedIndex == index) {
                        this.onCommand(0, 21);
                    } else if (this.answerVisible[index]) {
                        this.selectedIndex = index;
                    }

                    return;
                }
            }
        }

    }

    /**
     * Loads every image and sets the positions that depend on their sizes. It runs before
     * initLayout, which reads centerImage.
     */
    public void loadImages() {
        this.helpButtons = new Image[3];

        for(int index = 0; index < this.helpButtons.length; ++index) {
            this.helpButtons[index] = ImageLoader.loadImage(new StringBuffer("/graphics/trainning/").append(index).toString());
        }

        this.bgImage = ImageLoader.loadImage("/graphics/menu/bg");
        this.bgX = (this.screenWidth - this.bgImage.getWidth()) / 2;
        this.bgY = 0;
        this.girl = new CharacterPart(0, 2, 1, 0);
        // Puts the character's body so that its bottom edge lines up with height.
        this.girl.setPosition(this.bgX, this.height - this.girl.bodyImage.getHeight());
        this.buttonX = new int[3];
        this.buttonY = new int[3];

        for(int index = 0; index < this.buttonY.length; ++index) {
            this.buttonY[index] = this.bgY + 5;
        }

        // Fixed offsets from the background's left edge place the three buttons side by side along
        // its top.
        this.buttonX[0] = this.bgX + 130;
        this.buttonX[1] = this.bgX + 172;
        this.buttonX[2] = this.bgX + 203;
        // All helps are available once per screen instance, not once per question.
        this.optionEnabled = new boolean[3];

        for(int index = 0; index < this.optionEnabled.length; ++index) {
            this.optionEnabled[index] = true;
        }

        this.counterImage = ImageLoader.loadImage("/graphics/text/nbcount");
        this.keyLabels = new String[3];
        this.keyLabels[0] = "*";
        this.keyLabels[1] = "0";
        this.keyLabels[2] = "#";
        this.headerImage = ImageLoader.loadImage("/graphics/text/up");
        this.centerImage = ImageLoader.loadImage("/graphics/text/center");
        this.optionImage = ImageLoader.loadImage("/graphics/text/1");
        this.selectedImage = ImageLoader.loadImage("/graphics/text/2");
        this.moneyIcon = ImageLoader.loadImage("/graphics/map/iconmoney");
        this.numberBlue = ImageLoader.loadImage("/graphics/text/numberblue");
        this.moneyLabel = ImageLoader.loadImage("/graphics/text/txtmoney");
        this.lockImage = ImageLoader.loadImage("/graphics/text/lock");
    }

    /**
     * Prepares the question at questionIndex. It resets the timer and selection, wraps the title,
     * builds the panel and clip rectangles, places the answers off-screen, shuffles and wraps
     * them, and starts the slide-in. correctIndex is set before shuffleAnswers because that method
     * reads and replaces it.
     */
    public void nextQuestion() {
        Question question = this.questions[this.questionIndex];
        // Clearing answers blocks key and pointer input until set-up has finished.
        this.answers = null;
        this.elapsed = 0;
        this.correctIndex = question.answer;
        String[] choices = question.choices;
        this.selectedIndex = 0;
        this.questionLines = this.wrapText(question.title, this.textWidth, this.textStyle);
        this.panelBox = new Rect(this.panelX, this.panelY, this.width, this.panelHeight);
        this.questionBox = new Rect(this.panelX + 5, this.panelY, this.textWidth, this.panelHeight - 5);
        // A 1x1 box at the centre of the question box, which animateAnswersIn grows back to full
        // size.
        this.animBox = new Rect(this.questionBox.x + this.questionBox.width / 2, this.questionBox.y + this.questionBox.height / 2, 1, 1);
        // height now holds the panel height, which paint and drawQuestionPanel use for tiling and
        // for placing the bottom edge.
        this.height = this.panelBox.height;
        this.optionX = new int[choices.length];

        // Answers start off-screen, alternating left and right
        int index;
        for(index = 0; index < this.optionX.length; ++index) {
            if (index % 2 == 0) {
                // Even rows start one image width left of the background, and odd rows start one
                // image width beyond its right edge, so the rows slide in from alternate sides.
                this.optionX[index] = this.bgX - this.optionImage.getWidth();
            } else {
                this.optionX[index] = this.bgX + this.bgImage.getWidth() + this.optionImage.getWidth();
            }
        }

        this.optionY = new int[this.optionX.length];

        for(index = 0; index < this.optionY.length; ++index) {
            // Rows are stacked from 50 pixels below the screen middle with a 2-pixel gap: with
            // screenHeight 320 and an image height of 30, they sit at y 210, 242, 274 and 306.
            this.optionY[index] = Config.screenHeight / 2 + 50 + index * (this.optionImage.getHeight() + 2);
        }

        this.answers = this.shuffleAnswers(choices);

        // Brings back any answers hidden by the removal help on the previous question.
        for(index = 0; index < this.answerVisible.length; ++index) {
            this.answerVisible[index] = true;
        }

        this.wrappedAnswers = new String[4][];

        for(index = 0; index < this.answers.length; ++index) {
            this.wrappedAnswers[index] = this.wrapText(this.answers[index], this.questionBox.width, this.textStyle);
        }

        this.answerStartY = this.questionBox.y + this.textStyle.getHeight() + 5;
        // The right command sends 21, which onCommand checks against correctIndex.
        this.setRightCommand(new Command2(21, MapScreen.playIconSmall, MapScreen.playIcon));
        ++this.questionIndex;
        // Starts the slide-in; update calls animateAnswersIn until it clears this flag.
        this.animating = true;
    }

    /**
     * Splits text at each newline, wraps each piece to maxWidth with TextRenderer.wrap, and
     * returns all lines in order. Example: "ab\ncd" gives the pieces "ab" and "cd", each wrapped
     * on its own. A null text gives null.
     */
    public String[] wrapText(String text, int maxWidth, TextStyle font) {
        String[] result = null;
        if (text == null) {
            return null;
        } else {
            int lineCount = 1;
            // Both arrays hold at most 99 lines, so the text must stay within that before and
            // after wrapping.
            String[] rawLines = new String[99];
            rawLines[0] = "";

            int total;
            for(total = 0; total < text.length(); ++total) {
                // A newline opens a new empty line, so consecutive newlines keep blank lines.
                if (text.charAt(total) == '\n') {
                    ++lineCount;
                    rawLines[lineCount - 1] = "";
                } else {
                    rawLines[lineCount - 1] = new StringBuffer(String.valueOf(rawLines[lineCount - 1])).append(String.valueOf(text.charAt(total))).toString();
                }
            }

            String[] wrapped = new String[99];
            total = 0;

            for(int line = 0; line < lineCount; ++line) {
                // The wrapped parts are appended after the previous ones, and total tracks the
                // next free slot.
                String[] parts = TextRenderer.wrap(rawLines[line], maxWidth, font);
                System.arraycopy(parts, 0, wrapped, total, parts.length);
                total += parts.length;
            }

            // Trims the result to the lines actually produced.
            result = new String[total];
            System.arraycopy(wrapped, 0, result, 0, total);
            return result;
        }
    }

    /**
     * Draws the shared background, character, money bar and remaining help buttons, then the parts
     * of the current phase.
     */
    public void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        graphics.drawImage(this.bgImage, this.bgX, this.bgY, 20);
        this.girl.draw(graphics);
        graphics.drawImage(this.moneyIcon, this.bgX, this.bgY, 20);
        // Shows the smoothed counter value, so the number visibly counts up after each prize.
        TextRenderer.drawText(graphics, TextRenderer.defaultFont, new StringBuffer(" ").append(GameData2.formatWithCommas(this.moneyCounter.getCurrent())).toString(), this.bgX + this.moneyIcon.getWidth(), this.bgY, this.width, 20, 0);

        // A used help disappears together with its key caption.
        for(int index = 0; index < this.optionEnabled.length; ++index) {
            if (this.optionEnabled[index]) {
                graphics.drawImage(this.helpButtons[index], this.buttonX[index], this.buttonY[index], 20);
                TextRenderer.drawText(graphics, TextRenderer.defaultFont, this.keyLabels[index], this.buttonX[index], this.buttonY[index] + this.helpButtons[0].getHeight(), this.helpButtons[index].getWidth(), 10, 1);
            }
        }

        switch(this.state) {
            case 0:
                if (this.frameCounter < this.frameLimit) {
                    // counterImage is cut into 10 equal frames and countdown picks one. For
                    // a width of 100, count 3 is the 10 px frame at x = 30.
                    graphics.drawRegion(this.counterImage, this.countdown * this.counterImage.getWidth() / 10, 0, this.counterImage.getWidth() / 10, this.counterImage.getHeight(), 0, Config.screenWidth / 2, this.height / 2, 20);
                }
                break;
            case 1:
                this.drawQuestionPanel(graphics);
                // questionIndex has already been incremented, so it reads as the 1-based number,
                // and prizes[questionIndex - 1] is this question's value; question 1 shows 50$.
                TextRenderer.drawText(graphics, TextRenderer.defaultFont, new StringBuffer("Câu hỏi: ").append(this.questionIndex).append(" (").append(this.prizes[this.questionIndex - 1]).append("$)").toString(), this.panelX, this.panelY - TextRenderer.defaultFont.getHeight(), this.panelBox.width, 20, 0);
                this.drawAnswers(graphics);
                TextRenderer.drawText(graphics, TextRenderer.defaultFont, this.timerText, this.width / 2, this.panelY + this.panelHeight + 15, this.width, 20, 0);
                // Anchor 24 is TOP|RIGHT, so the lock image ends 10 pixels left of the middle,
                // just before the timer text.
                graphics.drawImage(this.lockImage, this.width / 2 - 10, this.panelY + this.panelHeight + 15 - 3, 24);
                break;
            case 2:
                // The label and digits move up with moneyY as update raises them.
                graphics.drawImage(this.moneyLabel, this.moneyX, this.moneyY, 20);
                this.moneyDisplay.paint(graphics, this.moneyX + this.moneyLabel.getWidth(), this.moneyY);
                break;
            default:
                break;
        }

    }

    /**
     * Draws the panel backdrop and the answer backgrounds; drawAnswers draws the text on top.
     */
    private void drawQuestionPanel(Graphics graphics) {
        ClipUtil.setClip(graphics, this.panelBox);

        // One extra row covers a partial last tile, and the clip keeps the tiles inside panelBox.
        for(int row = 0; row < this.height / this.centerImage.getHeight() + 1; ++row) {
            graphics.drawImage(this.centerImage, this.panelBox.x, this.panelBox.y + this.headerImage.getHeight() + row * this.centerImage.getHeight(), 20);
        }

        ClipUtil.setClip(graphics, ClipUtil.screenClip);
        graphics.drawImage(this.headerImage, this.panelBox.x, this.panelBox.y, 20);
        // Transform 3 rotates the header 180 degrees, so the same image closes the bottom edge of
        // the panel.
        graphics.drawRegion(this.headerImage, 0, 0, this.headerImage.getWidth(), this.headerImage.getHeight(), 3, this.panelBox.x, this.panelBox.y + this.height, 20);

        for(int index = 0; index < this.answers.length; ++index) {
            // While answers slide in, only visible rows are drawn and none is highlighted;
            // afterwards the selected row uses the highlight image.
            if (this.animating) {
                if (this.answerVisible[index]) {
                    graphics.drawImage(this.optionImage, this.optionX[index], this.optionY[index], 20);
                }
            } else if (this.selectedIndex == index) {
                graphics.drawImage(this.selectedImage, this.optionX[index], this.optionY[index], 20);
            } else {
                graphics.drawImage(this.optionImage, this.optionX[index], this.optionY[index], 20);
            }
        }

    }

    /**
     * Draws the question text through a clip, then each visible answer's lines on its row.
     */
    private void drawAnswers(Graphics graphics) {
        // animBox clips the text during the animation, so the question appears to open out from
        // its centre.
        if (this.animating) {
            ClipUtil.setClip(graphics, this.animBox);
        } else {
            ClipUtil.setClip(graphics, this.questionBox);
        }

        if (this.questionBox != null) {
            TextRenderer.drawLines(graphics, this.textStyle, this.questionLines, 0, this.questionLines.length, this.questionBox.x + 1, this.answerStartY, this.questionBox.width, this.questionBox.height, 0);
        }

        ClipUtil.setClip(graphics, ClipUtil.screenClip);

        for(int index = 0; index < this.answers.length; ++index) {
            if (this.answerVisible[index]) {
                // Indents the text 10 pixels and centres one text line vertically inside the row
                // image.
                TextRenderer.drawLines(graphics, this.textStyle, this.wrappedAnswers[index], 0, this.wrappedAnswers[index].length, this.optionX[index] + 10, this.optionY[index] + (this.optionImage.getHeight() - this.textStyle.getHeight()) / 2, this.optionImage.getWidth(), this.optionImage.getHeight(), 0);
            }
        }

    }

    /**
     * Advances the current phase by one frame.
     */
    public void update() {
        switch(this.state) {
            case 0:
                ++this.frameCounter;
                // Each digit lasts 25 frames. Going 3 to 2 to 1 plays a sound each time, and
                // reaching 0 starts the questions.
                if (this.frameCounter >= this.frameLimit) {
                    --this.countdown;
                    this.frameCounter = 0;
                    if (this.countdown > 0) {
                        SoundManager.playSound(3);
                    } else {
                        this.setState(this.phaseQuestion);
                    }
                }
                break;
            case 1: {
                // Moves the top-bar counter toward the new total after each correct answer.
                this.moneyCounter.advance();
                // The frames left, 25 a second, as minutes and seconds. At the start, 375 frames
                // give "0:15".
                int minutes = (this.timeLimit - this.elapsed) / 25 / 60;
                int seconds = (this.timeLimit - this.elapsed) / 25 % 60;
                if (seconds >= 10) {
                    this.timerText = new StringBuffer(String.valueOf(minutes)).append(":").append(seconds).toString();
                } else {
                    this.timerText = new StringBuffer(String.valueOf(minutes)).append(":0").append(seconds).toString();
                }

                // Time counts only once the answers have settled, so the animation is not charged
                // to the player.
                if (!this.animating) {
                    ++this.elapsed;
                    // With the limit at 375, the time runs out on the 376th counted frame.
                    if (this.elapsed > this.timeLimit) {
                        this.elapsed = 0;
                        SoundManager.playSound(5);
                        this.timeUp = true;
                        this.setState(this.phaseResult);
                    }
                } else {
                    this.animateAnswersIn();
                }
                break;
            }
            case 2:
                this.moneyCounter.advance();
                this.moneyY -= 5;
                // Once the line reaches 50 pixels below the top, input is released and a result
                // message is shown. Each message uses command 1 to leave the screen.
                if (this.moneyY <= this.bgY + 50) {
                    this.animating = false;
                    if (this.wrongAnswer) {
                        MessageBox resultBox = new MessageBox(1, "Chú ý", new StringBuffer("Bạn đã trả lời sai câu hỏi, số tiền bạn đạt được là:  ").append(GameData2.formatWithCommas(this.money)).toString());
                        resultBox.setCommandListener(this);
                        resultBox.setRightCommand(new Command2(1, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        ScreenManager.getInstance().show(resultBox);
                        break;
                    }

                    if (this.timeUp) {
                        MessageBox resultBox = new MessageBox(1, "Chú ý", "Đã hết thời gian");
                        resultBox.setCommandListener(this);
                        resultBox.setRightCommand(new Command2(1, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        ScreenManager.getInstance().show(resultBox);
                        break;
                    }

                    MessageBox resultBox = new MessageBox(1, "Chú ý", "Bạn đã hoàn thành chương trình ai là tỷ phú.");
                    resultBox.setCommandListener(this);
                    resultBox.setRightCommand(new Command2(1, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    ScreenManager.getInstance().show(resultBox);
                }
                break;
            case 3:
                // The menu prompt appears only after 10 frames in this phase.
                ++this.frameCounter;
                if (this.frameCounter >= 10) {
                    this.promptDialog = new TextMenu("", "Ai là tỷ phú -50$ @Xem hướng dẫn.", 0, this.height - 93, 0);
                    this.promptDialog.setCommandListener(this);
                    this.promptDialog.setLeftCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    this.promptDialog.setCenterCommand(new Action("    ", 0));
                    this.promptDialog.setRightCommand(new Command2(1, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                    ScreenManager.getInstance().show(this.promptDialog);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs once per frame while animating, then clears animating and resets slideSpeed when every
     * answer is in place.
     */
    public void animateAnswersIn() {
        // Grow the question box from its centre, then slide the answers in
        if (this.animBox.x > this.questionBox.x) {
            // Each edge moves by slideStep and is clamped to the question box, and the size grows
            // by twice as much, so the box grows from the centre; the size is clamped separately.
            this.animBox.x -= this.slideStep;
            if (this.animBox.x < this.questionBox.x) {
                this.animBox.x = this.questionBox.x;
            }
        }

        if (this.animBox.y > this.questionBox.y) {
            this.animBox.y -= this.slideStep;
            if (this.animBox.y < this.questionBox.y) {
                this.animBox.y = this.questionBox.y;
            }
        }

        this.animBox.width += 2 * this.slideStep;
        if (this.animBox.width > this.questionBox.width) {
            this.animBox.width = this.questionBox.width;
        }

        this.animBox.height += 2 * this.slideStep;
        if (this.animBox.height > this.questionBox.height) {
            this.animBox.height = this.questionBox.height;
        }

        // The answers start moving only after the box has reached its top-left corner.
        if (this.animBox.x == this.questionBox.x && this.animBox.y == this.questionBox.y) {
            // Speed grows each frame, 12, 17, 22 and so on, so the answers accelerate in.
            this.slideSpeed += 5;

            for(int index = 0; index < this.answerVisible.length; ++index) {
                if (this.optionX[index] != this.targetX) {
                    if (index % 2 == 0) {
                        // Even rows move right and odd rows move left, each clamped to targetX so
                        // none overshoots.
                        this.optionX[index] += this.slideSpeed;
                        if (this.optionX[index] >= this.targetX) {
                            this.optionX[index] = this.targetX;
                        }
                    } else {
                        this.optionX[index] -= this.slideSpeed;
                        if (this.optionX[index] <= this.targetX) {
                            this.optionX[index] = this.targetX;
                        }
                    }
                }
            }
        }

        // Stays animating, and so keeps input blocked, until every row sits at targetX.
        for(int index = 0; index < this.answerVisible.length; ++index) {
            if (this.optionX[index] != this.targetX) {
                this.animating = true;
                return;
            }
        }

        this.animating = false;
        // Restores the start speed for the next question.
        this.slideSpeed = 7;
    }

    /**
     * Handles commands from this screen and its dialogs, ignoring all of them while animating.
     */
    public void onCommand(int source, int commandId) {
        if (!this.animating) {
            switch(commandId) {
                case 0:
                    // Entry 1 of the prompt opens the tips picker; any other entry tries to start
                    // the game.
                    if (this.promptDialog.getSelected() == 1) {
                        this.confirmDialog = new OptionPicker("", GameTables.quizTips, 0, this.height - 95, 0);
                        this.confirmDialog.setCommandListener(this);
                        this.confirmDialog.setLeftCommand(new Command2(7, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        this.confirmDialog.setCenterCommand(new Action("     ", 7));
                        this.confirmDialog.setRightCommand(new Command2(9, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                        ScreenManager.getInstance().show(this.confirmDialog);
                    } else {
                        this.quizStarted = true;
                        // Too little energy leaves the prompt open and shows an energy message,
                        // closed by command 9.
                        if (this.player.getEnergy() >= 50) {
                            ScreenManager.getInstance().closeDialog();
                            this.setState(0);
                        } else {
                            SoundManager.playSound(5);
                            MessageBox energyBox = new MessageBox(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon), "Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.", 1, "Chú ý");
                            energyBox.setCommandListener(this);
                            ScreenManager.getInstance().show(energyBox);
                        }
                    }
                    break;
                case 1:
                    // Leaving is refused at map level below 4 until the player has chosen to play;
                    // the notice uses command 25, which only closes it.
                    if (MapScreen.levelIndex < 4 && !this.quizStarted) {
                        MessageBox joinBox = new MessageBox(1, "Chú ý", "Bạn phải tham gia chương trình 'Ai là tỷ phú'.");
                        joinBox.setCommandListener(this);
                        joinBox.setRightCommand(new Command2(25, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        ScreenManager.getInstance().show(joinBox);
                        return;
                    }

                    ScreenManager.getInstance().closeDialog();
                    // Saves the gold and energy changes before going to screen 6.
                    this.player.save();
                    ScreenManager.getInstance().navigate(this.getScreenId(), 6);
                    break;
                case 7:
                    // When the tips fit on one page, the picker is closed. Key 98 is passed to it
                    // in either case, so a longer text scrolls on.
                    if (this.confirmDialog.fitsWithoutScroll) {
                        ScreenManager.getInstance().closeDialog();
                    }

                    this.confirmDialog.handleKey(98);
                    break;
                case 9:
                    ScreenManager.getInstance().closeDialog();
                    break;
                case 21:
                    ScreenManager.getInstance().closeDialog();
                    // Both indices refer to the shuffled order set by shuffleAnswers.
                    if (this.selectedIndex == this.correctIndex) {
                        SoundManager.playSound(2);
                        this.money += this.prizes[this.questionIndex - 1];
                        // Example: a prize of 150 sets a counter step of 50.
                        this.moneyCounter.setStep(this.prizes[this.questionIndex - 1] / 3);
                        this.moneyCounter.setTarget(this.money);
                        // questionIndex counts the questions shown, so after the fifteenth correct
                        // answer the result phase starts.
                        if (this.questionIndex < this.questions.length) {
                            this.nextQuestion();
                        } else {
                            this.setState(this.phaseResult);
                        }
                    } else {
                        SoundManager.playSound(5);
                        this.wrongAnswer = true;
                        this.setState(this.phaseResult);
                    }
                    break;
                case 25:
                    ScreenManager.getInstance().closeDialog();
                    break;
                default:
                    break;
            }

        }
    }
}
