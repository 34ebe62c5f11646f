/*
 * Fills a spinner with the given strings, using Android's simple list row for the closed spinner
 * and its standard spinner item for the dropdown.
 */
package com.dm.library;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

public class SpinnerAdaptor {

	public static void setDataAdaptor(ArrayAdapter<String> myAdapter, ArrayList<String> data, Spinner spinner, Context context)
	{
		// The adapter passed in is not used; the new adapter can be reached through
		// spinner.getAdapter().
		myAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data);
		myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(myAdapter);
	}
}
