/*
 * Declares an empty utility class that holds no fields or methods.
 */
package com.lorvalia.boboshow.util;

public class ThemeUtils {
}
