/*
 * Works the same way as AlertMessage but reports through its own interface, so one activity can
 * host both dialogs and tell their answers apart. Labels and message travel in the arguments
 * Bundle. The host activity becomes the listener in onAttach, and each standard button calls one
 * method before the dialog closes.
 */
package com.dm.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A confirmation, such as "go back and lose the filled data?". The answer goes to the activity
 * that shows it, which must implement NoticeDialogListenerConfirmation.
 */
public class AlertMessageConfirmation extends DialogFragment {

	public interface NoticeDialogListenerConfirmation {
		public void onDialogPositiveConfirmation(DialogFragment dialog);

		public void onDialogNegativeConfirmation(DialogFragment dialog);
	}

	NoticeDialogListenerConfirmation listener;

	/**
	 * The arguments must be set through this factory; onCreateDialog reads them unchecked and
	 * throws on a null Bundle.
	 */
	public static AlertMessageConfirmation newInstance(String message, String positive, String negative) {
		AlertMessageConfirmation alertMessage = new AlertMessageConfirmation();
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
		// Throws ClassCastException if the host activity lacks NoticeDialogListenerConfirmation.
		listener = (NoticeDialogListenerConfirmation) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getArguments().getString("message"))
				.setPositiveButton(getArguments().getString("positive"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						listener.onDialogPositiveConfirmation(AlertMessageConfirmation.this);
					}
				})
				.setNegativeButton(getArguments().getString("negative"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						listener.onDialogNegativeConfirmation(AlertMessageConfirmation.this);
					}
				});
		return builder.create();
	}
}
