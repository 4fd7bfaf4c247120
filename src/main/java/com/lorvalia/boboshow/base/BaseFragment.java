package com.lorvalia.boboshow.base;

import android.support.v4.app.Fragment;

/**
 * Common base of the app's support fragments (pager pages and screen parts).
 */
public class BaseFragment extends Fragment {
}
