/*
 * Robolectric tests for the pending trade history screens, the Synchronization export and the
 * trade history screens, run against stub servers that are started before and stopped after each
 * test. Each test first calls dayOfWork, which logs in and starts a visit through the UI, then
 * writes orders, a demo, a failed visit, parties and an old report straight through the
 * controllers. It also records the visit date and the party codes in the date, sai and ganesh
 * fields, which later helpers and assertions read, so dayOfWork must run before otherDocs. Screens
 * are then driven with the AppFlow helpers, and the exported rows are read back over JDBC.
 */
package com.dm.sagarl1_app;

import static com.dm.sagarl1_app.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.ActionMode;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.controller.DemoTransactionController;
import com.dm.controller.DsrController;
import com.dm.controller.FailedVisitController;
import com.dm.controller.OrderTransactionController;
import com.dm.controller.PartyController;
import com.dm.library.AlertMessage;
import com.dm.library.DateFunction;
import com.dm.model.DashboardModel;
import com.dm.model.DemoTransaction;
import com.dm.model.Dsr;
import com.dm.model.FailedVisit;
import com.dm.model.OrderTransaction;
import com.dm.model.Party;
import com.dm.stubs.Servers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pending trade history (lock box, delete), the export of a locked day, and trade history. */
@RunWith(RobolectricTestRunner.class)
public class ExportJobsTest {

	/**
	 * The Robolectric application; controllers and the session SharedPreferences are all opened
	 * through it.
	 */
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * old is today minus ten days in dd/MM/yyyy, while date stays null until dayOfWork reads the
	 * visit date from the session.
	 */
	String date, old = DateFunction.addDaysToDate(DateFunction.getCurrentDateByFormat("dd/MM/yyyy"), "-10", "dd/MM/yyyy", "dd/MM/yyyy");
	/**
	 * Prefix the export test expects on document ids: "A", the current year, then "101", the
	 * srep_code written on every row here; the visit id is this prefix plus "0000001".
	 */
	String doc = "A" + DateFunction.getCurrentDateByFormat("yyyy") + "101";
	/**
	 * Party codes captured in dayOfWork; ganesh takes the last party on beat route 1/1 whose code
	 * differs from sai.
	 */
	String sai, ganesh;

	@Before
	public void startServers() {
		Servers.start();
	}

	@After
	public void stopServers() {
		Servers.stop();
	}

	/** Login, import, today's report, a visit to Sai Hardware; then (controllers) its order and demo with a
	 * sample, a failed visit at Ganesh Paints, a new party, Sai Hardware's address edited, and a report 10 days old. */
	void dayOfWork() {
		// AppFlow's login helper; the dashboard start is only queued, so the test waits for it
		// before asserting.
		login("ravi", "ravi123");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertStarted(DashBoradActivity.class);
		startVisit("Pune East", "Kharadi", "Kharadi Main Road", "Sai Hardware");
		// startVisit has just stored the visit date and the party code in this session, and the
		// rows below reuse them.
		SharedPreferences rsd = app.getSharedPreferences("RETAILER_SESSION_DATA", 0);
		date = rsd.getString("VISIT_DATE_SESSION", null);
		sai = rsd.getString("CODE_SESSION", null);
		PartyController parties = new PartyController(app);
		parties.open();
		// Edits Sai Hardware's address 2, which the export test later expects in the server's
		// Party table.
		for (Party p : parties.getPartyListByBeatRoute("1", "1")) {
			if (p.getCode().equals(sai)) {
				p.setAddress2("Near Bus Stop");
				parties.updateParty(p);
			} else {
				ganesh = p.getCode();
			}
		}
		Party p = new Party();
		// The code comes from getMaxCode; the export test expects this party, Om Traders, as the
		// only exported row with id above 4.
		p.setCode(String.valueOf(parties.getMaxCode()));
		p.setPartycode("");
		p.setParty_name("Om Traders");
		p.setArea_id("1");
		p.setBeat_id("1");
		p.setRoute_id("1");
		p.setIndustry_id("1");
		p.setParty_type_id("3");
		p.setCr_amt("0");
		p.setCr_ords("0");
		p.setCreated_date(date);
		// Flagged as a new party, which is how it differs from the parties already on the beat.
		p.setIsnewparty(true);
		parties.insertParty(p);
		parties.close();

		OrderTransactionController orders = new OrderTransactionController(app);
		orders.open();
		// Two lines, products 1 and 2, each 10 at rate 100, give 2 × 10 × 100 = 2000, the
		// "2000.00" expected both as OrderAmount and as the trade history day total.
		for (int sno = 1; sno <= 2; sno++) {
			OrderTransaction o = new OrderTransaction();
			o.setDoc_id("1");
			o.setDoc_id_sno(sno);
			o.setDate(date);
			o.setParty_code(sai);
			o.setSrep_code("101");
			o.setArea_code("1");
			o.setBeat_code("1");
			o.setRoute_code("1");
			o.setProduct_code(String.valueOf(sno));
			o.setQty("10");
			o.setRate("100");
			orders.insertorderTransaction(o);
		}
		orders.close();
		DemoTransactionController demos = new DemoTransactionController(app);
		demos.open();
		DemoTransaction d = new DemoTransaction();
		d.setDoc_id("1");
		d.setDoc_id_sno(1);
		d.setDate(date);
		d.setParty_code(sai);
		d.setSrep_code("101");
		d.setArea_code("1");
		d.setBeat_code("1");
		d.setRoute_code("1");
		d.setProduct_code("3");
		d.setQty("1");
		// A sample quantity of 2 shows up as -2 in SampleStock1 after the export.
		d.setSamp_qty("2");
		d.setRemark("Good finish");
		demos.insertdemoTransaction(d);
		demos.close();
		FailedVisitController failed = new FailedVisitController(app);
		failed.open();
		FailedVisit f = new FailedVisit();
		f.setDoc_id("1");
		f.setDate(date);
		f.setSrep_code("101");
		f.setParty_code(ganesh);
		f.setArea_code("1");
		f.setBeat_code("1");
		f.setRoute_code("1");
		f.setRemark("Shop closed");
		// Next visit two days after the visit date.
		f.setNext_visit_date(DateFunction.addDaysToDate(date, "2", "dd/MM/yyyy", "dd/MM/yyyy"));
		failed.insertFailedVisit(f);
		failed.close();
		DsrController dsr = new DsrController(app);
		dsr.open();
		Dsr report = new Dsr();
		// Doc 99 dated ten days back: too old to lock, and a date row with no orders, so its order
		// button is disabled.
		report.setDoc_id("99");
		report.setDate(old);
		report.setSrep_code("101");
		report.setArea_code("1");
		dsr.insertDsr(report);
		dsr.close();
	}

	/**
	 * Clicks every row whose label matches; it does not stop at the first match and does not fail
	 * when the label is absent.
	 */
	static void tap(ListView menu, String label) {
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (((DashboardModel) menu.getAdapter().getItem(i)).getItemName().equals(label)) {
				clickRow(menu, i);
			}
		}
	}

	<T extends Activity> T openFromDashboard(String dashboardRow, Class<T> screen) {
		// A fresh dashboard is set up each time, so the menu reflects the current data; open then
		// returns the screen that the tap started.
		tap((ListView) Robolectric.setupActivity(DashBoradActivity.class).findViewById(R.id.dashboardlistview), dashboardRow);
		return open(screen);
	}

	/** The row view of a date in OrderManagement(Pending); null when the date is not listed. */
	View dateRow(Activity screen, String day) {
		// Builds a new row view with a null convertView instead of using a laid-out child, so it
		// works whatever rows are on screen; clicks on that view fire the adapter's listeners.
		ListView list = (ListView) screen.findViewById(R.id.OrderMgmtList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((DashboardModel) list.getAdapter().getItem(i)).getDateOnOrderMgmt().equals(day)) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		return null;
	}

	/**
	 * Opens one JDBC connection per call to the URL in the sqlserver.url system property, and
	 * closes both it and the ResultSet.
	 */
	List<String> rows(String sql) throws Exception {
		List<String> out = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(System.getProperty("sqlserver.url"));
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// Columns are 1-based and joined with '|'; a SQL NULL appears as the text
					// "null".
					row.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				out.add(row.toString());
			}
		}
		return out;
	}

	/** Doc 2 of Ganesh Paints and doc 3 of Sai Hardware, as order and demo; as failed visits the other way round. */
	void otherDocs() {
		// Adds docs 2 and 3 on the visit date, so each pending list holds three rows: orders and
		// demos for Sai, Ganesh and Sai, and failed visits for Ganesh, Sai and Ganesh.
		OrderTransactionController orders = new OrderTransactionController(app);
		DemoTransactionController demos = new DemoTransactionController(app);
		FailedVisitController failed = new FailedVisitController(app);
		orders.open();
		demos.open();
		failed.open();
		for (int doc = 2; doc <= 3; doc++) {
			OrderTransaction o = new OrderTransaction();
			DemoTransaction d = new DemoTransaction();
			FailedVisit f = new FailedVisit();
			o.setDoc_id(String.valueOf(doc));
			d.setDoc_id(String.valueOf(doc));
			f.setDoc_id(String.valueOf(doc));
			o.setDate(date);
			d.setDate(date);
			f.setDate(date);
			o.setParty_code(doc == 2 ? ganesh : sai);
			d.setParty_code(doc == 2 ? ganesh : sai);
			f.setParty_code(doc == 2 ? sai : ganesh);
			o.setQty("1");
			d.setQty("1");
			d.setSamp_qty("0");
			orders.insertorderTransaction(o);
			demos.insertdemoTransaction(d);
			failed.insertFailedVisit(f);
		}
		orders.close();
		demos.close();
		failed.close();
	}

	/** Long-presses the rows in turn (a second press unchecks), confirms the delete and answers the rows left. */
	int deleteChecked(Activity screen, Supplier<ActionMode> mode, int... rows) {
		// Each long press toggles a row, so 0, 1, 2, 2 leaves rows 0 and 1 checked and row 2
		// unchecked.
		ListView list = (ListView) screen.findViewById(R.id.partyListDatewise);
		for (int row : rows) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
		}
		// The supplier is read only after the presses because the long press creates the action
		// mode.
		mode.get().getMenu().performIdentifierAction(R.id.delete, 0);
		// Runs the pending transactions so that the AlertMessage fragment tagged "order delete"
		// can be found.
		screen.getFragmentManager().executePendingTransactions();
		AlertMessage question = (AlertMessage) screen.getFragmentManager().findFragmentByTag("order delete");
		((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the delete and the list refresh finish before the count is read.
		idle();
		return list.getAdapter().getCount();
	}

	@Test
	public void pendingTradeHistoryLocksDayOpensListsAndDeletes() {
		dayOfWork();
		OrderManagementPending pending = openFromDashboard("Pending Trade History", OrderManagementPending.class);
		View row = dateRow(pending, date);
		// All three buttons are enabled because the day has an order, a demo and a failed visit.
		assertTrue(row.findViewById(R.id.orderOnOrderMgnt).isEnabled() && row.findViewById(R.id.demoOnOrderMgmt).isEnabled()
				&& row.findViewById(R.id.failedVisitOnOrderMgmt).isEnabled());
		CheckBox box = (CheckBox) row.findViewById(R.id.dsr_lock);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals("Unlocked", box.getText().toString());
		// A click on the unlocked box locks the day and changes its text to "locked".
		box.performClick();
		assertEquals("locked", box.getText().toString());
		// the report 10 days old is outside the 3 allowed days
		dateRow(pending, old).findViewById(R.id.dsr_lock).performClick();
		// The refusal is a dialog fragment tagged "lock"; the pending transactions must run before
		// it can be found.
		pending.getFragmentManager().executePendingTransactions();
		assertNotNull(pending.getFragmentManager().findFragmentByTag("lock"));
		DsrController dsr = new DsrController(app);
		dsr.open();
		// The stored lock flag: "1" for the locked visit date, "0" for the refused old date.
		assertEquals("1", dsr.getDsrLockValue(date));
		assertEquals("0", dsr.getDsrLockValue(old));
		dsr.close();

		row.findViewById(R.id.orderOnOrderMgnt).performClick();
		OrderPartyListDateWisePending orders = open(OrderPartyListDateWisePending.class);
		clickRow((ListView) orders.findViewById(R.id.partyListDatewise), 0);
		OrderProductDateWisePending lines = open(OrderProductDateWisePending.class);
		// The two order lines written in dayOfWork.
		assertEquals(2, ((ListView) lines.findViewById(R.id.listView1)).getAdapter().getCount());

		// rows doc 1 party A, doc 2 party B, doc 3 party A: check all three, uncheck the third, delete
		otherDocs();
		// A fresh activity, so the list includes the docs otherDocs has just written.
		OrderPartyListDateWisePending moreOrders = Robolectric.setupActivity(OrderPartyListDateWisePending.class);
		// Three rows, two deleted, one left.
		assertEquals(1, deleteChecked(moreOrders, () -> moreOrders.modeCustom, 0, 1, 2, 2));
		row.findViewById(R.id.demoOnOrderMgmt).performClick();
		DemoPartyListDateWisePending demos = open(DemoPartyListDateWisePending.class);
		assertEquals(1, deleteChecked(demos, () -> demos.modeCustom, 0, 1, 2, 2));

		row.findViewById(R.id.failedVisitOnOrderMgmt).performClick();
		FailedVisitPartyListDateWisePending failed = open(FailedVisitPartyListDateWisePending.class);
		assertEquals(1, deleteChecked(failed, () -> failed.modeCustom, 0, 1, 2, 2));
		// Only the failed-visit delete is checked for the toast.
		assertTrue(ShadowToast.showedCustomToast("Data deleted successfilly", R.id.messageToastText));
		// Deleting the last row empties the list.
		assertEquals(0, deleteChecked(failed, () -> failed.modeCustom, 0));
		// With no failed visits left, the reopened pending screen disables that button for the
		// day.
		assertFalse(dateRow(openFromDashboard("Pending Trade History", OrderManagementPending.class), date).findViewById(R.id.failedVisitOnOrderMgmt).isEnabled());
	}

	@Test
	public void exportSendsLockedDayOnceAndMarksItSent() throws Exception {
		dayOfWork();
		// Locks the day first; the export test depends on it being locked.
		dateRow(openFromDashboard("Pending Trade History", OrderManagementPending.class), date).findViewById(R.id.dsr_lock).performClick();
		Syncronization sync = openFromDashboard("Synchronization", Syncronization.class);
		sync.findViewById(R.id.exportButton).performClick();
		// The export runs asynchronously, so the test waits for its toast.
		waitFor(() -> ShadowToast.showedCustomToast("Data Exported succesfully", R.id.messageToastText));

		String visit = doc + "0000001";
		assertEquals(List.of(visit + "|Market visit"), rows("select doc_id, Remarks from VisitL1"));
		assertEquals(List.of("A0010100001S0000005|Om Traders"), rows("select Party_Code, Name from Party where id > 4"));
		assertEquals(List.of("Near Bus Stop"), rows("select Address_2 from Party where Party_Code='A0010100001S0000001'"));
		// 2000.00 is the two lines of 10 × 100, and visit_id repeats the order number.
		assertEquals(List.of(visit + "|A0010100001S0000001|2000.00|" + visit), rows("select Order_No, Party_Code, OrderAmount, visit_id from order_main"));
		assertEquals(List.of(visit + "|1|10.00", visit + "|2|10.00"), rows("select DocID, sno, Qty from order_sub order by sno"));
		assertEquals(List.of(visit + "|A0010100001S0000001|3|1.00"), rows("select Visit_Id, Party_Code, Item_Id, Qty from demo"));
		// The sample quantity of 2 is stored as -2.
		assertEquals(List.of(doc + "0000001|1|A0010100001S0000001|-2"), rows("select DocId, S_No, Party_Code, Qty from SampleStock1"));
		assertEquals(List.of("A0010100001S0000002|Shop closed"), rows("select Party_Code, Remarks from FailedVisit"));

		// Once exported, the day no longer appears in pending trade history.
		assertNull(dateRow(openFromDashboard("Pending Trade History", OrderManagementPending.class), date));
		RetailerDashboard party = Robolectric.setupActivity(RetailerDashboard.class);
		tap((ListView) party.findViewById(R.id.retailerdashboardlistview), "Edit Party");
		party.getFragmentManager().executePendingTransactions();
		// After the export, Edit Party is expected to bring up a dialog fragment tagged "order"
		// instead of the edit screen.
		assertNotNull(party.getFragmentManager().findFragmentByTag("order"));

		// Without the reset, the first export's toast would satisfy the wait at once.
		ShadowToast.reset();
		sync.findViewById(R.id.exportButton).performClick();
		waitFor(() -> ShadowToast.showedCustomToast("Data Exported succesfully", R.id.messageToastText));
		// A second export adds no order_main row.
		assertEquals(1, rows("select * from order_main").size());
		// The row total across the six tables stays at 11, so nothing is sent twice.
		assertEquals(5 + 1 + 2 + 1 + 1 + 1, rows("select doc_id from VisitL1 union all select Party_Code from Party union all select DocID from order_sub"
				+ " union all select Party_Code from demo union all select DocId from SampleStock1 union all select Party_Code from FailedVisit").size());
	}

	@Test
	public void tradeHistoryOpensEachKindOfADay() {
		dayOfWork();
		OrderManagement history = openFromDashboard("Trade History", OrderManagement.class);
		View row = dateRow(history, date);
		// Trade history hides the lock box.
		assertEquals(View.GONE, row.findViewById(R.id.dsr_lock).getVisibility());
		// The old date has no orders, so its order button is disabled.
		assertFalse(dateRow(history, old).findViewById(R.id.orderOnOrderMgnt).isEnabled());
		// the row without orders recycled for today's row, as a scroll does
		ListView dates = (ListView) history.findViewById(R.id.OrderMgmtList);
		// Reusing the disabled row as convertView for position 0 must enable the button again, so
		// the adapter resets state rather than keeping the recycled view's.
		assertTrue(dates.getAdapter().getView(0, dateRow(history, old), dates).findViewById(R.id.orderOnOrderMgnt).isEnabled());
		row.findViewById(R.id.demoOnOrderMgmt).performClick();
		DemoPartyListDateWise demos = open(DemoPartyListDateWise.class);
		clickRow((ListView) demos.findViewById(R.id.partyListDatewise), 0);
		ListView demoLines = (ListView) open(OrderDemoProductDateWise.class).findViewById(R.id.listView1);
		assertEquals(1, demoLines.getAdapter().getCount());
		// The screens switch between kinds through their option menus.
		shadowOf(demos).clickMenuItem(R.id.order);
		OrderPartyListDateWise orders = open(OrderPartyListDateWise.class);
		clickRow((ListView) orders.findViewById(R.id.partyListDatewise), 0);
		// Sum of the two order lines, 2 × 10 × 100.
		assertEquals("2000.00", text(open(OrderProductDateWise.class), R.id.totalDaySecondry));
		shadowOf(orders).clickMenuItem(R.id.failedVisit);
		FailedVisitPartyListDateWise failed = open(FailedVisitPartyListDateWise.class);
		clickRow((ListView) failed.findViewById(R.id.partyListDatewise), 0);
		ListView remarks = (ListView) open(FailedVisitDateWiseRemarks.class).findViewById(R.id.listView1);
		// The failed visit's remark written in dayOfWork.
		assertEquals("Shop closed", ((TextView) remarks.getAdapter().getView(0, null, remarks)
				.findViewById(R.id.remarkFailedVisitOnOrderMgmt)).getText().toString());
	}
}
