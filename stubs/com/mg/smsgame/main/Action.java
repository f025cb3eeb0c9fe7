/*
 * Stand-in for the maker's framework: the callback that the SMS billing runs once a purchase
 * is paid.
 */
package com.mg.smsgame.main;

public abstract class Action {
    public abstract void run();
}
