/*
 * Drives the app's screens under Robolectric the way a user would, so the job tests can reach a
 * party's dashboard in one call. The helpers work on the shared test Application: login fills and
 * clicks the login form, runImport stores "101" under CONPERID_SESSION and waits for the import to
 * finish, and startVisit chains runImport, the daily sales report, BeatSelection and a party row.
 * Screens launched by a click are taken from the shadow Application's queue of started intents, so
 * assertStarted and open must be called in the order the screens were launched. idle and waitFor
 * run the main looper so posted UI work and results from other threads land before any assertion.
 */
package com.dm.sagarl1_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The steps the job tests share: log in, import, start a visit, and the Robolectric plumbing for them. */
public class AppFlow {

	/**
	 * Robolectric's current Application; the shadows of started intents and the preferences used
	 * below are read from it.
	 */
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Only fills the two fields and clicks; whatever the login does next is left for the caller to
	 * wait for.
	 */
	static LoginActivity login(String user, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.loginUserName)).setText(user);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		return login;
	}

	static void runImport() {
		// Written with commit so the value is stored before the Syncronization screen is created
		// and the import starts.
		app().getSharedPreferences("MyPref", 0).edit().putString("CONPERID_SESSION", "101").commit();
		Syncronization sync = Robolectric.setupActivity(Syncronization.class);
		sync.findViewById(R.id.importButton).performClick();
		// The loop ends at whichever comes first, and the next line requires the "import" fragment
		// to be gone, so this only passes when the success toast showed with no such fragment
		// present.
		waitFor(() -> ShadowToast.showedCustomToast("Data Imported successfully", R.id.messageToastText)
				|| sync.getFragmentManager().findFragmentByTag("import") != null);
		assertNull(sync.getFragmentManager().findFragmentByTag("import"));
	}

	/**
	 * Consumes the intent from the queue, so a second call for the same launch sees the next
	 * intent or none.
	 */
	static Intent assertStarted(Class<? extends Activity> screen) {
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The screen just started, set up from the intent that started it. */
	static <T extends Activity> T open(Class<T> screen) {
		// Builds the activity with the very intent that was started, so its extras reach onCreate;
		// setup runs create, start and resume.
		return Robolectric.buildActivity(screen, assertStarted(screen)).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	static void clickRow(ListView list, int position) {
		// Asks the adapter for a fresh row view rather than a laid-out child, so the click does
		// not depend on the list having been measured or drawn.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		// Item click handlers may post work or start screens; idling lets that finish before the
		// caller looks.
		idle();
	}

	static void select(Spinner spinner, String label) {
		// Selecting by label keeps tests independent of adapter order; idling lets any selection
		// callback queued on the main looper run.
		spinner.setSelection(position(spinner.getAdapter(), label));
		idle();
	}

	static int position(android.widget.Adapter adapter, String label) {
		// Linear search by each item's toString; the first match wins and a missing label fails
		// the test with an AssertionError naming it.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (label.equals(adapter.getItem(i).toString())) {
				return i;
			}
		}
		throw new AssertionError(label + " not listed");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Background work runs on real threads; the main looper runs until the condition holds.
	static void waitFor(BooleanSupplier done) {
		// At most 1000 rounds of idling plus a 10 ms sleep, roughly ten seconds, before the final
		// assert fails.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Checked once more so a condition that became true after the last round still passes.
		assertTrue(done.getAsBoolean());
	}

	/** Import, the day's report for the area, BeatSelection, then the party: its RetailerDashboard. */
	static RetailerDashboard startVisit(String area, String beat, String route, String party) {
		// Imports first so the spinners and party list below have data to show.
		runImport();
		DailySalesReport dsr = Robolectric.setupActivity(DailySalesReport.class);
		// The remark is typed before the area because the report refuses to start a visit without
		// one.
		type(dsr, R.id.remarkOnDsr, "Market visit");
		select((Spinner) dsr.findViewById(R.id.areaOnDsr), area);
		// The start visit menu item launches BeatSelection, which open then takes from the started
		// intents.
		shadowOf(dsr).clickMenuItem(R.id.startvisit);
		BeatSelection beats = open(BeatSelection.class);
		select((Spinner) beats.findViewById(R.id.beatSpinner), beat);
		select((Spinner) beats.findViewById(R.id.routeSpinner), route);
		ListView parties = (ListView) beats.findViewById(R.id.partyListView);
		// The party row is found by its label, so the index does not depend on how the list is
		// sorted.
		clickRow(parties, position(parties.getAdapter(), party));
		return open(RetailerDashboard.class);
	}
}
