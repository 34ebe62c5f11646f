/*
 * Runs the login, import, export and logout flows through Robolectric, with the servers started
 * before and stopped after every test. Asynchronous work is awaited with waitFor on a started
 * activity, a toast or a fragment. Results are checked on screen, in the "MyPref"
 * SharedPreferences and through the local controllers.
 */
package com.dm.sagarl1_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dm.sagarl1_app.AppFlow.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.dm.controller.DsrController;
import com.dm.controller.PartyController;
import com.dm.controller.UserDataController;
import com.dm.library.AlertMessage;
import com.dm.model.User;
import com.dm.stubs.Servers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start jobs (login, import, export, logout) against the server stand-ins; the start of a visit is in BeatCoverageJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServers() {
		Servers.start();
	}

	@After
	public void stopServers() {
		Servers.stop();
	}

	@Test
	public void loginWithSeededUserOpensDashboard() {
		LoginActivity login = login("ravi", "ravi123");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertStarted(DashBoradActivity.class);
		// A successful login keeps the login screen open. It stores exactly one user locally, with
		// id 101, and saves the user and device ids in the session preferences.
		assertFalse(login.isFinishing());
		UserDataController users = new UserDataController(app);
		users.open();
		ArrayList<User> list = users.getUserList();
		users.close();
		assertEquals(1, list.size());
		assertEquals("101", list.get(0).getConper_id());
		assertEquals("101", app.getSharedPreferences("MyPref", 0).getString("CONPERID_SESSION", null));
		assertEquals("PDA101", app.getSharedPreferences("MyPref", 0).getString("PDAID_SESSION", null));
	}

	@Test
	public void emptyFieldOrWrongPasswordOrInactiveUserGivesMessage() {
		login("ravi", "");
		// An empty password is refused at once. The credential check completes later, hence
		// waitFor.
		assertTrue(ShadowToast.showedCustomToast("User name and password are required", R.id.messageToastText));
		login("ravi", "wrong");
		waitFor(() -> ShadowToast.showedCustomToast("Wrong user name or password", R.id.messageToastText));
		// reset clears the recorded toasts, so the inactive user's message cannot be matched by
		// the earlier one.
		ShadowToast.reset();
		login("mohan", "mohan123");
		waitFor(() -> ShadowToast.showedCustomToast("Wrong user name or password", R.id.messageToastText));
		// None of the failed attempts started an activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void importFillsMastersAndUnlocksDashboard() {
		clickRow((ListView) Robolectric.setupActivity(DashBoradActivity.class).findViewById(R.id.dashboardlistview), 0);
		// Before the import, row 0 of the dashboard starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		runImport();
		DsrController dsr = new DsrController(app);
		dsr.open();
		// The import sets the imported flag to "true" and fills the parties: two for beat and
		// route "1", "1".
		assertEquals("true", dsr.getIsDataImported());
		dsr.close();
		PartyController parties = new PartyController(app);
		parties.open();
		assertEquals(2, parties.getPartyListByBeatRoute("1", "1").size());
		parties.close();

		DashBoradActivity dashboard = Robolectric.setupActivity(DashBoradActivity.class);
		ListView rows = (ListView) dashboard.findViewById(R.id.dashboardlistview);
		// After the import, rows 0, 2 and 4 open their screens.
		clickRow(rows, 0);
		assertStarted(DailySalesReport.class);
		clickRow(rows, 2);
		assertStarted(NewParty.class);
		clickRow(rows, 4);
		assertStarted(ProductAdd.class);
	}

	@Test
	public void importWithoutWebServiceShowsMessageAndLeavesFlagUnset() {
		runImport();
		// Nothing normally listens on port 1 of localhost, so this import attempt fails. The
		// "import" fragment appearing marks the end of the attempt, after which the flag is not
		// "true".
		System.setProperty("sync.url", "http://127.0.0.1:1/And_Sync.asmx/");
		Syncronization sync = Robolectric.setupActivity(Syncronization.class);
		sync.findViewById(R.id.importButton).performClick();
		waitFor(() -> sync.getFragmentManager().findFragmentByTag("import") != null);
		DsrController dsr = new DsrController(app);
		dsr.open();
		assertNotEquals("true", dsr.getIsDataImported());
		dsr.close();
	}

	@Test
	public void exportWithNothingPendingCompletes() {
		// No login runs in this test, so the session user id is set directly before exporting.
		app.getSharedPreferences("MyPref", 0).edit().putString("CONPERID_SESSION", "101").commit();
		Syncronization sync = Robolectric.setupActivity(Syncronization.class);
		sync.findViewById(R.id.exportButton).performClick();
		waitFor(() -> ShadowToast.showedCustomToast("Data Exported succesfully", R.id.messageToastText));
		// A completed export hides the export layout and leaves no "exception" fragment.
		assertEquals(View.GONE, sync.findViewById(R.id.LinearLayoutExport).getVisibility());
		assertNull(sync.getFragmentManager().findFragmentByTag("exception"));
	}

	@Test
	public void logoutReturnsToLogin() {
		DashBoradActivity dashboard = Robolectric.setupActivity(DashBoradActivity.class);
		shadowOf(dashboard).clickMenuItem(android.R.id.home);
		// Home on the dashboard shows a "logout" AlertMessage. Committing pending transactions
		// lets findFragmentByTag find it, and its positive button returns to login.
		dashboard.getFragmentManager().executePendingTransactions();
		AlertMessage logout = (AlertMessage) dashboard.getFragmentManager().findFragmentByTag("logout");
		((AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertStarted(LoginActivity.class);
	}

}
