/*
 * Starts the game. initGame sets record sizes, slot count and Config defaults, then loads through
 * GameLoader. startGame installs a GameCanvas on the screen manager and navigates from -1 to
 * -100002, which that canvas turns into the loading screen that leads on to the menu.
 */
package main;

import com.mg.smsgame.main.MGMIDlet;

import unnamed.GameData;
import unnamed.GameLoader;
import unnamed.ScreenManager;
import unnamed.TextRenderer;
import unnamed.TextStyle;
import unnamed.Config;

public class SimMiDlet extends MGMIDlet
{
    public SimMiDlet()
    {
        super(false, "KUAGAI", "OLA", "17540", "47");
    }

    protected void initGame()
    {
    	GameData.setBufferSize(2048);
		GameData.setRecordSize(2048);
		GameData.slotCount = 8;
		Config.soundEnabled = false;
		Config.vibrationEnabled = 0;
		Config.difficulty = 1;
		Config.fullscreen = 0;
		Config.backgroundColor = 0x3366DD;
		Config.itemCount = 8;
		{
			// Index 0 keeps Java's default 0 and indices 1 to 7 are set to their own index, so
			// itemIds[i] equals i for all eight entries.
			int[] itemIds = new int[8];
			itemIds[1] = 1;
			itemIds[2] = 2;
			itemIds[3] = 3;
			itemIds[4] = 4;
			itemIds[5] = 5;
			itemIds[6] = 6;
			itemIds[7] = 7;
			Config.itemIds = itemIds;
		}
		GameLoader.load(true);
    }

    protected void startGame(boolean isNew)
    {
        // The GameCanvas constructor calls setScreenSize again with 480x320 after this call.
        Config.setScreenSize(480, 480, true);
        TextRenderer.defaultFont = new TextStyle();
        ScreenManager.getInstance().canvas = new GameCanvas();
        ScreenManager.getInstance().navigate(-1, -100002);
    }

    /**
     * Pausing and ticks do nothing here.
     */
    protected void onPause()
    {
    }

    protected void onTick(long time)
    {
    }
}
