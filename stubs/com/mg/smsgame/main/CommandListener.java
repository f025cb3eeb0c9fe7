/*
 * Stand-in for the maker's framework: the listener that screens and dialogs hand their
 * commands to, as onCommand(source, commandId).
 */
package com.mg.smsgame.main;

public interface CommandListener {
    void onCommand(int source, int commandId);
}
