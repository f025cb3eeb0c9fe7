/*
 * Runs the chat screen for one character: the constructor loads the saved player data, takes 20
 * energy, adds a stat-based affection gain, lays out four action icons in one row, rolls the
 * visit's random event and wires the soft keys. Keys and taps move selectedIndex, and confirming
 * calls onCommand with command id 0, which branches on the selected action to open a chat panel or
 * quiz, an ask message, the gift shop, or travel. The dialogs report back by id: 6 uses a gift, 7
 * grades the quiz, 9 closes, 21 scrolls or closes help, and 1 saves and leaves. Per-visit counters
 * limit chats, asks and gifts. countCurrentLevel blocks all input while update() lifts the
 * level-up text and paint() draws it.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Chat screen for the character at playerData.selectedIndex. Four icons sit in one row and every
 * button and dialog reports back through onCommand by command id.
 */
public class ChatScene extends BaseScreen implements CommandListener {
	private Image bgImage, iv_text, levelText, bgHeader, lifeIcon;
	/**
	 * speedText is how many pixels iv_text_y rises in one frame during the level-up animation. It
	 * grows by one per frame up to 7.
	 */
	private int bgX, baseY, iv_text_x, iv_text_y, upLevelTextY, menuX, menuY,
			speedText;
	private Image characterImage, headImage;
	private int characterX, characterY;
	private Image[] menuItems;
	private int selectedIndex = 0;
	private int[] menuPositionsX, menuPositionsY;

	private PlayerData playerData;
	private int currentChar;
	private String char_name;
	private int resultInfoX, resultInfoY;
	private String nameWord, feedbackMess, titleDialog;
	/**
	 * These action ids are also the indices into menuItems and actionNames, and the values
	 * selectedIndex is switched on in onCommand.
	 */
	public final int ask = 1;
	public final int chatNormal = 0;
	public final int travel = 3;
	public final int gift = 2;
	private boolean randomEventActive = false;
	private int giftTimes;
	/**
	 * Only the first HINT_LIMIT chats in a visit call buildDialog. Later chats leave final_result
	 * at 0 and show the last feedbackMess again.
	 */
	private final int HINT_LIMIT = 1;
	private int chatCount;
	private final int gift_limit = 1;
	private int askCount;
	private final int maxAskCount = 1;
	public final int animationSpeed = 30;
	public boolean active = false;
	/**
	 * While this flag is true, handleKey and onCommand return at once, and paint draws the rising
	 * level text. update() clears it.
	 */
	public boolean countCurrentLevel = false;

	private ItemShopScreen gui_gift;
	private Dialog gui_infoGift;
	private QuizItem hintDialog;
	private int[] levelQuestions;
	private int questionIndex;
	TextMenu cmdBar;
	ScrollableTextPanel scrollDialog;
	TextStyle fontText;
	SelectionFrame cursorImage;
	private boolean hint_showOK = false;
	int menuSpacingX = 26;
	String[] actionNames = new String[]{"Nói Chuyện", "Hỏi Thăm", "Tặng Quà", "Hẹn Hò"};
	SmoothValue smoothDisplayValue;
	private MessageScreen gui_resultInfo;
	private String tip = "";

	public ChatScene() {
		super();
		setScreenId(10);
		bgImage = ImageLoader.loadImage("/graphics/school/bgschool");
		iv_text = ImageLoader.loadImage("/graphics/text/txtlevel");
		levelText = ImageLoader.loadImage("/graphics/text/txtuplevel");
		bgHeader = ImageLoader.loadImage("/graphics/school/mn");
		lifeIcon = ImageLoader.loadImage("/graphics/map/life");
		bgX = (screenWidth - bgImage.getWidth()) / 2;
		baseY = 0;
		fontText = new TextStyle(0xffffff);
		menuX = (screenWidth - bgHeader.getWidth()) / 2;
		menuY = baseY + 25;
		playerData = new PlayerData();
		playerData.load();
		// tru nang luong moi lan vao
		playerData.setEnergy(playerData.getEnergy() - 20);

		currentChar = playerData.selectedIndex;

		// The displayed level starts at 1 and is moved toward the stored level a step at a time by
		// update().
		smoothDisplayValue = new SmoothValue(1,
				playerData.getLevel(currentChar));

		char_name = ChatData.profiles[currentChar][0];
		// The path is built from the character index, so character 2 gives
		// "/graphics/girl/g2/body3_2".
		characterImage = ImageLoader.loadImage(
				new StringBuffer("/graphics/girl/g")
						.append(currentChar)
						.append("/body").append(3).append("_")
						.append(currentChar).toString());
		// Same pattern for the head, so character 2 gives "/graphics/girl/g2/head1_2".
		headImage = ImageLoader.loadImage(new StringBuffer("/graphics/girl/g")
				.append(currentChar).append("/head").append(1)
				.append("_").append(currentChar).toString());
		// The slots are filled in id order (chat 0, ask 1, gift 2, travel 3), not in the order of
		// the loads below.
		menuItems = new Image[4];
		menuItems[1] = ImageLoader.loadImage("/graphics/chatting/ask");// hoi ve nguoi yeu
		menuItems[0] = ImageLoader.loadImage("/graphics/chatting/chat");
		// chat
		menuItems[3] = ImageLoader.loadImage("/graphics/chatting/travel");
		menuItems[2] = ImageLoader.loadImage("/graphics/chatting/gift");
		iv_text_x = (screenWidth - iv_text.getWidth()) / 2;
		upLevelTextY = baseY + 50;

		menuPositionsX = new int[menuItems.length];
		menuPositionsY = new int[menuItems.length];
		resultInfoX = 0;
		resultInfoY = baseY + screenHeight - 105;

		characterX = (screenWidth - characterImage.getWidth()) / 2;
		// The body's bottom edge lines up with the bottom of the background.
		characterY = baseY + bgImage.getHeight() - characterImage.getHeight();

		for (int i = 0; i < menuPositionsY.length; i++) {
			menuPositionsY[i] = menuY + 10;
		}

		// A row of four icons of width w with gap s is 4w+3s wide, so the leftmost x is half the
		// screen minus 2w+1.5s. For example, screen 240, w 30, s 26 gives 120-(13+26+60)=21, then
		// 77, 133 and 189, so the row ends at 219 with 21 pixels each side. All icons are assumed
		// to be as wide as icon 0.
		menuPositionsX[0] = screenWidth / 2
				- (menuSpacingX / 2 + menuSpacingX + 2 * menuItems[0]
						.getWidth());
		menuPositionsX[1] = menuPositionsX[0] + menuItems[0].getWidth()
				+ menuSpacingX;
		menuPositionsX[2] = menuPositionsX[1] + menuItems[0].getWidth()
				+ menuSpacingX;
		menuPositionsX[3] = menuPositionsX[2] + menuItems[0].getWidth()
				+ menuSpacingX;

		// The selection frame uses icon 0's size and starts on selectedIndex 0.
		cursorImage = new SelectionFrame(menuPositionsX[selectedIndex], menuPositionsY[selectedIndex],
				menuItems[0].getWidth(),
				menuItems[0].getHeight());

		// Rolled once per visit. Travel in onCommand only works when this came out true.
		randomEventActive = CheckRandomEvent();

		SoundManager.playMusicFor(getScreenId());
		SoundManager.resumeMusic();

		applyDailyGain();

		loadLevelQuestions();
		// The soft-key commands are installed with no listener, and this screen is set as listener
		// last. Right (id 1) saves and leaves, and left (id 0) confirms the selected action.
		setCommandListener(null);
		setRightCommand(new Command2(1,
				MapScreen.backIconSmall, MapScreen.backIcon));
		setLeftCommand(new Command2(0,
				MapScreen.yesIconSmall, MapScreen.yesIcon));
		setCenterCommand(new Command2("", 0, true));
		setCommandListener(this);
		refreshStatus();
	}

	public void refreshStatus() {
		titleDialog = ChatData.levelNames[playerData
				.getProgress(currentChar)];
	}

	/**
	 * Takes the question id list for the current progress, points questionIndex at the first
	 * unsolved one, and picks a random tip that later asks show once maxAskCount is used up.
	 */
	public void loadLevelQuestions() {
		levelQuestions = ChatData.levelQuestionIndexes[playerData.getProgress(currentChar)];
		// If every question of this level is already solved, questionIndex stays 0.
		questionIndex = 0;
		boolean solved[] = playerData.completed[currentChar][playerData
				.getProgress(currentChar)];
		for (int i = 0; i < solved.length; i++) {
			if (!solved[i]) {
				questionIndex = i;
				break;
			}

		}
		int sr = RandomUtil.nextInt(0, 5);
		tip = GameData2.getStringAt(currentChar, sr,
				ChatData.tips);
	}

	// cong diem than thiet moi lan vao man hinh
	public void applyDailyGain() {
		// The gain is a weighted stat sum divided by 100, plus 3, and never below 1. For character
		// 0 with charm 100, strength 50 and intelligence 200, the sum is (200+100+1800)/100=21, so
		// the gain is 24. Any other character index gets only the base 3.
		int gain = 0;
		switch (currentChar) {
			case 0:
				gain = (2 * playerData.getCharm() + 2 * playerData
						.getStrength() + 9 * playerData.getIntelligence()) / 100;
				break;
			case 1:
				gain = (8 * playerData.getCharm() + 1 * playerData
						.getStrength() + 5 * playerData.getIntelligence()) / 100;
				break;
			case 2:
				gain = (7 * playerData.getCharm() + 2 * playerData
						.getStrength() + 1 * playerData.getIntelligence()) / 100;
				break;
		}
		gain += 3;
		if (gain < 1) {
			gain = 1;
		}
		playerData.setLevel(currentChar, playerData.getLevel(currentChar)
				+ gain);
	}

	public void onShow() {
		super.onShow();
		SoundManager.resumeMusic();
	}

	public void onHide() {
		super.onHide();
		SoundManager.pauseSounds();
	}

	@Override
	public void paint(Graphics g) {
		// Draw order matters: black fill, background, body, head, menu frame, cursor, icons and
		// label, level text, then the title and level counter on top. Anchor 20 is
		// Graphics.TOP|LEFT.
		g.setColor(0);
		// Nen den
		g.fillRect(0, 0, screenWidth, screenHeight);
		// ve bgTT
		g.drawImage(bgImage, bgX, baseY, 20);

		g.drawImage(characterImage, characterX, characterY, 20);

		// The head sits directly on top of the body at the same x.
		g.drawImage(headImage, characterX, characterY - headImage.getHeight(),
				20);
		g.drawImage(bgHeader, menuX, menuY, 20);// vien

		cursorImage.render(g);

		for (int i = 0; i < menuItems.length; i++) {
			g.drawImage(menuItems[i], menuPositionsX[i], menuPositionsY[i], 20);
		}
		// The label is centred under the selected icon: x = iconX-(textWidth-iconWidth)/2. For
		// example, an icon at 77 of width 30 with text 50 wide gives x 67.
		TextRenderer.drawText(g, fontText, actionNames[selectedIndex],
				menuPositionsX[selectedIndex]
						- (fontText.stringWidth(actionNames[selectedIndex]) - menuItems[0]
								.getWidth()) / 2,
				menuPositionsY[0] + menuItems[0].getHeight() + 5, screenWidth,
				10, 0);

		if (countCurrentLevel) {

			g.drawImage(levelText, iv_text_x, iv_text_y, 20);
			// iv_text is a strip of five equal rows, and progress p picks row p-1. For example,
			// progress 3 with a strip height of 100 copies y 40 to 60, drawn below levelText.
			g.drawRegion(iv_text, 0,
					(playerData.getProgress(currentChar) - 1)
							* iv_text.getHeight() / 5, iv_text.getWidth(),
					iv_text.getHeight() / 5, 0, iv_text_x, iv_text_y
							+ levelText.getHeight(), 20);

		}

		TextRenderer.drawText(g, fontText, titleDialog, 0, baseY, screenWidth, 10,
				2);

		// Anchor 16|8 is TOP|RIGHT, so the icon's right edge touches the screen edge.
		g.drawImage(lifeIcon, screenWidth, 14, 16 | 8);

		// Shows the animated level value against the points threshold of the current progress.
		TextRenderer.drawText(g, fontText,
				GameData2.formatWithCommas(smoothDisplayValue.getCurrent())
						+ "/"
						+ GameData2
								.formatWithCommas(ChatData.levelPoints[playerData
										.getProgress(currentChar)]), 0, 12,
				screenWidth - lifeIcon.getWidth(), 10, 2);
	}

	/**
	 * Codes 99 and 98 (and w and s when letter keys are on) move two slots, and 97 and 96 (a and
	 * d) move one, wrapping around the four icons. Adding menuItems.length first keeps the operand
	 * of % non-negative: from index 1, a move of -2 gives (1-2+4)%4=3.
	 */
	public void handleKey(int keyCode) {
		if (countCurrentLevel) {
			return;
		}
		switch (keyCode) {
			case 99:
				selectedIndex = (selectedIndex - 2 + menuItems.length)
						% menuItems.length;
				break;
			case 98:
				selectedIndex = (selectedIndex + 2 + menuItems.length)
						% menuItems.length;
				break;
			case 97:
				selectedIndex = (selectedIndex - 1 + menuItems.length)
						% menuItems.length;
				break;
			case 96:
				selectedIndex = (selectedIndex + 1 + menuItems.length)
						% menuItems.length;
				break;
		}
		if (Config.useLetterKeys) {
			switch (KeyMapper.map(keyCode)) {
				case 'w':
					selectedIndex = (selectedIndex - 2 + menuItems.length)
							% menuItems.length;
					break;
				case 's':
					selectedIndex = (selectedIndex + 2 + menuItems.length)
							% menuItems.length;
					break;
				case 'a':
					selectedIndex = (selectedIndex - 1 + menuItems.length)
							% menuItems.length;
					break;
				case 'd':
					selectedIndex = (selectedIndex + 1 + menuItems.length)
							% menuItems.length;
					break;
			}
		}
		cursorImage.setPosition(menuPositionsX[selectedIndex], menuPositionsY[selectedIndex]);

	}

	/**
	 * A tap on an icon selects it, and a tap on the icon already selected confirms it as
	 * onCommand(0, 0) would. Taps outside every icon do nothing.
	 */
	public void onPointerPressed(int x, int y) {
		for (int i = 0; i < menuItems.length; i++) {
			if (new Rect(menuPositionsX[i], menuPositionsY[i], menuItems[i].getWidth(),
					menuItems[i].getHeight()).contains(x, y)) {
				if (selectedIndex == i) {
					onCommand(0, 0);
				} else {
					selectedIndex = i;
				}
				cursorImage.setPosition(menuPositionsX[selectedIndex], menuPositionsY[selectedIndex]);
				return;
			}
		}
	}

	/**
	 * During a level-up the text accelerates upward by speedText and stops once it reaches
	 * upLevelTextY. Then the save flag and countCurrentLevel are cleared and the title is
	 * refreshed for the new progress.
	 */
	public void update() {
		cursorImage.update();
		if (countCurrentLevel) {

			iv_text_y -= speedText;
			speedText++;
			if (speedText >= 7) {
				speedText = 7;
			}
			if (iv_text_y <= upLevelTextY) {
				playerData.setCurrentFlag(false);
				countCurrentLevel = false;
				refreshStatus();
			}

		}
		smoothDisplayValue.advance();
		// When the stored level changes, the animation step is set to a third of the gap. For
		// example, a target of 100 and a level of 130 give a step of 10.
		if (smoothDisplayValue.getTarget() != playerData
				.getLevel(currentChar)) {
			smoothDisplayValue.setStep(Math.abs((playerData
					.getLevel(currentChar) - smoothDisplayValue.getTarget()) / 3));
			smoothDisplayValue.setTarget(playerData.getLevel(currentChar));
		}
	}

	public boolean CheckRandomEvent() {
		// The roll happens before the progress gate. Events are possible only from levelIndex 4
		// on.
		int checkRandom = RandomUtil.nextInt(100);

		if (MapScreen.levelIndex < 4) {
			return false;
		}
		// A roll no greater than levelDailyLimits for the current progress enables travel, so a
		// larger limit makes the event more likely.
		if (checkRandom <= ChatData.levelDailyLimits[playerData
				.getProgress(currentChar)]) {
			return true;
		}
		return false;
	}

	public void onCommand(int dialogType, int commandId) {
		if (countCurrentLevel) {
			return;
		}
		switch (commandId) {
			case 0:
				switch (selectedIndex) {
					case chatNormal:
						// text[0] is the line to show, and text[1] is parsed as the outcome: 0
						// shows a plain panel and 1 starts a quiz. hint_showOK is passed in once a
						// quiz answer was wrong.
						String[] text = new String[2];
						int final_result = 0;
						if (chatCount < HINT_LIMIT) {
							text = playerData.buildDialog(playerData
									.getProgress(currentChar), hint_showOK);
							feedbackMess = text[0];
							final_result = Integer.parseInt(text[1]);
						}
						switch (final_result) {
							case 0:
								chatCount++;
								// On map level 2, character 0 always answers with tips[0][5] in
								// place of the built line.
								if (MapScreen.levelIndex == 2
										&& currentChar == 0) {
									feedbackMess = ChatData.tips[currentChar][5];
								}
								gui_infoGift = new ScrollableTextPanel(
										char_name, feedbackMess,
										resultInfoX, resultInfoY, 2);
								gui_infoGift.setCenterCommand(new Command2(
										9,
										MapScreen.playIconSmall,
										MapScreen.playIcon));
								gui_infoGift.setCommandListener(this);
								ScreenManager.getInstance()
										.show(gui_infoGift);
								break;
							case 1:
								// Once every question id of this level has been used, the panel
								// from the last plain chat is shown again and counted as a chat.
								if (questionIndex >= levelQuestions.length) {
									//giới hạn câu hỏi
									chatCount++;

									gui_infoGift.setCenterCommand(new Command2(
											9,
											MapScreen.playIconSmall,
											MapScreen.playIcon));
									gui_infoGift.setCommandListener(this);
									ScreenManager.getInstance()
											.show(gui_infoGift);
									break;
								}

								// The question text, the stored profile field and the three
								// choices are all looked up by the same question id.
								String question = ChatData.selfQuestions[levelQuestions[questionIndex]];
								String wrong = GameData2
										.getProfileField(currentChar,
												levelQuestions[questionIndex]);
								String[] answer = GameData2
										.getThreeChoices(currentChar,
												levelQuestions[questionIndex]);

								hintDialog = new QuizItem(
										resultInfoX, resultInfoY,
										question, wrong, answer);
								hintDialog.setCommandListener(this);
								// Center and left both send 7 to grade the choice, and right sends
								// 9 to close without grading.
								hintDialog.setCenterCommand(new Command2(
										"   ",
										7, true));
								hintDialog.setLeftCommand(new Command2(
										7,
										MapScreen.yesIconSmall,
										MapScreen.yesIcon));
								hintDialog.setRightCommand(new Command2(
										9,
										MapScreen.cancelIconSmall,
										MapScreen.cancelIcon));
								ScreenManager.getInstance()
										.show(hintDialog);
								break;
						}

						break;
					case ask:
						String causual = "";
						int reachedLevel = playerData
								.getProgress(currentChar);
						// At progress 0, below the first threshold, the character gives a deferred
						// reply in place of a message.
						if (playerData.getLevel(currentChar) < ChatData.levelPoints[reachedLevel]
								&& reachedLevel == 0) {

							causual = playerData.getDeferredReply();
						} else {
							int result = 0;
							// When not everything at this progress is unlocked and the threshold
							// is met, pickQuestion runs at most maxAskCount times per visit.
							// Otherwise it runs on every ask.
							if (!playerData.allUnlocked(currentChar,
									reachedLevel)
									&& playerData
									.getLevel(currentChar) >= ChatData.levelPoints[reachedLevel]) {
								// Below full unlock with the threshold reached, only maxAskCount
								// picks happen per visit. Later asks show the tip chosen in
								// loadLevelQuestions.
								if (askCount >= maxAskCount) {
									//===in lơi mới
									causual = tip; // tipe
								} else {
									askCount++;
									result = playerData
											.pickQuestion(currentChar);
									causual = playerData.getMessage(
											currentChar, result);
								}
							} else {
								result = playerData
										.pickQuestion(currentChar);
								causual = playerData.getMessage(
										currentChar, result);

							}
						}

						gui_resultInfo = new MessageScreen(resultInfoX, resultInfoY, causual);
						ScreenManager.getInstance().show(
								gui_resultInfo);

						break;

					case gift:
						// Only gift_limit gifts count per visit. Further tries play a sound and
						// show a warning whose button sends 9.
						if (giftTimes >= gift_limit) {
							SoundManager.playSound(5);
							MessageBox messageBox = new MessageBox(
									new Command2(
											9,
											MapScreen.yesIconSmall,
											MapScreen.yesIcon),
									"Bạn hãy chọn hành động khác.",
									1,
									"Chú ý");

							messageBox
									.setCommandListener(this);
							ScreenManager
									.getInstance()
									.show(messageBox);

							return;
						}

						// These three item ids select the gift items offered. Using one sends 6,
						// and cancel sends 9.
						int[] iconsIDS = new int[]{0, 2, 1};
						gui_gift = new ItemShopScreen(iconsIDS, 0,
								resultInfoY);
						gui_gift.setLeftCommand(new Command2(
								6, MapScreen.yesIconSmall, MapScreen.yesIcon));
						gui_gift.setCenterCommand(new Action(
								"    ", 6));
						gui_gift.setRightCommand(new Command2(
								9,
								MapScreen.cancelIconSmall, MapScreen.cancelIcon));
						gui_gift.setCommandListener(this);
						ScreenManager.getInstance().show(
								gui_gift);
						break;
					case travel:
						// Travel works only if this visit's roll succeeded. It saves first,
						// because the scene is replaced through navigate.
						if (randomEventActive) {
							playerData.save();
							ScreenManager.getInstance().navigate(10, 11);

						} else {
							SoundManager.playSound(5);

							String str = ChatData.busyReplies[playerData
									.getProgress(currentChar)];
							ScrollableTextPanel busyPanel = new ScrollableTextPanel(
									char_name, str, resultInfoX,
									resultInfoY, 2);
							busyPanel.setCenterCommand(new Command2(
									9,
									MapScreen.playIconSmall,
									MapScreen.playIcon));
							busyPanel.setCommandListener(this);
							ScreenManager.getInstance()
									.show(busyPanel);
						}
						break;
				}
				break;
			// Back saves the player data before navigating, so the energy and affection changes of
			// this visit are kept.
			case 1:
				playerData.save();
				ScreenManager.getInstance().navigate(10, 2);
				break;
			// The help text is chosen by cmdBar's selection. Both left and center send 21, which
			// scrolls until the text fits.
			case 2:
				scrollDialog = new OptionPicker("",
						GameTables.statHelpTexts[cmdBar.getSelected()],
						resultInfoX, resultInfoY, 2);
				scrollDialog.setCommandListener(this);
				scrollDialog.setLeftCommand(new Command2(
						21,
						MapScreen.yesIconSmall, MapScreen.yesIcon));
				scrollDialog.setRightCommand(new Command2(
						9,
						MapScreen.cancelIconSmall, MapScreen.cancelIcon));
				scrollDialog.setCenterCommand(new Action(
						"   ", 21));
				scrollDialog.setCommandListener(this);
				ScreenManager.getInstance().show(
						scrollDialog);
				break;
			case 6:// sỬ dụng
				// With no gift item selected, a notice closes with 9 and nothing is consumed.
				if (gui_gift.getSelectedCount() <= 0) {
					MessageBox messageBox = new MessageBox(1, "Chú ý",
							"Hiện tại bạn không có quà. Vui lòng mua tại Cửa hàng");
					messageBox.setCommandListener(this);

					messageBox.setCenterCommand(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIconSmall));
					ScreenManager.getInstance().show(messageBox);

					return;
				}

				// The hint text is fetched before the item is consumed, and it is shown in both
				// branches below.
				nameWord = playerData.getHint(currentChar, playerData
						.getProgress(currentChar));
				if (gui_gift.consumeSelected()) {

					// At progress 0 the gift does not count: addToSelected(1) is called and only
					// the hint is shown, with no change to giftTimes or the level.
					if (playerData.getProgress(currentChar) < 1) {
						gui_gift.addToSelected(1);

						SoundManager.playSound(5);
						ScrollableTextPanel hintPanel = new ScrollableTextPanel(
								char_name, nameWord, resultInfoX,
								resultInfoY, 2);

						hintPanel.setCenterCommand(new Command2(
								9,
								MapScreen.playIconSmall,
								MapScreen.playIcon));
						hintPanel.setCommandListener(this);
						ScreenManager.getInstance().show(
								hintPanel);
						return;
					}
					giftTimes++;
					SoundManager.playSound(2);


					int arryLevel = 0;
					// Each term is divided by 10 separately, then the sum by 100. For example,
					// charm 200, strength 100 and intelligence 300 give (100+10+120)/100=2, so
					// items 0, 1 and 2 add 15, 90 and 300. Any other item id adds 0.
					int pget = (5 * playerData.getCharm() / 10 + playerData
							.getStrength() / 10 + 4 * playerData
							.getIntelligence() / 10)/100;
					switch (gui_gift.getSelectedItemId()) {
						case 0:
							arryLevel = 3 + 6 * pget;
							break;
						case 1:
							arryLevel = 20 + 35 * pget;
							break;
						case 2:
							arryLevel = 80 + 110 * pget;
							break;
					}

					playerData.setLevel(currentChar, playerData
							.getLevel(currentChar)
							+ arryLevel);
					ScrollableTextPanel giftPanel = new ScrollableTextPanel(char_name, nameWord, 0, resultInfoY, 2);
					giftPanel.setCenterCommand(new Command2(
							9,
							MapScreen.playIconSmall,
							MapScreen.playIcon));
					giftPanel.setCommandListener(this);

					ScreenManager.getInstance().show(
							giftPanel);

				} else {
					ScreenManager.getInstance().closeDialog();
				}
				break;
			case 7:

				// A correct answer marks the question solved, moves to the next one, and adds
				// 3/200 of the same weighted stat sum used in applyDailyGain. For example,
				// character 1 with charm 100, strength 50 and intelligence 40 gets 3*1050/200=15.
				if (hintDialog.isCorrect()) {

					playerData.markComplete(currentChar, playerData.getProgress(currentChar), questionIndex);
					questionIndex++;
					hintDialog.showPrimaryHint();
					int pget = 0;
					switch (currentChar) {
						case 0:
							pget = (3 * (2 * playerData.getCharm() + 2 * playerData
									.getStrength() + 9 * playerData
									.getIntelligence()))/200;

							break;
						case 1:
							pget = (3 * (8 * playerData.getCharm() + 1 * playerData
									.getStrength() + 5 * playerData.getIntelligence()))/200;

							break;
						case 2:
							pget = (3* (7 * playerData.getCharm() + 2 * playerData
									.getStrength() + 1 * playerData
									.getIntelligence()))/200;
							break;
					}
					System.out.println("=================test   " + pget);

					playerData.setLevel(currentChar,
							playerData.getLevel(currentChar) + pget);


				} else {

					// A wrong answer shows the second hint, sets hint_showOK for later chats, and
					// subtracts half of that same gain, at least 1. From the example above, 15
					// becomes 7.
					hintDialog.showSecondaryHint();
					hint_showOK = true;
					int pget = 0;

					switch (currentChar) {
						case 0:
							pget = (3 * (2 * playerData.getCharm() + 2 * playerData
									.getStrength() + 9 * playerData
									.getIntelligence()))/200;

							break;
						case 1:
							pget = (3 * (8 * playerData.getCharm() + 1 * playerData
									.getStrength() + 5 * playerData.getIntelligence()))/200;

							break;
						case 2:
							pget = (3* (7 * playerData.getCharm() + 2 * playerData
									.getStrength() + 1 * playerData
									.getIntelligence()))/200;
							break;
					}
					pget = pget / 2;
					if (pget <= 0) {
						pget = 1;
					}
					playerData.setLevel(currentChar,
							playerData.getLevel(currentChar) - pget);
				}
				// After grading, only the close button (9) is left, so the answer can't be graded
				// twice.
				hintDialog.setLeftCommand(null);
				hintDialog.setRightCommand(null);
				hintDialog.setCenterCommand(new Command2(
						9, MapScreen.playIconSmall,
						MapScreen.playIcon));
				break;
			case 9:
				// Every dialog closed with id 9 tries a level-up. On success the new level's
				// questions are loaded, the text starts from mid-screen and input stays blocked
				// until it arrives.
				if (playerData.tryAdvance(currentChar)) {
					loadLevelQuestions();
					// The level text starts at mid-screen and rises to upLevelTextY in update().
					iv_text_y = (this.screenHeight / 2) + baseY;
					SoundManager.playSound(9);
					countCurrentLevel = true;
				}

				ScreenManager.getInstance().closeDialog();
				break;
			case 21:
				// While the help text does not fit, each confirm forwards key 98 to the dialog and
				// keeps it open. The dialog closes only once fitsWithoutScroll is true.
				if (!scrollDialog.fitsWithoutScroll) {
					scrollDialog.handleKey(98);
					return;
				}
				ScreenManager.getInstance().closeDialog();
				break;
		}
	}
}
