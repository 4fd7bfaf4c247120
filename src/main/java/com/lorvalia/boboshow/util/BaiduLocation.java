/*
 * Declares an empty class with no fields or methods.
 */
package com.lorvalia.boboshow.util;

public class BaiduLocation {
}
