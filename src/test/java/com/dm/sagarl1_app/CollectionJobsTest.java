/*
 * Covers collections entered from a party's dashboard and their upload to a server database
 * reached over JDBC at the sqlserver.url system property, plus the read-only ledger, pending bills
 * and history screens. Upload tests log in, start a visit and save a collection; awaitUpload then
 * drains the AsyncTask serial executor before server runs a query and returns rows flattened with
 * fields joined by "|" and each row ended by ";". On-screen lists are flattened the same way by
 * texts and rows, so each assertion compares one string. pending reads collections still waiting
 * on the device, which together with the server rows and the notification shows whether a save was
 * sent.
 */
package com.dm.sagarl1_app;

import static com.dm.sagarl1_app.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.CollectionController;
import com.dm.controller.DemoTransactionController;
import com.dm.controller.FailedVisitController;
import com.dm.controller.OrderTransactionController;
import com.dm.controller.PartyController;
import com.dm.library.AlertOkDialog;
import com.dm.library.DateAndTimePicker;
import com.dm.model.Collection;
import com.dm.model.DemoTransaction;
import com.dm.model.FailedVisit;
import com.dm.model.OrderTransaction;
import com.dm.stubs.Servers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Collections with their upload, the ledger, pending bills and the party history, from RetailerDashboard. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

	/**
	 * Read through its shadow so tests can inspect and send the notifications an upload posts.
	 */
	NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void startServers() {
		Servers.start();
	}

	@After
	public void stopServers() {
		Servers.stop();
	}

	// The texts of a view's visible TextViews in layout order, joined by "|".
	static String texts(View view) {
		// Hidden or gone views add nothing; a TextView, or any subclass such as EditText, gives
		// its own text, and other views join their children's non-empty texts.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i));
			// The separator is skipped for the first piece and for empty pieces; children "A", ""
			// and "B" give "A|B".
			all.append(all.length() == 0 || text.isEmpty() ? "" : "|").append(text);
		}
		return all.toString();
	}

	static String rows(Activity screen, int list) {
		ListView view = (ListView) screen.findViewById(list);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Each adapter row is built afresh and closed with ";", so two rows give "a|b;c|d;".
			all.append(texts(view.getAdapter().getView(i, null, view))).append(";");
		}
		return all.toString();
	}

	static <T extends Activity> T openFromParty(RetailerDashboard party, int row, Class<T> screen) {
		clickRow((ListView) party.findViewById(R.id.retailerdashboardlistview), row);
		return open(screen);
	}

	/**
	 * Waits until the login has started a screen, which must be the dashboard, before starting the
	 * visit.
	 */
	static RetailerDashboard loggedInVisit(String party) {
		login("ravi", "ravi123");
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertStarted(DashBoradActivity.class);
		return startVisit("Pune East", "Kharadi", "Kharadi Main Road", party);
	}

	/**
	 * Columns are joined by "|" and each row is closed by ";", read with getString so numbers and
	 * datetimes come back as the server's text, as in "700;".
	 */
	static String server(String sql) throws Exception {
		StringBuilder all = new StringBuilder();
		try (Connection c = DriverManager.getConnection(System.getProperty("sqlserver.url"));
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					all.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? "|" : ";");
				}
			}
		}
		return all.toString();
	}

	/**
	 * The success dialog is found by its tag and checked by the message argument it was created
	 * with, not by its rendered view.
	 */
	static void save(AddCollection form, String saved) {
		shadowOf(form).clickMenuItem(R.id.save);
		form.getFragmentManager().executePendingTransactions();
		AlertOkDialog dialog = (AlertOkDialog) form.getFragmentManager().findFragmentByTag("success");
		assertEquals(saved, dialog.getArguments().getString("message"));
	}

	// Runs the main looper until the upload started by a save has finished on its worker thread.
	static void awaitUpload() {
		// Idling first lets the save queue its task on the serial executor; the latch task is
		// queued after it and runs only once the upload task has finished.
		idle();
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		waitFor(() -> done.getCount() == 0);
	}

	@Test
	public void cashCollectionSendsPartiesThenPostsAndNotifies() throws Exception {
		RetailerDashboard party = loggedInVisit("Sai Hardware");
		NewParty edit = openFromParty(party, 3, NewParty.class);
		type(edit, R.id.mobileNameNew, "9822099999");
		type(edit, R.id.remarksNew, "Moved counter");
		shadowOf(edit).clickMenuItem(R.id.save);
		shadowOf(open(RetailerDashboard.class)).clickMenuItem(android.R.id.home);
		shadowOf(open(BeatSelection.class)).clickMenuItem(R.id.newPartyOnBeat);
		NewParty form = open(NewParty.class);
		select((Spinner) form.findViewById(R.id.idustryType), "Retail");
		select((Spinner) form.findViewById(R.id.idustryNew), "Hardware");
		type(form, R.id.partyNameNew, "Kharadi Tools");
		type(form, R.id.monthlyPotentialNameNew, "25000");
		type(form, R.id.mobileNameNew, "9822011111");
		type(form, R.id.remarksNew, "New counter");
		type(form, R.id.contactPersonNameNew, "Amit");
		type(form, R.id.emailNameNew, "amit@example.com");
		shadowOf(form).clickMenuItem(R.id.save);
		ListView parties = (ListView) open(BeatSelection.class).findViewById(R.id.partyListView);
		clickRow(parties, position(parties.getAdapter(), "Kharadi Tools"));

		// Row 4 of the party dashboard opens the collection form for the party just chosen.
		AddCollection collection = openFromParty(open(RetailerDashboard.class), 4, AddCollection.class);
		shadowOf(collection).clickMenuItem(R.id.cash);
		type(collection, R.id.amtCash, "1500");
		type(collection, R.id.narrationCash, "Part payment");
		save(collection, "Record Saved Successfully");
		// After saving, the amount field is cleared for the next entry.
		assertEquals("", text(collection, R.id.amtCash));
		awaitUpload();

		// The server now holds the new party with its server code, the edited mobile of the
		// existing party and the collection.
		assertEquals("A0010100001S0000005|9822011111;", server("select Party_Code, Mobile1 from party where Name='Kharadi Tools'"));
		assertEquals("9822099999;", server("select Mobile1 from party where Party_Code='A0010100001S0000001'"));
		// The collection row carries person id 101 set by runImport, today's date at midnight, and
		// area, beat and route 1.
		assertEquals("101|A0010100001S0000005|Cash|1500|" + today() + " 00:00:00|Part payment|1|1|1;", server(
				"select ConPer_Id, Party_Code, Mode, Amount, PaymentDate, Remarks, Area_Id, Beat_Id, Route_Id from collection"));
		PartyController local = new PartyController(app());
		local.open();
		// With the upload done, nothing is left in the local party or collection queues.
		assertEquals(0, local.getPartyListUpload().size());
		local.close();
		assertEquals(0, pending().size());

		// Sending the notification's intent opens NotificationView with the payment text, after
		// which the notification is gone.
		shadowOf(notifications).getNotification(0).contentIntent.send();
		NotificationView message = open(NotificationView.class);
		assertEquals("Payment posted", text(message, R.id.title));
		assertEquals("Kharadi Tools\nAmount -> 1500\nMode => Cash\n", text(message, R.id.text));
		assertNull(shadowOf(notifications).getNotification(0));
	}

	@Test
	public void eachEmptyFieldIsRefusedThenChequeIsPosted() throws Exception {
		AddCollection form = openFromParty(loggedInVisit("Sai Hardware"), 4, AddCollection.class);
		shadowOf(form).clickMenuItem(R.id.save);
		// Saving before choosing a mode is refused first.
		assertTrue(ShadowToast.showedCustomToast("Please Collection Details", R.id.messageToastText));
		shadowOf(form).clickMenuItem(R.id.cash);
		refuse(form, new String[] { "Enter Amount", "Enter Narration" }, new String[] { "800", "Cash part" }, R.id.amtCash,
				R.id.narrationCash);
		// Switching to cheque or draft hides the cash fields.
		shadowOf(form).clickMenuItem(R.id.draft);
		assertEquals(View.GONE, form.findViewById(R.id.cashLayout).getVisibility());
		// The cheque date slot has id 0 and an empty value, because refuse picks that date with
		// the date picker instead of typing.
		refuse(form, new String[] { "Enter Amount", "Enter Cheque/Draft No", "Enter Cheque/Draft Date", "Enter Bank Name",
				"Enter Branch Name", "Enter Narration" }, new String[] { "2500", "445577", "", "State Bank", "Kharadi", "Cheque for B1001" },
				R.id.amtChq, R.id.chqdraNo, 0, R.id.bankName, R.id.branchName, R.id.narrationChq);
		assertEquals("05/11/2026", text(form, R.id.dateTextOnDsr));
		// Nothing is pending before the save, so none of the refused saves queued anything.
		assertEquals(0, pending().size());
		save(form, "Record Saved Successfully");
		awaitUpload();
		// The server stores the mode as Ch/DD and the cheque date at midnight.
		assertEquals("A0010100001S0000001|Ch/DD|2500|445577|2026-11-05 00:00:00|State Bank|Kharadi|Cheque for B1001;", server(
				"select Party_Code, Mode, Amount, Cheque_DDNo, Cheque_DD_Date, Bank, Branch, Remarks from collection"));
		assertEquals("Payment posted", shadowOf(notifications).getNotification(0).extras.getString("android.title"));
	}

	// Saves with the fields empty, filling one after each message; id 0 is the cheque date, picked as 5 Nov 2026.
	static void refuse(AddCollection form, String[] messages, String[] values, int... fields) {
		for (int i = 0; i < messages.length; i++) {
			// Toasts are reset each round so an earlier message cannot satisfy the check.
			ShadowToast.reset();
			shadowOf(form).clickMenuItem(R.id.save);
			assertTrue(messages[i], ShadowToast.showedCustomToast(messages[i], R.id.messageToastText));
			if (fields[i] == 0) {
				form.findViewById(R.id.dataPickerOnDsr).performClick();
				form.getSupportFragmentManager().executePendingTransactions();
				DatePickerDialog picker = (DatePickerDialog) ((DateAndTimePicker) form.getSupportFragmentManager()
						.findFragmentByTag("Date Picker")).getDialog();
				// Calendar months count from zero, so 10 is the eleventh month.
				picker.updateDate(2026, 10, 5);
				picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				idle();
			} else {
				type(form, fields[i], values[i]);
			}
		}
	}

	@Test
	public void inactiveUserSendsNothing() throws Exception {
		AddCollection form = openFromParty(loggedInVisit("Sai Hardware"), 4, AddCollection.class);
		try (Connection c = DriverManager.getConnection(System.getProperty("sqlserver.url"))) {
			// The user is made inactive on the server after login, so the upload sends nothing,
			// the collection stays pending and no notification appears.
			c.createStatement().executeUpdate("update usermast set ActiveYN='N' where PDA_Id='PDA101'");
		}
		shadowOf(form).clickMenuItem(R.id.cash);
		type(form, R.id.amtCash, "700");
		type(form, R.id.narrationCash, "Advance");
		save(form, "Record Saved Successfully");
		awaitUpload();
		assertEquals("", server("select * from collection"));
		assertEquals(1, pending().size());
		assertNull(shadowOf(notifications).getNotification(0));
	}

	// The server unreachable at the first upload, then refusing the 900 collection for a while.
	@Test
	public void collectionsNotPostedWaitForTheHourlyRetry() throws Exception {
		Throwable[] crash = new Throwable[1];
		// Errors thrown on the upload's worker thread are captured here so the test can assert
		// none escaped.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		AddCollection form = openFromParty(loggedInVisit("Sai Hardware"), 4, AddCollection.class);
		String url = System.getProperty("sqlserver.url");
		// Port 1 on the loopback address makes the first upload meet a server that cannot be
		// reached.
		System.setProperty("sqlserver.url", "jdbc:jtds:sqlserver://127.0.0.1:1/none");
		shadowOf(form).clickMenuItem(R.id.cash);
		type(form, R.id.amtCash, "700");
		type(form, R.id.narrationCash, "Advance");
		save(form, "Record Saved Successfully");
		awaitUpload();
		System.setProperty("sqlserver.url", url);
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(crash[0]);
		// The second upload retries the pending 700 and has 900 refused by this check constraint,
		// so only 700 reaches the server.
		update("alter table collection add constraint later check (Amount <> '900')");
		type(form, R.id.amtCash, "900");
		type(form, R.id.narrationCash, "Balance");
		save(form, "Record Saved Successfully");
		awaitUpload();
		assertEquals("700;", server("select Amount from collection"));
		update("alter table collection drop constraint later");
		// Advancing the main looper clock by an hour fires the hourly retry, which now posts 900.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		awaitUpload();
		assertEquals("700;900;", server("select Amount from collection"));
	}

	static void update(String sql) throws Exception {
		// Runs one statement on its own connection, closed by try-with-resources.
		try (Connection c = DriverManager.getConnection(System.getProperty("sqlserver.url"))) {
			c.createStatement().executeUpdate(sql);
		}
	}

	@Test
	public void ledgerShowsEntriesRunningBalanceTotalsAndOpeningBalance() {
		Ledger ledger = openFromParty(startVisit("Pune East", "Kharadi", "Kharadi Main Road", "Sai Hardware"), 5, Ledger.class);
		// Each ledger row shows debit, credit and a running balance; the second row's 2000 credit
		// lowers 12000 Dr to 10000 Dr.
		assertEquals("02 Nov 2026|Bill B1001|Dr|Rs. 12000.00|Cr|Rs. 0.00|Bal|Rs. 12000.0 Dr;"
				+ "25 Nov 2026|Cheque received|Dr|Rs. 0.00|Cr|Rs. 2000.00|Bal|Rs. 10000.0 Dr;", rows(ledger, R.id.ledgerListDatewise));
		// The credit total 2000 and debit total 12000 give the closing 10000.
		assertEquals("Rs. 2000.0|Rs. 12000.0|Rs. 10000.0|2500.5", text(ledger, R.id.crAmt) + "|" + text(ledger, R.id.drAmt)
				+ "|" + text(ledger, R.id.closeAmt) + "|" + text(ledger, R.id.totalValueRC));
	}

	@Test
	public void pendingBillsShowRunningBalanceAndTotal() {
		PendingBills bills = openFromParty(startVisit("Pune East", "Viman Nagar", "Viman Nagar Market", "Viman Tiles"), 6, PendingBills.class);
		assertEquals("15 Nov 2026|Bill no.|B1003|Bill|4500.00|Net due|4500|Exc.|0|Bal|4500.0;"
				+ "01 Dec 2026|Bill no.|B1005|Bill|3000.00|Net due|2000|Exc.|500|Bal|6000.0;", rows(bills, R.id.ledgerListDatewise));
		// The total equals the last row's running balance, 6000.
		assertEquals("6000.00", text(bills, R.id.totalValueRC));
		// Up goes to the main dashboard, not back to the party.
		shadowOf(bills).clickMenuItem(android.R.id.home);
		assertStarted(DashBoradActivity.class);
	}

	@Test
	public void historyListsDocumentsNewestFirstAndShowsEach() {
		RetailerDashboard party = startVisit("Pune East", "Kharadi", "Kharadi Main Road", "Sai Hardware");
		// The visit's party code, read from the session preferences, ties the inserted rows to
		// this party.
		String code = app().getSharedPreferences("RETAILER_SESSION_DATA", 0).getString("CODE_SESSION", null);
		OrderTransactionController orders = new OrderTransactionController(app());
		orders.open();
		// Two order lines in doc 1, 2 at 450 and 3 at 180, make the 900 + 540 = 1440.0 total the
		// history view shows.
		orders.insertorderTransaction(order(code, "1", "2", "450"));
		orders.insertorderTransaction(order(code, "5", "3", "180"));
		orders.close();
		FailedVisit failed = new FailedVisit();
		failed.setDoc_id("1");
		failed.setDate("20/11/2026");
		failed.setParty_code(code);
		failed.setRemark("Shop closed");
		failed.setNext_visit_date("22/11/2026");
		FailedVisitController visits = new FailedVisitController(app());
		visits.open();
		visits.insertFailedVisit(failed);
		visits.close();
		DemoTransaction demo = new DemoTransaction();
		demo.setDoc_id("1");
		demo.setDate("28/11/2026");
		demo.setParty_code(code);
		demo.setProduct_code("3");
		demo.setQty("1");
		demo.setSamp_qty("2");
		demo.setRate("210");
		DemoTransactionController demos = new DemoTransactionController(app());
		demos.open();
		demos.insertdemoTransaction(demo);
		demos.close();

		History history = openFromParty(party, 2, History.class);
		// History lists the order, demo and failed visit newest first, one row per document.
		assertEquals("05/12/2026|Order;28/11/2026|Demo/Sample;20/11/2026|Failed Visit;", rows(history, R.id.historyList));
		String[] expected = { "Sai Hardware|Kharadi|05/12/2026|Total:|1440.0|Tile Fix 20 KG|Rate: |450|Qty: |2|Silicone Clear 300 ML|Rate: |180|Qty: |3",
				"Sai Hardware|Kharadi|28/11/2026|Wood Bond 1 KG|Rate: |210|Qty: |1|Sample: |2",
				"Sai Hardware|Kharadi|20/11/2026|Shop closed|Next visit: |22/11/2026" };
		// Each row opens its own HistoryView, whose whole content is flattened with texts.
		for (int i = 0; i < 3; i++) {
			clickRow((ListView) history.findViewById(R.id.historyList), i);
			HistoryView view = open(HistoryView.class);
			assertEquals(expected[i], texts(view.findViewById(android.R.id.content)));
		}
	}

	/**
	 * Every line shares doc 1 and one date, so lines built here form one order.
	 */
	static OrderTransaction order(String party, String product, String qty, String rate) {
		OrderTransaction line = new OrderTransaction();
		line.setDoc_id("1");
		line.setDate("05/12/2026");
		line.setParty_code(party);
		line.setProduct_code(product);
		line.setQty(qty);
		line.setRate(rate);
		return line;
	}

	static String today() {
		// Matches the date part of the server's datetime text.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static ArrayList<Collection> pending() {
		// Collections still waiting for upload on the device.
		CollectionController controller = new CollectionController(app());
		controller.open();
		ArrayList<Collection> list = controller.getCollectionUploadList();
		controller.close();
		return list;
	}
}
