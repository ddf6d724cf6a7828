/*
 * Stand-in for the Nokia UI API's DirectUtils, which Nokia handsets supply and no registry
 * serves. Only getDirectGraphics, the one member the game calls, is here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    /** Returns the Nokia drawing extension of g; this stand-in's extension adds nothing. */
    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics() {
        };
    }
}
