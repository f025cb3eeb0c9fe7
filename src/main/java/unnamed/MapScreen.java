/*
 * Shows the town map screen: a scrollable map image with five selectable nodes, a top bar with
 * energy, money and the day number, a blinking node label, and timed tip dialogs for the first
 * four levels. Keys, taps and drags pick a node through selectNode, which sets a target offset;
 * update then eases mapOffsetX/Y toward it, and clampScroll recomputes node positions after every
 * move. onCommand routes soft keys, the option menu, confirmation boxes and the shop popup, and
 * entering a node saves progress and navigates away. levelIndex, currentNode and callCounts are
 * kept in the record store through saveState and loadState.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapScreen extends BaseScreen implements CommandListener {
	/**
	 * Loaded once when the class loads and shared by every map screen and by the dialogs it
	 * builds; each softkey has a full image and a variant loaded with GameData2.loadImage(...,35).
	 */
	public static final Image backIcon = ImageLoader.loadImage("/graphics/softkey/back");
	public static final Image backIconSmall = GameData2.loadImage("/graphics/softkey/back",35);
	public static final Image backMenuIcon = ImageLoader.loadImage("/graphics/softkey/backmenu");
	public static final Image backMenuIconSmall = GameData2.loadImage("/graphics/softkey/backmenu",35);
	public static final Image yesIcon = ImageLoader.loadImage("/graphics/softkey/yes");
	public static final Image yesIconSmall = GameData2.loadImage("/graphics/softkey/yes",35);
	public static final Image cancelIcon = ImageLoader.loadImage("/graphics/softkey/cancel");
	public static final Image cancelIconSmall = GameData2.loadImage("/graphics/softkey/cancel",35);
	public static final Image buyIcon = ImageLoader.loadImage("/graphics/softkey/buy");
	public static final Image buyIconSmall = GameData2.loadImage("/graphics/softkey/buy",35);
	public static final Image playIcon = ImageLoader.loadImage("/graphics/softkey/play");
	public static final Image playIconSmall = GameData2.loadImage("/graphics/softkey/play",35);
	public static final Image callIcon = ImageLoader.loadImage("/graphics/softkey/call");
	public static final Image callIconSmall = GameData2.loadImage("/graphics/softkey/call",35);
	public static final Image cancelIconLarge = GameData2.loadScaledImage("/graphics/softkey/cancel",80);
	public Image mapImage;
	public Image numberImage;
	private int mapOffsetX;
	private int mapOffsetY;
	private int targetOffsetX;
	private int targetOffsetY;
	private int scrollSpeedX;
	private int scrollSpeedY;
	/**
	 * Cap on the per-frame scroll step; update grows the step by one each frame until it reaches
	 * this value.
	 */
	private int maxScrollSpeed = 10;
	public String[] levelNames;
	public TextStyle whiteText;
	public TextStyle redText;
	private int[] nodeX;
	private int[] nodeY;
	private int[] labelY;
	public int currentNode;
	public final int nodeCount = 5;
	public int frameCounter;
	/**
	 * Static, so the loaded level survives between map screens; loadState overwrites it from
	 * record 9, and many branches treat values below 4 as the tip-enabled early levels.
	 */
	public static int levelIndex = 0;
	public Image calendarIcon;
	public Image energyIcon;
	public Image energyBarImage;
	public Image moneyIcon;
	public Image topBarImage;
	public int calendarX;
	public int calendarY;
	public int energyX;
	public int energyY;
	public int moneyX;
	public int moneyY;
	public int baseX;
	public int baseY;
	public int energyBarWidth;
	public int hudX;
	public int hudY;
	TileAnimation arrowSprite;
	public Image softkeyCenterImage;
	public PlayerData playerData;
	public boolean scrolling=true;
	public OptionMenu mainMenu;
	public Command2 okCommand;
	public Command2 backCommand;
	public Rect viewRect;
	EnergyBar energyBar;
	public static boolean debugMode=false;
	public String moneyText;
	CalendarScreen calendar;
	/**
	 * Number of update ticks between incoming-call attempts in tickIncomingCall.
	 */
	public final int callDelay=500;
	public int callTicks;
	/**
	 * One counter per call index; tickIncomingCall lets an index call only while its count is
	 * below 1, and saveState stores all three.
	 */
	public int [] callCounts=new int[3];
	NumberDisplay levelLabel;
	private boolean paused=false;
	public int selectedTip;
	public int dialogX;
	public int dialogY;
	public int tipTimer;
	private Image popupSnapshot;
	private Image dialogImage;
	private ShopScreen popup;
	private boolean popupVisible=false;
	private boolean tipVisible=false;
	/**
	 * Indexed [levelIndex][tipIndex]; this class only checks whether an entry is empty, a
	 * non-empty entry meaning the tip shows a dialog and focuses a node.
	 */
	private int [][][] tipRegions;
	public MapScreen() {			
		if(MapScreen.debugMode){
			// In debug mode the screen navigates to screen 28 as soon as it is built, before
			// anything else is set up.
			ScreenManager.getInstance().navigate(getScreenId(),28);
		}
		SoundManager.resumeMusic();
		// initMap must run before loadState, because loadState calls selectNode, which reads
		// nodeX.
		initMap();
		playerData=new PlayerData();
		loadState();
		whiteText = new TextStyle(0xffffff);
		redText = new TextStyle(0xff0000);

		arrowSprite = new TileAnimation(ImageLoader.loadImage("/graphics/school/arrow"),2,1);
		arrowSprite.setDelay(5);
		calendarIcon = ImageLoader.loadImage("/graphics/map/iconcalender");
		energyIcon = ImageLoader.loadImage("/graphics/map/iconen");
		energyBarImage = ImageLoader.loadImage("/graphics/map/enbar");
		moneyIcon = ImageLoader.loadImage("/graphics/map/iconmoney");
		numberImage= ImageLoader.loadImage("/graphics/map/number");
		// Built after loadState so the calendar shows the loaded level plus one, for example day 3
		// when levelIndex is 2.
		levelLabel=new NumberDisplay(levelIndex+1,numberImage);
		// Energy is scaled as a percentage of the bar image width: energy 50 on a 60 pixel bar
		// gives 30.
		energyBarWidth = playerData.getEnergy() * energyBarImage.getWidth() / 100;
		baseX = 0;
		baseY = 0;
		energyX = baseX + 4;
		energyY = baseY + 2;
		energyBar = new EnergyBar(playerData,
				(energyX + energyIcon.getWidth()) - 7,
				energyY + 5);
		topBarImage = ImageLoader.loadImage("/graphics/map/mn");
		moneyX = baseX + topBarImage.getWidth() - 6;
		moneyY = baseY + 25;
		hudX = energyX;
		hudY = moneyY + 14;
		softkeyCenterImage = ImageLoader.loadImage("/graphics/softkey/skcn");
		viewRect = new Rect(0, 0, 83, 48);
		calendarX = screenWidth - calendarIcon.getWidth();
		calendarY = 0;
		// The leading space pads the formatted gold amount; onCommand rebuilds this text the same
		// way after the shop popup closes.
		moneyText = new StringBuffer(" ").append(GameData2.formatWithCommas(playerData.getGold())).toString();
		setCommandListener(this);
		calendar=new CalendarScreen();
		initSettings();
		buildMenu();
		// Tip regions and the dialog exist only for levels 0 to 3, and every later use checks
		// levelIndex<4 before touching them; initTipRegions must follow initMap since it reads
		// nodeX.
		if(levelIndex<4){
			initTipRegions();
			dialogImage=ImageLoader.loadImage("/graphics/school/mn");
			dialogX=(screenWidth-dialogImage.getWidth ())/2;
			// Centres the tip dialog on the screen.
			dialogY=(screenHeight-dialogImage.getHeight ())/2;
			showHint();
		}
	}


	public void showHint(){
		// Record 20 holds the tip index to show; without it the first tip is used.
		if(RecordStore2.hasRecord(GameData.mainStore,20))
			selectedTip=ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore,20), 0);
		else
			selectedTip=0;
		// tipVisible is set even when the level has no dialog for this tip; paintContents repeats
		// the region checks before drawing.
		tipVisible=true;		
		// The node to focus comes from GameTables.eventTable, not from the tip region itself. The
		// length checks keep a tip index beyond this level's table from being used.
		if(levelIndex<4&&selectedTip<tipRegions[levelIndex].length&&tipRegions[levelIndex][selectedTip]!=null&&tipRegions[levelIndex][selectedTip].length>0)
			selectNode(GameTables.eventTable[levelIndex][selectedTip][1]);
	}
	public void initTipRegions(){

		// Each level's array is indexed by tip number; empty entries are tips with no dialog, so
		// for level 2 only tips 0, 3 and 4 draw a dialog.
		tipRegions=new int[][][]{
				{
					{nodeX[0]+37,nodeY[0]},
					{},
					{},
					{},
					{},
					{},
					{},
					{nodeX[4]+35,nodeY[4]},
				},
				{
					{nodeX[0]+37,nodeY[0]},
					{},
					{},
					{},
					{},
					{},
					{nodeX[2]+35,nodeY[2]},
					{},{},
					{nodeX[1]+35,nodeY[1]},
					{},
					{},
					{nodeX[4]+35,nodeY[4]},
				},
				{
					{nodeX[0]+37,nodeY[0]},
					{},
					{},
					{nodeX[3]+35,nodeY[3]},
					{nodeX[4]+35,nodeY[4]},
				},				
				{
					{nodeX[0]+37,nodeY[0]},{},{},{},{},{},{nodeX[2]+35,nodeY[2]},
					{},
					{},
					{nodeX[4]+35,nodeY[4]},
				},
			}; 

	}
	public void buildMenu() {
		// Item ids 12, 7, 13, 20, 15 and 14 are the values onCommand reads back through
		// mainMenu.getSelectedId() when the select command 16 arrives.
		mainMenu = new OptionMenu(4,backMenuIconSmall,backMenuIcon);
		mainMenu.addItem(new Command2("Cửa hàng",12,true));
		mainMenu.addItem(new Command2("Tiếp tục",7,true));
		mainMenu.addItem(new Command2("Nhân vật",13,true));
		mainMenu.addItem(new Command2("Điện Thoại",20,true));
		// The sound item's label follows Config.soundEnabled here, and toggleSound swaps it
		// afterwards.
		if(Config.soundEnabled)
			mainMenu.addItem(new Command2("Âm thanh: Tắt",15,true));
		else
			mainMenu.addItem(new Command2("Âm thanh: Bật",15,true));
		mainMenu.addItem(new Command2("Lưu & Thoát",14,true));

		// Left soft key sends id 0, which enters the current node, and the right soft key sends id
		// 1, which asks to return to the menu.
		okCommand = new Command2(0, yesIconSmall, yesIcon);
		backCommand = new Command2(1, backIconSmall, backIcon);
		setOptionMenu(mainMenu);
		setLeftCommand(okCommand);
		setRightCommand(backCommand);
	}

	/**
	 * Record layout: record 9 holds levelIndex in 4 bytes, record 2 holds currentNode in 4 bytes,
	 * and record 18 holds the three callCounts in 12 bytes. Only offset bytes of each buffer are
	 * written, so the spare buffer space is never stored. Returns 12.
	 */
	public int saveState() {
		// Player data is written first; the three map records follow and one commit is made after
		// all of them.
		playerData.save();
	    RecordStore2.writeRecord(GameData.mainStore,9,ByteUtil.toBytes(levelIndex),0,4);
		int offset=0;
		byte [] buf=new byte[4+6];
		System.arraycopy(ByteUtil.toBytes(currentNode),0,buf,offset,4);
		offset+=4;
		RecordStore2.writeRecord(GameData.mainStore,2,buf,0,offset);
		offset=0;
		buf=new byte[20];
		for(int i=0;i<callCounts.length;i++){
			System.arraycopy(ByteUtil.toBytes(callCounts[i]),0,buf,offset,4);
			offset+=4;
		}
		RecordStore2.writeRecord(GameData.mainStore,18,buf,0,offset);
		RecordStore2.commit(GameData.mainStore);
		return offset;
	}

	/**
	 * Each record is read only if it exists; otherwise the current value is kept (currentNode) or
	 * reset to zero (callCounts). Returns 12 when record 18 was read, else 0.
	 */
	public int loadState() {
		// Player data loads before the map records so later screens see both together.
		playerData.load();
	    int offset=0;
	    if(RecordStore2.hasRecord(GameData.mainStore,9)){
	    	levelIndex=ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore,9),offset);
	    	offset+=4;
	    }
		offset=0;
		if(RecordStore2.hasRecord(GameData.mainStore,2)){
			currentNode=ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore,2),offset);
			offset+=4;
		}
		// Re-selecting the restored node points the scroll target at it, so the map glides to it
		// on the first updates.
		selectNode(currentNode); 
		// Counts reset before the read so a missing record 18 leaves all three at zero instead of
		// keeping old values.
		callCounts=new int[3];
		offset=0;
		if(RecordStore2.hasRecord(GameData.mainStore,18)){
			byte [] buf=RecordStore2.readRecord(GameData.mainStore,18);
			for(int i=0;i<callCounts.length;i++){
				callCounts[i]=ByteUtil.readInt(buf,offset);
				offset+=4;
			}
		}
		return offset;
	}

	public void initMap() {
		// If the int at the start of record 8 equals 1, GameData2.saveDayProgress(1) is called
		// before the map loads.
		if(ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore,8),0)==1){
			GameData2.saveDayProgress(1);
		}
		mapImage = ImageLoader.loadImage("/graphics/map/map");
		// The node arrays must exist before clampScroll, which indexes nodeX[currentNode] and then
		// fills both arrays.
		nodeX = new int[5];
		nodeY = new int[5];
		// Starts from a centred map: a 400 pixel wide map on a 240 pixel screen gives (240-400)/2
		// = -80, which lies inside the allowed -160 to 0 range and is kept.
		clampScroll((screenWidth - mapImage.getWidth()) / 2, (screenHeight - mapImage.getHeight()) / 2);
		// Target equals the current offset, so the map does not move until a node is selected.
		targetOffsetX = mapOffsetX;
		targetOffsetY = mapOffsetY;
		levelNames=GameTables.locations;
	}


	/**
	 * Keeps the map covering the screen: offsets stay between screen size minus map size and 0.
	 * For a 240 pixel screen and 400 pixel map, -200 becomes -160 and 20 becomes 0.
	 */
	public void clampScroll(int offsetX , int offsetY) {
		if (offsetX < screenWidth - mapImage.getWidth()) {
			offsetX = screenWidth - mapImage.getWidth();
		}
		// A map narrower than the screen is centred instead: a 200 pixel map on a 240 pixel screen
		// first clamps up to 40, then becomes (240-200)/2 = 20.
		if (offsetX > 0){
			if ( screenWidth > mapImage.getWidth())
				offsetX = (screenWidth - mapImage.getWidth()) / 2;
			else
				offsetX = 0;
		}
		if (offsetY < screenHeight - mapImage.getHeight()) {
			offsetY = screenHeight - mapImage.getHeight();
		}
		if (offsetY > 0){
			offsetY = 0;
		}
		// These checks use node positions from the previous call, because the arrays are rebuilt
		// only below.
		if (nodeX[currentNode] < 0){
			targetOffsetX = 0;
		} else if (nodeX[currentNode] > targetOffsetX + screenWidth){
			targetOffsetX = screenWidth - mapImage.getWidth();
		}
		if (nodeY[currentNode] < 0){
			targetOffsetY = 0;
		} else if (nodeY[currentNode] > targetOffsetY + screenHeight){
			targetOffsetY = screenHeight - mapImage.getHeight();
		}
		mapOffsetX = offsetX;
		mapOffsetY = offsetY;
		// node positions follow the map offset
		nodeX[0] = mapOffsetX + 110;
		nodeX[4] = mapOffsetX + 235;
		nodeX[3] = mapOffsetX + 254;
		nodeX[2] = mapOffsetX + 157;
		nodeX[1] = mapOffsetX + 110;
		nodeY[0] = mapOffsetY + 230;
		nodeY[4] = mapOffsetY + 213;
		nodeY[3] = mapOffsetY + 97;
		nodeY[2] = mapOffsetY + 40;
		nodeY[1] = mapOffsetY + 123;
		// The label rows are reallocated on every call and sit below their nodes by fixed amounts,
		// read by paintContents at labelY[currentNode].
		labelY=new int[5];
		labelY[2]=mapOffsetY+77;
		labelY[3]=mapOffsetY+162;
		labelY[1]=mapOffsetY+177;
		labelY[0]=mapOffsetY+272;
		labelY[4]=mapOffsetY+255;
	}

	public void onShow() {
		super.onShow();
		SoundManager.resumeMusic();
		// The day's pending exam or scene on the map plays as soon as the map comes up.
		openNextScreen();
	}

	public void onHide() {
		super.onHide();
		SoundManager.pauseSounds();
	}
	protected void initSettings() {
		// Nothing to load: the settings live in Config, set by SimMiDlet.initGame, and the one
		// store (RecordStore2) reads itself in on first use.
	}
	public boolean isFullScreen() {
		return true;
	}
	public void saveProgress() {
		GameData.save();
	}
	/**
	 * Leaves for screen 6 with the same argument used after confirming a return to the menu, but
	 * without saving first.
	 */
	public void onBack() {
		ScreenManager.getInstance().navigate(6, -100003);
	}
	public void paint(Graphics g) {
		super.paint(g);
	}
	public void paintContents(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// Anchor 20 is TOP|LEFT and 24, used for the money icon, is TOP|RIGHT, so the icon's right
		// edge sits at moneyX.
		g.drawImage(mapImage, mapOffsetX, mapOffsetY, 20);
		g.drawImage(topBarImage, 0, 0, 20);
		energyBar.paint(g);
		g.drawImage(energyIcon, energyX, energyY, 20);
		g.drawImage(moneyIcon, moneyX, moneyY, 24);
		// The money text is drawn twice, one pixel apart horizontally, inside the top bar width
		// less the icon.
		TextRenderer.drawText(g, whiteText, moneyText, baseX, moneyY,
				topBarImage.getWidth() - moneyIcon.getWidth() - 5,
				10, 2);
		TextRenderer.drawText(g, whiteText, moneyText, baseX+1, moneyY,
				topBarImage.getWidth() - moneyIcon.getWidth() - 5,
				10, 2);


		g.drawImage(calendarIcon, calendarX, calendarY, 20);
		// The day number is centred under the top of the calendar icon, 18 pixels down.
		levelLabel.paint(g, calendarX+(calendarIcon.getWidth()-levelLabel.width)/2, calendarY+18);
		// Places the arrow so the bottom centre of its frame sits on the selected node's point.
		arrowSprite.setPosition(nodeX[currentNode]-arrowSprite.getFrameWidth()/2 , nodeY[currentNode]-arrowSprite.getFrameHeight());
		arrowSprite.draw(g, 0,0);
		// frameCounter runs 0 to 100, so on one frame in five the label is drawn in the default
		// font and red on the rest, which makes it blink.
		if(frameCounter%5==0){
			TextRenderer.drawText(g, TextRenderer.defaultFont, levelNames[currentNode], nodeX[currentNode]-TextRenderer.defaultFont.stringWidth(levelNames[currentNode])/2, labelY[currentNode], screenWidth, screenHeight, 0);
		}else
			TextRenderer.drawText(g, redText, levelNames[currentNode], nodeX[currentNode]-TextRenderer.defaultFont.stringWidth(levelNames[currentNode])/2, labelY[currentNode], screenWidth, screenHeight, 0);
		if(levelIndex<4&&tipVisible&&selectedTip<tipRegions[levelIndex].length&&tipRegions[levelIndex][selectedTip]!=null&&tipRegions[levelIndex][selectedTip].length>0){
			g.drawImage(dialogImage,dialogX, dialogY,20);
			// The text is centred vertically by estimating its line count as text width divided by
			// the inner width: 300 pixels of text in a 110 pixel dialog gives 300/100 = 3 lines,
			// times a 12 pixel line height is 36, so with an 80 pixel dialog y = dialogY +
			// (80-10-36)/2 = dialogY + 17.
			TextRenderer.drawText(g, whiteText, GameTables.storyLines[levelIndex][selectedTip], dialogX+5, dialogY+(dialogImage.getHeight()-10-whiteText.stringWidth(GameTables.storyLines[levelIndex][selectedTip])/(dialogImage.getWidth()-10)*whiteText.getHeight())/2, dialogImage.getWidth()-10, dialogImage.getHeight()-10, 1);
		}
		// The shop popup is shown through its screen-sized snapshot from showPopup, painted last
		// so it covers the map.
		if(popupVisible)
			g.drawImage(popupSnapshot,(screenWidth-popupSnapshot.getWidth())/2, (screenHeight-popupSnapshot.getHeight())/2,20);

	}

	public void selectNode(int nodeIndex){
		currentNode=nodeIndex;
		// Chooses the offset that brings the node to the screen centre: with a 240 pixel screen,
		// nodeX 300 and offset -50, the target is 120-300-50 = -230, where the node lands at x
		// 120; clampScroll may stop short of it near map edges.
		targetOffsetX = screenWidth / 2 - nodeX[nodeIndex] + mapOffsetX;
		targetOffsetY = screenHeight / 2 - nodeY[nodeIndex] + mapOffsetY;
	}
	public void handleKey(int code) {
		// While the option menu is open it receives every key and the map ignores them.
		if(mainMenu.isVisible())
			mainMenu.handleKey(code);
		else{
			// Any key restores animated scrolling after a drag had turned it off.
			scrolling=true;
			switch (code) {
			// Codes 96 and 97 share one table and differ only at node 2, which goes to node 3 or
			// node 1; each other node maps to the same target for both.
			case 96:
			case 97:
				switch (currentNode) {
				case 0:
					selectNode(4);
					break;
				case 1:
					selectNode(3);
					break;
				case 2:
					if(code==96)
						selectNode(3);
					else
						selectNode(1);
					break;
				case 3:
					if(code==96)
						selectNode(1);
					else
						selectNode(1);
					break;
				case 4:
					selectNode(0);
					break;

				}
				break;
			// Moves through 0 to 2 to 1 and back to 0, and from 3 to 4 to 2.
			case 98:
				switch (currentNode) {
				case 0:
					selectNode(2);
					break;
				case 1:
					selectNode(0);
					break;
				case 2:
					selectNode(1);
					break;
				case 3:
					selectNode(4);
					break;
				case 4:
					selectNode(2);
					break;
				}
				break;
			// Moves through 0 to 1 to 2 and back to 0, and from 4 to 3 to 2.
			case 99:
				switch (currentNode) {
				case 0:
					selectNode(1);
					break;
				case 1:
					selectNode(2);
					break;
				case 2:
					selectNode(0);
					break;
				case 3:
					selectNode(2);
					break;
				case 4:
					selectNode(3);
					break;
				}
				break;

			case 135:
				calendar=new CalendarScreen();
				ScreenManager.getInstance().show(calendar);
				break;
			case 142:
				PhoneCallScreen m2=new PhoneCallScreen(playerData);
				ScreenManager.getInstance().show(m2);
				break;
			}
			// Letter keys are mapped through KeyMapper after the code table has run, so one key
			// press can be handled by both tables; 's' and 'w' copy codes 98 and 99, 'a' matches
			// 97 and 'd' matches 96.
			if(Config.useLetterKeys){
				switch(KeyMapper.map(code)){
				case 'a':
					switch (currentNode) {
					case 0:
						selectNode(4);
						break;
					case 1:
						selectNode(3);
						break;
					case 2:
						selectNode(1);
						break;
					case 3:
						selectNode(1);
						break;
					case 4:
						selectNode(0);
						break;

					}
					break;
				case 'd':
					switch (currentNode) {
					case 0:
						selectNode(4);
						break;
					case 1:
						selectNode(3);
						break;
					case 2:
						selectNode(3);
						break;
					case 3:
						selectNode(1);
						break;
					case 4:
						selectNode(0);
						break;

					}
					break;
				case 's':
					switch (currentNode) {
					case 0:
						selectNode(2);
						break;
					case 1:
						selectNode(0);
						break;
					case 2:
						selectNode(1);
						break;
					case 3:
						selectNode(4);
						break;
					case 4:
						selectNode(2);
						break;
					}
					break;
				case 'w':
					switch (currentNode) {
					case 0:
						selectNode(1);
						break;
					case 1:
						selectNode(2);
						break;
					case 2:
						selectNode(0);
						break;
					case 3:
						selectNode(2);
						break;
					case 4:
						selectNode(3);
						break;
					}
					break;
				case 'j':
					CalendarScreen m=new CalendarScreen();
					ScreenManager.getInstance().show(m);
				break;
				case 'u':
					PhoneCallScreen m2=new PhoneCallScreen(playerData);
					ScreenManager.getInstance().show(m2);
				break;
				}
			}
		}
	}
	public void onPointerPressed(int mouseX, int mouseY) {
		super.onPointerPressed(mouseX, mouseY);
		// Taps go to the open menu first, just as keys do.
		if(mainMenu.isVisible()){
			mainMenu.handlePointer(mouseX, mouseY);
		}
		else{
			// Nodes are tested in index order and the first hit wins; each hit box is 80 by 80
			// built from the node's point.
			for(int i=0;i<nodeX.length;i++){
				Rect hb = new Rect(nodeX[i], nodeY[i], 80, 80);		
				if(hb.contains(mouseX, mouseY)){
					// tapping the selected node again enters it
					if(currentNode==i){
						// Command 0 takes the same path as the left soft key, entering the node.
						onCommand(0,0);
					}
					else
						selectNode(i);
					return;		
				}
			}
			Rect hb = new Rect(calendarX, calendarY,calendarIcon.getWidth(),calendarIcon.getHeight());
			if(hb.contains(mouseX, mouseY)){
				CalendarScreen m=new CalendarScreen();	
				ScreenManager.getInstance().show(m);
				return;
			}		

		}

	}

	public void onPointerReleased(int mouseX, int mouseY) {
		if (!mainMenu.isVisible()) {
			// Re-selecting recomputes the target from the dragged offset, but update only follows
			// it once a key sets scrolling back to true.
			selectNode(currentNode);
		}
	}
	public void onPointerDragged(int mouseX, int mouseY) {
		if (!mainMenu.isVisible()) {
			// The new offset passes through clampScroll, so the map cannot be dragged past its
			// edges and node positions move with it.
			clampScroll(mapOffsetX + mouseX, mapOffsetY + mouseY);
			scrolling=false;
		}
	}
	public void update() {
		// paused starts false and is not changed in this class, so updates normally run every
		// tick.
		if(paused)
			return;
		arrowSprite.update();
		frameCounter++;
		if (frameCounter > 100)
			frameCounter = 0;
		
		if(scrolling){
			// The step grows by one each frame up to the cap: from a gap of 30 pixels the offset
			// moves 1, 2, 3, 4, 5, 6, 7, then the last step is cut off at the target.
			scrollSpeedX++;
			if (scrollSpeedX > maxScrollSpeed)
				scrollSpeedX = maxScrollSpeed;
			if (scrollSpeedY > maxScrollSpeed)
				scrollSpeedY = maxScrollSpeed;
			scrollSpeedY++;	
			if (targetOffsetX > mapOffsetX) {
				mapOffsetX += scrollSpeedX;
				if (mapOffsetX > targetOffsetX)
					mapOffsetX = targetOffsetX;
			} else if (targetOffsetX < mapOffsetX) {
				mapOffsetX -= scrollSpeedX;
				if (mapOffsetX < targetOffsetX)
					mapOffsetX = targetOffsetX;
			}				
			if (targetOffsetY > mapOffsetY) {
				mapOffsetY += scrollSpeedY;
				if (mapOffsetY > targetOffsetY)
					mapOffsetY = targetOffsetY;
			} else if (targetOffsetY < mapOffsetY) {
				mapOffsetY -= scrollSpeedY;
				if (mapOffsetY < targetOffsetY)
					mapOffsetY = targetOffsetY;
			}
			// Every step goes back through clampScroll so node positions follow the map and edges
			// hold.
			clampScroll(mapOffsetX, mapOffsetY);
		}
		if(tipVisible){			
			tipTimer++;
			// A tip dialog stays up for 100 update ticks and then hides until showHint or
			// onCommand shows it again.
			if(tipTimer>=100){
				tipVisible=false;
				tipTimer=0;
			}
		}
		// Incoming calls are counted only while the option menu is closed.
		if (!mainMenu.isVisible()) {			
			tickIncomingCall();
		}
	}

	/**
	 * Runs only from levelIndex 2 onward. Every 500 ticks, one eligible girl may call, at most
	 * once, because callCounts is capped at 1 and saved. The random roll (0 to 99) must exceed
	 * the threshold for that index's progress.
	 */
	public void tickIncomingCall() {
		// Earlier levels return before the tick counter moves, so the delay only starts counting
		// from level 2.
		if(levelIndex<2)
			return;
		callTicks++;
		if(callTicks>=callDelay){
			callTicks=0;
			PhoneCallScreen m=new PhoneCallScreen(playerData);
			int index=m.pickOtherGirl(-1);
			// A negative index means no caller was picked and the attempt is skipped until the
			// next 500 ticks.
			if(index>=0&&callCounts[index]<1){
				// With a threshold of 60 only rolls 61 to 99 pass, 39 out of 100.
				if(RandomUtil.nextInt(100)>LevelTable.thresholds[playerData.getProgress(index)]){
					callCounts[index]++;
				
					// The phone vibrates and a sound plays before the call screen is shown in its
					// state 2.
					MGMIDlet.getInstance().display.vibrate(10);
					m.setState(2);
					SoundManager.playSound(12);
					ScreenManager.getInstance().show(m);}
			}
		}
	}
	public void onCommand(int slot, int id) {
		// While the shop popup is up every command goes to it first; the map itself only reacts to
		// id 1, closing when the popup allows it, and id 5, which repaints the snapshot.
		if(popupVisible){
			popup.onCommand(slot,id);
			switch(id){
			case 1:
				if (popup.canClose) {
					popupVisible = false;
					// Gold may have changed in the shop, so the top bar text is rebuilt before the
					// hint comes back.
					moneyText = new StringBuffer(" ").append(GameData2.formatWithCommas(playerData.getGold())).toString();
					showHint();
				}
				break;
			case 5:
				showPopup();
				break;
			}
		}else{
		// On levels 0 to 3, commands other than the listed menu and dialog ids go through
		// GameData2.checkScoreRule; a non-negative result hides the menu, shows the tip again and
		// drops the command.
		if(levelIndex<4){
			if(id!=16&&id!=4&&id!=19&&id!=1&&id!=22&&id!=3&&id!=2){
				if(id==25){
					ScreenManager.getInstance().closeDialog();	
					return;
				}
				if(GameData2.checkScoreRule(id, getScreenId(), levelIndex, currentNode)>=0){
					mainMenu.setVisible(false);
					tipVisible=true;	
					setLeftCommand(okCommand);
					return;
				}
			}else if(id==16&&(12==mainMenu.getSelectedId()||20==mainMenu.getSelectedId())){
				mainMenu.setVisible(false);
				setLeftCommand(okCommand);
				tipVisible=true;
				return;
			}
		}
		switch (id) {
		case 2:
			quitApp();
			break;
		case 3:
			ScreenManager.getInstance().closeDialog();
			break;
		case 4:	 
			// With the menu open, the soft keys become cancel (19) and a blank-labelled select
			// (16); with it closed, id 4 acts as select on the menu's current item and resets the
			// soft keys.
			if(mainMenu.isVisible()){
				setRightCommand(new Command2(19, MapScreen.cancelIconSmall, cancelIcon));
				setLeftCommand(new Command2("     ",16,true));
			}
			else {
				onCommand(0,16);
				setLeftCommand(okCommand);
				setRightCommand(backCommand);			
			}
			break;
		case 16:
			switch(mainMenu.getSelectedId()){
			case 12:
				popupVisible = true;
				popup=new ShopScreen(playerData);	
				popup.setCommandListener(this);
				showPopup();
				ScreenManager.getInstance().show(popup);
				break;
			case 13:
				saveState();
				// Progress is saved before moving to screen 18 through navigateBehindProgress.
				ScreenManager.getInstance().canvas.navigateBehindProgress(6,18,true,null);
				break;
			case 14:
				confirmExit();
				break;
			case 15:
				toggleSound();
				break;
			case 20:
				mainMenu.setVisible(false);
				setLeftCommand(okCommand);
				setRightCommand(backCommand);
				PhoneCallScreen m;
				m=new PhoneCallScreen(playerData);
				ScreenManager.getInstance().show(m);
				break;
			case 7:
				setLeftCommand(okCommand);
				setRightCommand(backCommand);
				mainMenu.setVisible(false);				
				break;
			}
			break;
		case 19: 
			mainMenu.setVisible(false);
			setLeftCommand(okCommand);
			setRightCommand(backCommand);
			break;
		case 1:
			// The yes buttons send 22, which saves and returns to screen 6; cancel sends 3, which
			// only closes the dialog.
			MessageBox alert = new MessageBox(1, "Chú ý", "Bạn có chắc muốn trở về menu không?");
			alert.setCommandListener(this);
			alert.setCenterCommand(new Command2(22, yesIconSmall, yesIcon));
			alert.setLeftCommand(new Command2("  ", 22,true));
			alert.setRightCommand(new Command2(3, MapScreen.cancelIconSmall, cancelIcon));
			ScreenManager.getInstance().show(alert);	
			break;
		case 22:
			saveState();
			ScreenManager.getInstance().navigate(6, -100003);
			break;	
		case 0:
			// Entering a node: 0 depends on calendar.isSunday, 1 opens the shop popup, 2 and 4
			// save and navigate, and 3 is gated by the day checks and record 21.
			switch (currentNode) {
			case 0:	
				if (calendar.isSunday(levelIndex + 1)) {
					SoundManager.playSound(5);
					MessageBox message = new MessageBox(1, "Chú ý", "Hôm nay là chủ nhật. Trường không mở cửa.");
					message.setCommandListener(this);				
					// The message's left command sends 9, which just closes the dialog.
					message.setLeftCommand(new Command2(9, playIconSmall, playIcon));
					ScreenManager.getInstance().show(message);
				} else {
					ScreenManager.getInstance().canvas.navigateBehindProgress(6, 2, true, null);
				}
				break;
			case 1:
				popupVisible = true;
				popup=new ShopScreen(playerData);	
				popup.setCommandListener(this);
				showPopup();
				ScreenManager.getInstance().show(popup);
				break;
			case 2:
				saveState();
				ScreenManager.getInstance().navigate(6,14);
				break;
			case 3:
				if (calendar.isSunday(levelIndex + 1)||calendar.isThursday(levelIndex + 1)){
					// Record 21 existing blocks another entry; the navigation branch saves first.
					if (RecordStore2.hasRecord(GameData.mainStore, 21)) {
						alert = new MessageBox(1, "Chú ý", "Chương trình 'Ai là tỷ phú' chỉ tổ chức một ngày một lần.");
						alert.setCommandListener(this);			
						alert.setLeftCommand(new Command2(9, yesIconSmall, yesIcon));
						ScreenManager.getInstance().show(alert);
					} else {
						saveState();
						ScreenManager.getInstance().navigate(6,36);
					}
				} else {
					alert = new MessageBox(1, "Chú ý", "Bạn chỉ được vào Vincom vào những ngày thứ 5 và chủ nhật");
					alert.setCommandListener(this);			
					alert.setLeftCommand(new Command2(9, yesIconSmall, yesIcon));
					ScreenManager.getInstance().show(alert);
				}
				break;
			case 4:	
				saveState();
				ScreenManager.getInstance().navigate(6, 13);
				break;
			}
			break;
		case 9:
			ScreenManager.getInstance().closeDialog();	
			break;
		}
		}
	}
	public void showPopup() {
		// The popup is painted once into a screen-sized image, which paintContents then draws over
		// the map; popup must already be assigned.
		popupSnapshot = Image.createImage(screenWidth, screenHeight);
		Graphics g = popupSnapshot.getGraphics();
		popup.paintContents(g);
	}
	public void openNextScreen() {
		// Saves before checking, so progress is stored even when one of the navigations below
		// leaves the map.
		saveState();
		// completeItem is checked first; unlockNextLevel is only consulted when it returns false.
		if(GameData2.completeItem(levelIndex,getScreenId())){
		     ScreenManager.getInstance().navigate(6, 27);
		}else{
			if(GameData2.unlockNextLevel(levelIndex,getScreenId())){
			 ScreenManager.getInstance().navigate(6, 20);
		}
		}
	}
	public void toggleSound() {
		// Turning sound off also disables music; turning it on restores full volume and restarts
		// this screen's music.
		if(Config.soundEnabled){
			Config.soundEnabled = false;
			Config.musicEnabled=false;
			SoundManager.silence();
  			mainMenu.setLabel("Âm thanh: Bật");
		}
		else{
			mainMenu.setLabel("Âm thanh: Tắt");
 			Config.soundEnabled = true;
 			Config.musicEnabled=true;
 			Config.volume=100;	
 			SoundManager.playMusicFor(getScreenId());
            SoundManager.resumeMusic();
		}
	}
	public void quitApp() {
		// State is saved before the MIDlet exits so the level, node and call counts persist.
		saveState();
		MGMIDlet.getInstance().exit();
	}
	public void confirmExit() {
		// Yes sends 2, which goes to quitApp, and cancel sends 3, which closes the dialog.
		MessageBox message = new MessageBox(new Command2(2, yesIconSmall, yesIcon), new Command2(3, cancelIconSmall, cancelIcon), "Bạn có chắc muốn thoát khỏi game không?", 1, "Chú ý");
		message.setCommandListener(this);
		ScreenManager.getInstance().show(message);
	}
}
