package com.dm.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen. Most callers pass the application context, so the intent always carries
 * FLAG_ACTIVITY_NEW_TASK. The two-argument form adds no extras at all.
 */
public class IntentSend {

	private Context context;
	private Intent intent;

	public IntentSend(Context context, Class<?> target)
	{
		this.context = context;
		intent = new Intent(context, target);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/**
	 * The text goes in the extra "sendData".
	 */
	public IntentSend(Context context, Class<?> target, String sendData)
	{
		this(context, target);
		intent.putExtra("sendData", sendData);
	}

	public IntentSend(Context context, Class<?> target, Bundle bundle)
	{
		this(context, target);
		intent.putExtras(bundle);
	}

	public void toSendActivity()
	{
		context.startActivity(intent);
	}

	public void toSendActivityWithBundle()
	{
		context.startActivity(intent);
	}
}
