// Stand-in for the Unity engine, which can't be had here: UnitySendMessage prints what the game's script would receive.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * The activity is ignored in this stub, unlike Unity, whose player builds its view for it.
     */
    public UnityPlayer(Activity activity) {
    }

    /**
     * An instance method in this stub, so tests can override it; in Unity it is static.
     */
    public void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + "." + method + ": " + message);
    }
}
