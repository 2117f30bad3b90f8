/*
 * Declares a class with no fields or methods.
 */
package com.welmevo.library.control.managers;

public class TakingPhotoManager {

}
