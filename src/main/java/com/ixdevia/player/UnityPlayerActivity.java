/*
 * Unity native player activity, used as-is, adding no behaviour of its own.
 */
package com.ixdevia.player;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerNativeActivity {
}
