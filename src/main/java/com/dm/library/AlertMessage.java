/*
 * Shows a two-button AlertDialog whose message and button labels come from the arguments Bundle
 * filled in newInstance, so they survive the fragment being recreated. onAttach takes the host
 * activity as the listener. Each button calls one listener method, and the standard AlertDialog
 * buttons then close the dialog themselves.
 */
package com.dm.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A yes/no question. The answer goes to the activity that shows it, which must implement
 * NoticeDialogListenerWithoutView.
 */
public class AlertMessage extends DialogFragment {

	public interface NoticeDialogListenerWithoutView {
		public void onDialogPositiveWithoutViewClick(DialogFragment dialog);

		public void onDialogNegativeWithoutViewClick(DialogFragment dialog);
	}

	NoticeDialogListenerWithoutView listener;

	/**
	 * Use this factory, not the constructor: without arguments, getArguments() is null and
	 * onCreateDialog throws NullPointerException.
	 */
	public static AlertMessage newInstance(String message, String positive, String negative) {
		AlertMessage alertMessage = new AlertMessage();
		Bundle args = new Bundle();
		args.putString("message", message);
		args.putString("positive", positive);
		args.putString("negative", negative);
		alertMessage.setArguments(args);
		return alertMessage;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface fails here with ClassCastException.
		listener = (NoticeDialogListenerWithoutView) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Dismissing with back or an outside tap calls neither listener method, since only the
		// buttons report.
		builder.setMessage(getArguments().getString("message"))
				.setPositiveButton(getArguments().getString("positive"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						listener.onDialogPositiveWithoutViewClick(AlertMessage.this);
					}
				})
				.setNegativeButton(getArguments().getString("negative"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						listener.onDialogNegativeWithoutViewClick(AlertMessage.this);
					}
				});
		return builder.create();
	}
}
