/*
 * Stand-in for the maker's MIDlet framework (com.mg.smsgame.main.MGMIDlet), which no registry
 * serves. It holds only what the game calls: the one instance, the display, the start and pause
 * hooks, exit, URLs, and SMS billing. The billing is a stand-in too: it always answers unpaid.
 */
package com.mg.smsgame.main;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class MGMIDlet extends MIDlet {
    private static MGMIDlet instance;

    public Display display;
    private boolean started;

    public MGMIDlet(boolean trial, String partner, String product, String serviceNumber, String gameId) {
        instance = this;
    }

    public static MGMIDlet getInstance() {
        return instance;
    }

    protected abstract void initGame();

    protected abstract void startGame(boolean isNew);

    protected abstract void onPause();

    protected void startApp() {
        display = Display.getDisplay(this);
        if (!started) {
            started = true;
            initGame();
            startGame(true);
        }
    }

    protected void pauseApp() {
        onPause();
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void exitApp() {
        exit();
    }

    /**
     * Hands url to the phone's browser. A phone shows the MIDlet's screen again when the player
     * comes back; here the browser does not take the screen, so it is shown again at once.
     */
    public void openUrl(String url) {
        try {
            platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
        display.setCurrent(display.getCurrent());
    }

    public void openSupportCenter() {
        openUrl("http://support.example");
    }

    /**
     * SMS billing: asks the operator to charge for itemId and runs onPaid once paid. This
     * stand-in has no operator, so charge() answers unpaid and onPaid never runs.
     */
    public void requestPurchase(int itemId, Action onPaid) {
        if (charge(itemId)) {
            onPaid.run();
        }
    }

    protected boolean charge(int itemId) {
        return false;
    }

    /** Sends the game's share message to number; with no operator here nothing is sent. */
    public boolean sendSms(String number) {
        System.out.println("SMS to " + number + " not sent: no operator");
        return false;
    }
}
