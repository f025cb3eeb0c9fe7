/*
 * Exercises the character create screen. Its name field keeps at most 15 characters, and its three
 * stats each start at 1 and share a pool of 27 points. The screen accepts only a name with every
 * point spent. The profile it saves is read back from the record store and shown on the info
 * screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

/**
 * The whole job runs first, from the menu on fresh data; the others then make new game data as the
 * menu does and open the create screen from wherever the game is.
 */
@RunWith(InEmulator.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewGameTest {

    /** Main menu with no saved game, "New game": the character select screen, on its second type. */
    private void newGameFromTheMenu() {
        Play.screen(MenuScreen.class);
        Play.press(Play.FIRE);
        Play.screen(CharacterSelectScreen.class);
        Play.press(Play.RIGHT);
        Play.press(Play.RIGHT_SOFT);
    }

    /** New game data, as the menu's "New game" makes it, and the create screen over it. */
    private CharacterCreateScreen freshCreateScreen() {
        GameSetup.newGame();
        BaseScreen before = ScreenManager.getInstance().current;
        // Code 31 from the current screen's id leads to the create screen. The switch takes game
        // frames, so the loop waits for it before Play.screen checks the type.
        ScreenManager.getInstance().navigate(before.getScreenId(), 31);
        while (ScreenManager.getInstance().current == before) {
            Play.frames(1);
        }
        return (CharacterCreateScreen) Play.screen(CharacterCreateScreen.class);
    }

    private void type(String s) {
        for (int i = 0; i < s.length(); i++) {
            Play.press(s.charAt(i));
        }
    }

    @Test
    public void aNewPlayerWithANameAndTheStatSplitReachesTheStoryAndTheProfile() {
        newGameFromTheMenu();
        CharacterCreateScreen create = (CharacterCreateScreen) Play.screen(CharacterCreateScreen.class);
        // Twenty characters are typed and only the first 15 are kept.
        type("Lan Anh1234567890xyz");
        assertEquals("Lan Anh12345678", ((Component) create.nameField).getText());
        Play.press(Play.DOWN);
        // Typing 9 sets strength, nine right presses raise intelligence from 1 to 10, and typing
        // 11 sets charm. That gives 9 + 10 + 11 = 30, the three starting 1s plus all 27 points, so
        // the screen accepts.
        type("9");
        Play.press(Play.DOWN);
        Play.press(Play.RIGHT, 9);
        Play.press(Play.DOWN);
        type("11");
        Play.press(Play.LEFT_SOFT);

        StageScene scene = (StageScene) Play.screen(StageScene.class);
        assertNotNull(scene.script);
        assertNotNull(RecordStore2.readRecord(GameData.mainStore, 10));
        PlayerData saved = new PlayerData();
        saved.load();
        // The second type picked on the select screen is saved as type 1.
        assertEquals(1, saved.getCharacterType());
        assertEquals("Lan Anh12345678", saved.getPlayerName());
        assertEquals(9, saved.getStrength());
        assertEquals(10, saved.getIntelligence());
        assertEquals(11, saved.getCharm());

        // Code 18 from the story scene opens the info screen, which must show the saved name and
        // stats.
        ScreenManager.getInstance().navigate(scene.getScreenId(), 18);
        InfoScreen info = (InfoScreen) Play.screen(InfoScreen.class);
        assertEquals("Lan Anh12345678", info.player.getPlayerName());
        assertEquals("9", info.itemValues[0]);
        assertEquals("10", info.itemValues[1]);
        assertEquals("11", info.itemValues[2]);
    }

    @Test
    public void anEmptyNameAndUnspentPointsAreRefused() {
        ScreenManager manager = ScreenManager.getInstance();
        CharacterCreateScreen create = freshCreateScreen();
        // Left soft with an empty name is refused with a box.
        Play.press(Play.LEFT_SOFT);
        Play.dialog(MessageBox.class);
        Play.press(Play.FIRE);
        assertNull(manager.topDialog());

        // With a name but only 26 of the 27 points spent, one point is left, so the screen refuses
        // again and stays current.
        type("an");
        Play.press(Play.DOWN);
        Play.press(Play.RIGHT, 26);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(MessageBox.class);
        Play.press(Play.FIRE);
        assertNull(manager.topDialog());
        assertEquals(1, create.points);
        assertEquals(create, manager.current);
        // Right soft returns to character select, and its left soft returns to the menu.
        Play.press(Play.RIGHT_SOFT);
        Play.screen(CharacterSelectScreen.class);
        Play.press(Play.LEFT_SOFT);
        Play.screen(MenuScreen.class);
    }

    @Test
    public void otherKeysLeaveTheRowAndAnArrowTapStepsTheRowTapped() {
        CharacterCreateScreen create = freshCreateScreen();
        Play.press(Play.DOWN);
        // The hash key on stat row 0 changes nothing: the row keeps 1 and the pool keeps 27.
        Play.press('#');
        assertEquals("1", ((Component) create.statRows[0]).getText());
        assertEquals(27, create.points);
        // A tap 10 px from the right edge at row 2's y selects row 2 and raises it from 1 to 2,
        // taking one point.
        Play.tap(Config.screenWidth - 10, create.rowY[2]);
        assertEquals(2, create.selected);
        assertEquals("1", ((Component) create.statRows[0]).getText());
        assertEquals("2", ((Component) create.statRows[2]).getText());
        assertEquals(26, create.points);
    }

    @Test
    public void typedDigitsNeverSpendMoreThanThePool() {
        CharacterCreateScreen create = freshCreateScreen();
        Play.press(Play.DOWN);
        // Typing 28 spends the whole pool (28 − 1 = 27), so the right press after it adds nothing.
        // The 99 typed into row 1 is then refused, and that row keeps 1.
        type("28");
        Play.press(Play.RIGHT);
        Play.press(Play.DOWN);
        type("99");
        Play.press(Play.RIGHT);
        assertEquals(0, create.points);
        assertEquals("28", ((Component) create.statRows[0]).getText());
        assertEquals("1", ((Component) create.statRows[1]).getText());
    }
}
