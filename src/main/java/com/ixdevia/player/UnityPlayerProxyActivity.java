/*
 * A second Unity native player activity subclass, which also adds no behaviour.
 */
package com.ixdevia.player;

public class UnityPlayerProxyActivity extends com.unity3d.player.UnityPlayerNativeActivity {
}
