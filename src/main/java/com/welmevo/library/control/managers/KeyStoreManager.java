/*
 * Empty public class that declares no members of its own.
 */
package com.welmevo.library.control.managers;

public class KeyStoreManager {}
