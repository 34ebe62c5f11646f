/*
 * Starts the servers and builds whichever activity the manifest marks as launcher, using the
 * launch intent. It then prints that screen's visible texts to standard output. The servers are
 * stopped in finally even if the launch throws.
 */
package com.dm.sagarl1_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dm.stubs.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric: starts the server stand-ins, launches the manifest's
 * launcher activity and prints the visible texts of its screen. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Servers.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
			System.out.println("== " + screen.getSimpleName() + " ==");
			print(activity.getWindow().getDecorView());
		} finally {
			Servers.stop();
		}
	}

	/**
	 * Skips an invisible view together with all its children. An empty TextView prints its hint in
	 * brackets, and a view with neither text nor hint prints nothing.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				System.out.println(text.getText());
			} else if (text.getHint() != null) {
				System.out.println("[" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
