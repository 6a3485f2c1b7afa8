package com.pierfrancescosoffritti.youtubeplayer;

/**
 * Stand-in for the youtubeplayer library (not served by the registry): the player's events, each
 * doing nothing unless overridden.
 */
public abstract class AbstractYouTubeListener {
    public void onReady() {
    }
}
