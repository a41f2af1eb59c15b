package com.landarel.adults.android.fragments;

import android.app.DialogFragment;

import java.util.ArrayList;

/**
 * Base class for custom dialog fragments with Dialog stacking.
 */
public class BaseDialogFragment extends DialogFragment {
    private static ArrayList<BaseDialogFragment> baseDialogFragmentStack;

    public static ArrayList<BaseDialogFragment> getBaseDialogFragmentStack() {
        if (baseDialogFragmentStack == null) {
            baseDialogFragmentStack = new ArrayList<>();
        }
        return baseDialogFragmentStack;
    }

    public static void setBaseDialogFragmentStack(ArrayList<BaseDialogFragment> baseDialogFragmentStack) {
        BaseDialogFragment.baseDialogFragmentStack = baseDialogFragmentStack;
    }

    /**
     * Pushes nested dialog to the Stack in order to keep track of dialog order for dismissal in reverse order.
     *
     * @param baseDialogFragment dialog object.
     */
    public static void pushDialog(BaseDialogFragment baseDialogFragment) {
        if (baseDialogFragment != null) {
            baseDialogFragmentStack = getBaseDialogFragmentStack();
            baseDialogFragmentStack.add(baseDialogFragment);
        }
    }

    /**
     * Remove topmost dialog from Stack.
     *
     * @return remove topmost dialog
     */
    public static BaseDialogFragment popDialog() {
        baseDialogFragmentStack = getBaseDialogFragmentStack();
        BaseDialogFragment baseDialogFragment = null;
        if (baseDialogFragmentStack != null && baseDialogFragmentStack.size() > 0) {
            baseDialogFragment = baseDialogFragmentStack.remove(baseDialogFragmentStack.size() - 1);
        }
        return baseDialogFragment;
    }

    public static void resetBaseDialogStack() {
        if (baseDialogFragmentStack != null && baseDialogFragmentStack.size() > 0) {
            while (getBaseDialogFragmentStack().size() > 0) {
                popDialog().dismiss();
            }
        }
        baseDialogFragmentStack = null;
    }
}
