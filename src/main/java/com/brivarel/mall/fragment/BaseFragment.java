/*
 * A plain support Fragment that the app's fragments extend and MyFragmentAdapter pages over.
 */
package com.brivarel.mall.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
