/*
 * Declares an empty class with no members.
 */
package com.norlavik.locator;

public class indoorstoolkit {
}
