/*
 * Confirmation dialog that carries its message in the fragment arguments and its action in a
 * listener set from outside. The positive button runs the listener and the negative button does
 * nothing but dismiss.
 */
package com.garmeren.coonnet.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Asks to confirm a message; 确定 calls the listener, 取消 only closes. */
public class DelFragment extends DialogFragment {
    public interface Listener {
        void onConfirm();
    }

    /**
     * Not kept in the arguments, so if the framework recreates the fragment, this is null and 确定
     * only closes the dialog.
     */
    private Listener listener;

    public static DelFragment newInstance(String message) {
        DelFragment fragment = new DelFragment();
        Bundle args = new Bundle();
        // The message goes into the arguments bundle, which the framework restores on recreation,
        // unlike plain fields.
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("message"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked because a dialog shown without setListener, or one that was
                        // recreated, has no listener.
                        if (listener != null) listener.onConfirm();
                    }
                }).setNegativeButton("取消", null).create();
    }
}
