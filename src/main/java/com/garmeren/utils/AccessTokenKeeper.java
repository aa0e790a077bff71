package com.garmeren.utils;

/**
 * Declares no members, so it holds no state and does nothing.
 */
public class AccessTokenKeeper {
}
