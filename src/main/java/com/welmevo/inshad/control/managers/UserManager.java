/*
 * Holds one public static flag, false by default and writable by any caller.
 */
package com.welmevo.inshad.control.managers;

public class UserManager {

    public static boolean IS_USER_LIBRARY = false;
}
