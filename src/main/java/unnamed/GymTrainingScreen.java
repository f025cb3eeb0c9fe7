/*
 * Runs a gym screen that loads the player's data, draws a gym image and, while idle, a centered
 * red charisma gain label. Command 0 starts a timed session when energy is at least 40, or else
 * shows a notice dialog. While a session runs, update animates the sprite and counts ticks; when
 * the count reaches trainingDuration it returns to idle, adds charm, deducts energy and restores
 * the back command. Command 1 saves the player and navigates away.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;

public class GymTrainingScreen extends BaseScreen implements CommandListener {

    public PlayerData player;
    public TileAnimation gymSprite;
    public int charismaGain = 3;
    /**
     * Measured in update calls, so a session lasts 100 calls to update.
     */
    private int trainingDuration = 100;
    private int elapsedTicks = 0;
    // true while idle: the gain label is shown and commands are accepted
    private boolean idle = true;
    private String charismaLabel = "";

    private TextStyle labelFont;

    public GymTrainingScreen() {
        player = new PlayerData();
        player.load();

        gymSprite = new TileAnimation(ImageLoader.loadImage("/graphics/gym/gym"), 1, 1);
        // Built with the initial gain of 3 before the character type is checked; applyCharismaGain
        // rebuilds it after each session.
        charismaLabel = new StringBuffer("Charisma  + ").append(charismaGain).toString();
        labelFont = new TextStyle(0xFF0000);

        setCommandListener(null);
        setLeftCommand(new Action("Trở lại", 1));
        setRightCommand(new Action("Chọn", 0));
        setCommandListener(this);
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        gymSprite.draw(g, 0, 0);

        if (idle) {
            // Centered horizontally: with a 240-pixel screen and 100-pixel text, x = (240 - 100) /
            // 2 = 70.
            labelFont.drawString(g, charismaLabel, (Config.screenWidth - labelFont.stringWidth(charismaLabel)) / 2, Config.screenHeight / 2, 1);
        }
    }

    public void update() {
        // While idle, the sprite stays still and no ticks are counted.
        if(idle) return;
        
        gymSprite.update();

        elapsedTicks++;
        if (elapsedTicks >= trainingDuration) {
            elapsedTicks = 0;
            idle = true;
            applyCharismaGain();
            // This deducts the same 40 that onCommand requires before starting, so a session
            // is only begun with enough energy to pay for it.
            player.setEnergy(player.getEnergy() - 40);
            // Restores the back command, which was removed when the session started.
            setLeftCommand(new Action("Trở lại", 1));
        }
    }

    public void applyCharismaGain() {
        // Types 0 and 1 gain 3, type 3 gains 5 and type 2 gains 7; any other type keeps the
        // previous charismaGain.
        switch (player.getCharacterType()) {
            case 0:
                charismaGain = 3;
                break;
            case 1:
                charismaGain = 3;
                break;
            case 2:
                charismaGain = 7;
                break;
            case 3:
                charismaGain = 5;
                break;
        }

        player.setCharm(player.getCharm() + charismaGain);
        charismaLabel = new StringBuffer("Charisma  + ").append(charismaGain).toString();
    }

    public void onCommand(int id, int cmd) {
        // While training, every command is ignored, including back.
        if(!idle) return;
        
        switch (cmd) {
            case 0:
                // Energy is only checked here; the 40 is charged when the session completes.
                if (player.getEnergy() >= 40) {
                    idle = false;
                    elapsedTicks = 0;
                    setLeftCommand(null);
                } else {
                    MessageBox dlgEnergy = new MessageBox(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon),
                    "Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.",
                    1, "Chú ý");
                    // Registers this screen as the dialog's listener, so the dialog's command 9
                    // arrives here and closes it.
                    dlgEnergy.setCommandListener(this);
                    ScreenManager.getInstance().show(dlgEnergy);
                }
                break;
                
            case 1:
                // Saves first so charm and energy changes persist after leaving.
                player.save();
                ScreenManager.getInstance().navigate(5, 14);
                break;
                
            case 9:
                ScreenManager.getInstance().closeDialog();
                break;
        }
    }
}
