/*
 * Declares a view contract of two calls, one that shows a loading dialog and one that dismisses
 * it.
 */
package com.lorvalia.boboshow.mvp;

public interface MvpView {
   void showLoadDialog();
   void dimissLoadDialog();
}
