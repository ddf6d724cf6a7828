/*
 * Stand-in for the Nokia UI API's DirectGraphics, which Nokia handsets supply and no registry
 * serves. The game only fetches it through DirectUtils and calls none of its members.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {
}
