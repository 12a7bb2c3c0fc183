// Stand-in for the Unity engine, which can't be had here: a plain Activity that both player activities extend.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, while Unity's class creates the player and shows its view.
 */
public class UnityPlayerNativeActivity extends Activity {
}
