/*
 * Shows a message whose text comes from the arguments Bundle set in newInstance; the null listener
 * on OK means the click only dismisses.
 */
package com.dm.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * An information message with one OK button, which only closes it.
 */
public class AlertOkDialog extends DialogFragment {

	/**
	 * Create it through this method; onCreateDialog expects the arguments to be present.
	 */
	public static AlertOkDialog newInstance(String message) {
		AlertOkDialog alertOkDialog = new AlertOkDialog();
		Bundle args = new Bundle();
		args.putString("message", message);
		alertOkDialog.setArguments(args);
		return alertOkDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getArguments().getString("message"))
				.setPositiveButton("OK", null);
		return builder.create();
	}
}
