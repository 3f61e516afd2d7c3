/*
 * Empty holder class with no members and no behaviour.
 */
package com.brirolor.hf.databaseMoudle.bp;

public class BpUtils {
}
