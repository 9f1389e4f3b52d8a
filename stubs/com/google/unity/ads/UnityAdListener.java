package com.google.unity.ads;

/** Stand-in for the engine-side ad listener that the game's scripts implement. */
public interface UnityAdListener {
    void onAdLoaded();
}
