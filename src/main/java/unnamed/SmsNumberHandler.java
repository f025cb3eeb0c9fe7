package unnamed;

import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Listens to the phone number box that the main menu opens to give the game to a friend: "Gửi"
 * (an OK command) hands the number to the SMS sender, "Đóng" sends nothing. Either way the game's
 * canvas, with the menu, comes back.
 */
class SmsNumberHandler implements CommandListener {
    private final TextBox numberBox;

    /** menu is the screen that opened the box; the canvas that shows it comes back as it was. */
    SmsNumberHandler(MenuScreen menu, TextBox numberBox) {
        this.numberBox = numberBox;
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            MGMIDlet.getInstance().sendSms(numberBox.getString());
        }
        MGMIDlet.getInstance().display.setCurrent(ScreenManager.getInstance().canvas);
    }
}
