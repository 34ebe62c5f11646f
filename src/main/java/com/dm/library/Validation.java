package com.dm.library;

import android.util.Patterns;

public class Validation {

	/**
	 * True when the text has the form of an email address; empty text is not.
	 */
	public static boolean isEmailCorrect(String email)
	{
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
