package com.boontaran.games.superplatformer.tracker;

/**
 * What the game reports to its launcher: the screen it shows and the events it raises, as ids.
 */
public interface GameTracker {
    void trackScreen(int id);

    void trackEvent(int id);
}
