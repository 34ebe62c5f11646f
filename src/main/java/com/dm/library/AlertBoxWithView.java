/*
 * Shows a remark dialog inflated from alert_box_with_view, whose Save and Cancel buttons are plain
 * views and not AlertDialog buttons. Neither click closes the dialog by itself, so the host
 * activity decides when to dismiss it. The listener is taken from the activity in onAttach before
 * onCreateDialog wires the clicks.
 */
package com.dm.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dm.sagarl1_app.R;

/**
 * Asks for a remark. Save hands the remark and the save button to the activity that shows the
 * dialog, which must implement NoticeDialogListener; Cancel tells it the dialog was refused.
 */
public class AlertBoxWithView extends DialogFragment {

	public interface NoticeDialogListener {
		/**
		 * The button is handed over so the host can change it, for example while it saves.
		 */
		public void onDialogPositiveClick(DialogFragment dialog, String remark, Button saveBtn);

		public void onDialogNegativeClick(DialogFragment dialog);
	}

	NoticeDialogListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException at attach time if the host activity does not implement
		// NoticeDialogListener.
		listener = (NoticeDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Null root because the AlertDialog supplies the parent when setView attaches the view.
		View view = getActivity().getLayoutInflater().inflate(R.layout.alert_box_with_view, null);
		final EditText remark = (EditText) view.findViewById(R.id.remarkOnAlertBox);
		final Button save = (Button) view.findViewById(R.id.saveOnAlertBox);
		Button cancel = (Button) view.findViewById(R.id.cancelOnAlertBox);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at click time, untrimmed, and may be an empty string.
				listener.onDialogPositiveClick(AlertBoxWithView.this, remark.getText().toString(), save);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDialogNegativeClick(AlertBoxWithView.this);
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		return builder.create();
	}
}
