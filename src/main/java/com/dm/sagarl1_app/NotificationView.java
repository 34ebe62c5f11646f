/*
 * Cancels the notification with id 0, then shows the title and particulars passed as intent
 * extras, both in green text.
 */
package com.dm.sagarl1_app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

public class NotificationView extends Activity{
	TextView txttitle;
	TextView txttext;
	String text;
	String title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationview);
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Only the notification posted with id 0 is dismissed; others stay in the shade.
		notificationManager.cancel(0);
		Intent intent = getIntent();
		// Extras are read by the keys "title" and "Particulars", so the sender must use these
		// exact names.
		title = intent.getStringExtra("title");
		text = intent.getStringExtra("Particulars");
		

		txttitle = (TextView) findViewById(R.id.title);
		txttext = (TextView) findViewById(R.id.text);
		txttext.setTextColor(Color.GREEN);
		txttitle.setTextColor(Color.GREEN);
		System.err.println(title+text);
		txttitle.setText(title);
		txttext.setText(text);
	}
}
