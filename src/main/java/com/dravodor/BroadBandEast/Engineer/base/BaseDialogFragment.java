package com.dravodor.BroadBandEast.Engineer.base;

import android.support.v4.app.DialogFragment;

/**
 * 封装DialogFragment
 */
public class BaseDialogFragment extends DialogFragment {
}
