package com.dr.game.car.crazy.racing;

import com.unity3d.player.UnityPlayerActivity;

/**
 * MainActivity's base: the engine's activity, which hosts the Unity view.
 */
public class UnityPlayerActivityNew extends UnityPlayerActivity {

}
