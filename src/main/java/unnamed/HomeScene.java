/*
 * Runs the home screen, where the player picks one of two home images to rest or to read help. The
 * mode field selects what paint and update do and which soft commands exist; setMode changes it,
 * select moves the selection frame, and onCommand dispatches dialog buttons by command id. Resting
 * checks for unfinished events and current energy, then sets energy to 100, advances
 * MapScreen.levelIndex and, after sleepPeriod ticks, saves progress and navigates. Leaving through
 * the exit prompt saves the player and navigates to screen 20 or 6, depending on
 * GameData2.unlockNextLevel.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HomeScene extends BaseScreen implements CommandListener
{

    private Image roomImage;
    private int roomX;
    private int roomY;
    
    public TextStyle menu;
    PlayerData player;
    public int selected;
    /**
     * Counts ticks after rest is accepted. It resets to 0 when the sleepPeriod limit is reached.
     */
    public int sleepTimer;
    private final int sleepPeriod = 50;
    public boolean sleeping = false;
    /**
     * The number of ticks mode 1 or mode 2 waits before showing its dialog.
     */
    private int idleMax = 10;
    private int idleTimer;
    Image schoolImage;
    Image[] homeImages;
    int[] homeX;
    int[] homeY;
    int schoolX;
    int schoolY;
    SelectionFrame cursor;
    CharacterPart animation;
    /**
     * 0 shows the home menu, 1 handles resting and 2 handles help. Only setMode changes it.
     */
    int mode;
    final int modeMenu = 0;
    final int modeSleep = 1;
    final int modeHelp = 2;
    /**
     * The on-screen part of the room image. A side larger than the screen is clamped to the
     * screen, and otherwise the room's own position and size are used.
     */
    private Rect area;
    /**
     * Labels indexed by selected. Index 0 (rest) leads to mode 1 and index 1 (help) leads to mode
     * 2 through onCommand case 21.
     */
    String[] menuTexts = new String[]
    {
        "Nghỉ Ngơi", "Hướng Dẫn"
    };
    private TextMenu helpMenu;
    private OptionPicker optionPicker;

    public HomeScene()
    {
        player = new PlayerData();
        player.load();
        loadImages();
        // Centres the room on the screen. roomX or roomY becomes negative when the image is larger
        // than the screen.
        roomX = (screenWidth - roomImage.getWidth()) / 2;
        roomY = (screenHeight - roomImage.getHeight()) / 2;
        menu = new TextStyle(16777215);
        setCommandListener(null);
        setCommandListener(this);
        SoundManager.resumeMusic();
        area = new Rect();

        // For example, a 240 px screen with a 260 px room gives area.x 0 and width 240. A 200 px
        // room instead gives area.x 20 and width 200.
        if (roomImage.getWidth() > width)
        {
            area.x = 0;
            area.width = width;
        }
        else
        {
            area.x = roomX;
            area.width = roomImage.getWidth();
        }

        if (roomImage.getHeight() > height)
        {
            area.y = 0;
            area.height = height;
        }
        else
        {
            area.y = roomY;
            area.height = roomImage.getHeight();
        }

        // For example, area.x 0, area.width 240 and a 260 px school image give schoolX -10.
        schoolX = area.x + (area.width - schoolImage.getWidth()) / 2;
        // The school image's top sits 87 px above the bottom of the visible area, and both home
        // images sit 5 px below that.
        schoolY = area.y + area.height - 87;
        homeY = new int[2];

        for (int i = 0; i < homeY.length; ++i)
        {
            homeY[i] = schoolY + 5;
        }

        homeX = new int[2];
        // The two homes sit 30 px either side of the screen centre. For example, screen width 240
        // and image width 50 give homeX 40 and 150.
        homeX[0] = screenWidth / 2 - 30 - homeImages[0].getWidth();
        homeX[1] = screenWidth / 2 + 30;
        animation = new CharacterPart(0, 1, 1, 0);
        animation.setPosition(area.x, area.y + area.height - animation.bodyImage.getHeight());
        // The selection frame takes its size from image 0, so both home images are assumed to
        // share that size.
        cursor = new SelectionFrame(0, 0, homeImages[0].getWidth(), homeImages[0].getHeight());
        select(0);
        setMode(0);
    }

    public void select(int index)
    {
        selected = index;
        cursor.setPosition(homeX[index], homeY[index]);
    }

    public void setMode(int newMode)
    {
        mode = newMode;

        switch (mode)
        {
            case 0:
                // The menu confirms with id 21, either soft key or centre, and goes back with id
                // 1.
                setLeftCommand(new Command2(21, MapScreen.yesIconSmall, MapScreen.yesIcon));
                setCenterCommand(new Command2("   ", 21, true));
                setRightCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
                break;

            case 1:
                // Modes 1 and 2 remove all soft commands, so input comes only through the dialogs
                // that update shows.
                setLeftCommand(null);
                setCenterCommand(null);
                setRightCommand(null);
                break;

            case 2:
                setLeftCommand(null);
                setCenterCommand(null);
                setRightCommand(null);
        }
    }

    public void handleKey(int key)
    {
        switch (key)
        {
            case 96:
                // Keys 96 and 97 step forward and back through the two homes. Adding 2 keeps the
                // value non-negative, so from 0, key 97 gives (0 - 1 + 2) % 2 = 1. Other keys keep
                // the selection but still reposition the cursor.
                selected = (selected + 1 + 2) % 2;
                break;

            case 97:
                selected = (selected - 1 + 2) % 2;
        }

        select(selected);
    }

    public void onShow()
    {
        super.onShow();
        // Sounds pause while the screen is shown, and onHide resumes the music.
        SoundManager.pauseSounds();
    }

    public void onHide()
    {
        super.onHide();
        SoundManager.resumeMusic();
    }

    public void loadImages()
    {
        roomImage = ImageLoader.loadImage("/graphics/home/room");
        schoolImage = ImageLoader.loadImage("/graphics/school/mn");
        homeImages = new Image[2];

        for (int i = 0; i < homeImages.length; ++i)
        {
            // Loads the home images from the paths "/graphics/home/0" and "/graphics/home/1".
            homeImages[i] = ImageLoader.loadImage(new StringBuffer("/graphics/home/").append(i).toString());
        }
    }

    public void paint(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        graphics.drawImage(roomImage, roomX, roomY, 20);

        switch (mode)
        {
            case 0:
                // Only the menu mode draws the school, the selection frame and the home images.
                // Mode 1 shows the bare room, and mode 2 adds the character.
                graphics.drawImage(schoolImage, schoolX, schoolY, 20);
                cursor.render(graphics);

                for (int i = 0; i < homeImages.length; ++i)
                {
                    graphics.drawImage(homeImages[i], homeX[i], homeY[i], 20);
                }

                // Centres the label under the selected home. For example, homeX 40, a 50 px image
                // and 30 px of text give x = 40 + 10 = 50, placed 5 px below the images.
                TextRenderer.drawText(graphics, menu, menuTexts[selected], homeX[selected] + (-menu.stringWidth(menuTexts[selected]) + homeImages[selected].getWidth()) / 2, homeY[0] + homeImages[0].getHeight() + 5, width, 10, 0);
                break;

            case 2:
                animation.draw(graphics);
        }
    }

    public void update()
    {
        switch (mode)
        {
            case 0:
                cursor.update();
                break;

            case 1:
                // The sleep branch runs only after onCommand case 0 has set sleeping.
                if (sleeping)
                {
                    sleepTimer++;

                    // 50 ticks after rest is accepted, progress is saved, then the day either
                    // advances through StageScene, or moves to screen 18.
                    if (sleepTimer >= sleepPeriod)
                    {
                        sleepTimer = 0;
                        sleeping = false;

                        if (GameData2.unlockNextLevel(MapScreen.levelIndex, getScreenId()))
                        {
                            saveProgress();
                            ScreenManager.getInstance().canvas.navigateBehindProgress(13, 20, true, null);
                        }
                        else
                        {
                            saveProgress();
                            ScreenManager.getInstance().canvas.navigateBehindProgress(13, 18, true, null);
                        }
                    }
                    
                }
                else
                {
                    // Before sleep is accepted, waits idleMax ticks, then shows one of three
                    // prompts depending on pending events and player energy.
                    idleTimer++;

                    if (idleTimer >= idleMax)
                    {
                        // A pending event blocks rest. The message's id 2 returns to the menu
                        // through onCommand.
                        if (GameData2.hasUnfinishedItem(MapScreen.levelIndex))
                        {
                            SoundManager.playSound(5);
                            MessageBox message = new MessageBox(new Command2(2, MapScreen.yesIconSmall, MapScreen.yesIcon), "Bạn không thể ngủ, hôm nay bạn có sự kiện chưa làm.", 1, "Chú ý");
                            message.setCommandListener(this);
                            ScreenManager.getInstance().show(message);

                            break;
                        }
                        else
                        {
                            // Below 50 energy, the player is asked to rest: id 0 accepts and id 1
                            // returns to the menu. At 50 or more, rest is refused with a message
                            // whose id 2 returns to the menu.
                            if (this.player.getEnergy() < 50)
                            {
                                MessageBox message = new MessageBox(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon), new Command2(1, MapScreen.cancelIconSmall, MapScreen.cancelIcon), "Bạn có muốn nghỉ ngơi để phục hồi năng lượng hay không? ", 1, "Chú ý");
                                message.setCenterCommand(new Command2("   ", 0, true));
                                message.setCommandListener(this);
                                ScreenManager.getInstance().show(message);
                                break;
                            }
                            else
                            {
                                SoundManager.playSound(5);
                                MessageBox message = new MessageBox(1, "Chú ý", "Bạn chưa cần nghỉ ngơi.");
                                message.setCommandListener(this);
                                message.setCenterCommand(new Command2(2, MapScreen.playIconSmall, MapScreen.playIcon));
                                ScreenManager.getInstance().show(message);
                            }
                        }
                    }
                }
                break;

            case 2:
                // In help mode, the counter resets each time the help menu is shown, so it is
                // created again every idleMax ticks while this mode runs.
                idleTimer++;

                if (idleTimer >= idleMax)
                {
                    idleTimer = 0;
                    // Entries are split by '@'. Confirming with id 8 opens the text for the chosen
                    // entry, and id 1 returns to the menu.
                    helpMenu = new TextMenu("", "1. Nhân vật. @" + "2. Rèn luyện. @" + "3. Kiếm tiền.", area.x, area.height - 98, 0);
                    helpMenu.setCommandListener(this);
                    helpMenu.setLeftCommand(new Command2(8, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    helpMenu.setCenterCommand(new Command2("   ", 8, true));
                    helpMenu.setRightCommand(new Command2(1, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                    ScreenManager.getInstance().show(helpMenu);
                }
        }
    }

    public void saveProgress()
    {
        // Saves the player, deletes records 16, 17, 20 and 21, and writes MapScreen.levelIndex to
        // record 9 as four bytes before committing the store.
        player.save();
        RecordStore2.deleteRecord(GameData.mainStore, 16);
        RecordStore2.deleteRecord(GameData.mainStore, 17);
        RecordStore2.deleteRecord(GameData.mainStore, 20);
        RecordStore2.deleteRecord(GameData.mainStore, 21);
        RecordStore2.writeRecord(GameData.mainStore, 9, ByteUtil.toBytes(MapScreen.levelIndex), 0, 4);
        RecordStore2.commit(GameData.mainStore);
        RecordStore2.commit(GameData.mainStore);
    }

    public void onCommand(int source, int commandId)
    {
        switch (commandId)
        {
            case 0:
                // Accepting rest refills player energy to 100 and moves to the next day. The save
                // and navigation happen later in update, after sleepPeriod ticks.
                sleeping = true;
                this.player.setEnergy(100);
                MapScreen.levelIndex++;

                // Reaching day index 100 turns on MapScreen.debugMode and navigates to screen 28
                // instead of continuing the rest sequence.
                if (MapScreen.levelIndex >= 100)
                {
                    MapScreen.debugMode = true;
                    ScreenManager.getInstance().navigate(getScreenId(), 28);
                    break;
                }

                SoundManager.playSound(13);
                // The message shows the new index plus one, so levelIndex 5 reads as day 6. It is
                // non-modal and has no command listener.
                Dialog dayMessage = new MessageBox(1, "Chú ý", "Hôm nay là ngày thứ " + (MapScreen.levelIndex + 1));
                dayMessage.setModal(false);
                ScreenManager.getInstance().show(dayMessage);
                break;

            case 1:
                switch (mode)
                {
                    // In menu mode, back opens an exit prompt: id 2 confirms leaving and id 3 just
                    // closes the prompt.
                    case 0:
                        ScreenManager.getInstance().closeDialog();
                        MessageBox message = new MessageBox(1, "Chú ý", "Bạn có thật sự muốn thoát không?");
                        message.setLeftCommand(new Command2(2, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        message.setCenterCommand(new Command2("    ", 2, true));
                        message.setRightCommand(new Command2(3, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                        message.setCommandListener(this);
                        ScreenManager.getInstance().show(message);
                        break;

                    case 1:
                        // In rest or help mode, back closes the current dialog and returns to the
                        // home menu.
                        ScreenManager.getInstance().closeDialog();
                        setMode(0);
                        break;

                    case 2:
                        ScreenManager.getInstance().closeDialog();
                        setMode(0);
                }

                break;

            case 2:
                switch (mode)
                {
                    // Exit confirmed: the player is saved without the saveProgress record changes,
                    // then navigation goes to screen 20 when unlockNextLevel succeeds and to
                    // screen 6 otherwise.
                    case 0:
                        ScreenManager.getInstance().closeDialog();
                        this.player.save();

                        if (GameData2.unlockNextLevel(MapScreen.levelIndex, getScreenId()))
                        {
                            ScreenManager.getInstance().navigate(13, 20);
                        }
                        else
                        {
                            ScreenManager.getInstance().navigate(13, 6);
                        }
                        break;

                    case 1:
                        ScreenManager.getInstance().closeDialog();
                        setMode(0);
                        break;

                    case 2:
                        // In help mode, confirming the text picker passes key 98 to it while the
                        // text does not fit. Otherwise it closes the picker, leaving help mode
                        // active so the help menu returns after idleMax ticks.
                        if (!optionPicker.fitsWithoutScroll)
                        {
                            optionPicker.handleKey(98);
                        }
                        else
                        {
                            ScreenManager.getInstance().closeDialog();
                        }
                }

                break;

            case 3:
                ScreenManager.getInstance().closeDialog();
                break;
                
            case 7:
                ScreenManager.getInstance().navigate(getScreenId(), 6);
                break;
                
            case 8:
                // The help text shown is chosen by the entry selected in helpMenu. Confirming it
                // sends id 2, and cancelling sends id 3.
                optionPicker = new OptionPicker(" ", GameTables.statHelpTexts[helpMenu.getSelected()], area.x, area.height - 98, 0);
                optionPicker.setLeftCommand(new Command2(2, MapScreen.yesIconSmall, MapScreen.yesIcon));
                optionPicker.setCenterCommand(new Command2("   ", 2, true));
                optionPicker.setRightCommand(new Command2(3, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                optionPicker.setCommandListener(this);
                ScreenManager.getInstance().show(optionPicker);
                break;

            case 21:
                // Confirming from the menu enters rest mode for home 0 or help mode for home 1.
                switch (selected)
                {
                    case 0:
                        setMode(1);
                        break;

                    case 1:
                        setMode(2);
                }

        }
    }

    public void onPointerPressed(int pointerX, int pointerY)
    {
        for (int index = 0; index < homeImages.length; ++index)
        {
            // A tap on the already selected home acts as confirm through command 21. A tap on the
            // other home only selects it.
            if ((new Rect(homeX[index], homeY[index], homeImages[index].getWidth(), homeImages[index].getHeight())).contains(pointerX, pointerY))
            {
                if (selected == index)
                {
                    onCommand(getScreenId(), 21);
                }
                else
                {
                    select(index);
                }
            }
        }
    }
}
