/*
 * Declares a class that has no fields or methods.
 */
package com.lorvalia.boboshow.util.image;

public class GlideImageLoader  {
}
