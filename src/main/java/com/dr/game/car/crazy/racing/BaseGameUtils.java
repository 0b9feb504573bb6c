/*
 * Declares an empty class with no fields or methods.
 */
package com.dr.game.car.crazy.racing;

public class BaseGameUtils {

}
