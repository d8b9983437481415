/* Stand-in for the Unity engine (a host program, not rebuilt): the lifecycle listener. */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
