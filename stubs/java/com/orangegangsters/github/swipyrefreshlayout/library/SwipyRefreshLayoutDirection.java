// Stand-in for SwipyRefreshLayout's direction (com.orangegangsters.github.swipyrefreshlayout.library).
package com.orangegangsters.github.swipyrefreshlayout.library;

/** Which pulls refresh: TOP (pull down at the top), BOTTOM (pull up at the end) or BOTH. */
public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
