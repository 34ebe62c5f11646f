package com.dm.library;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A date picker opened on the "year", "month" (0-based) and "day" given in the arguments. The
 * picked date goes to the listener the screen sets with setCallBack.
 */
public class DateAndTimePicker extends DialogFragment {

	OnDateSetListener ondateSet;

	public DateAndTimePicker() {
	}

	public void setCallBack(OnDateSetListener ondate) {
		ondateSet = ondate;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"), args.getInt("month"), args.getInt("day"));
	}
}
