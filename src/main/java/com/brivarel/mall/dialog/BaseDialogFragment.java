package com.brivarel.mall.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

/** The fields the app's dialog fragments share. */
public class BaseDialogFragment extends DialogFragment {
    public final String TAG = getClass().getSimpleName();
    public View mView;
    public Window window;
}
