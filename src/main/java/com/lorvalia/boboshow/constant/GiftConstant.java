/*
 * Declares no fields or methods, so it supplies no constants to any caller.
 */
package com.lorvalia.boboshow.constant;

public class GiftConstant {
}
