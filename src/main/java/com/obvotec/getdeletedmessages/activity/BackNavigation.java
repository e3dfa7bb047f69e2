/*
 * A static hook with an empty body; calling it changes no state.
 */
package com.obvotec.getdeletedmessages.activity;

/**
 * Runs when a screen is left with the back key, before it sends its refresh and finishes.
 */
public class BackNavigation {

    public static void onBack() {
    }
}
