/*
 * Robolectric tests of taking orders at a party: booking an order, editing the last order, demo
 * and sample entry, failed visits, and the refusals from credit limits, the monthly order count
 * and an uploaded day. Each test starts a visit with visit(), taps rows on the retailer dashboard,
 * reads each dialog with shown() and answers it with press(), and checks the local SQLite tables
 * through rows(). shown() keeps the last dialog it returned in the static field seen, so every
 * call must find a newer dialog than the one before. Stub servers run around each test.
 */
package com.dm.sagarl1_app;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dm.sagarl1_app.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.dm.controller.DsrController;
import com.dm.controller.OrderTransactionController;
import com.dm.database.DatabaseConnection;
import com.dm.model.DashboardModel;
import com.dm.model.OrderTransaction;
import com.dm.stubs.Servers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Orders: book an order, edit the last order, demo and sample entry, failed visit. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * Expected dialog texts, kept word for word because the assertions compare them exactly.
	 */
	static final String ORDER_TAKEN = "Order of this party on this date has been taken\n\nSo you can not fill failed visit\n\nPLease view 'OrderManagement' for details.";
	static final String UPLOADED = "DSR of this visit date is already uploaded\nyou can not create order";

	@Before
	public void startServers() {
		Servers.start();
	}

	@After
	public void stopServers() {
		Servers.stop();
	}

	@Test
	public void bookOrderOfAddedProductsSavesLinesAndAlteredPrice() {
		RetailerDashboard party = visit("Sai Hardware");
		tap(party, "Book Order");
		BookOrder order = open(BookOrder.class);
		// A new order starts with no lines.
		assertEquals(0, lines(order).getAdapter().getCount());
		order = addTileAdhesives(order);
		ListView lines = lines(order);
		assertEquals(2, lines.getAdapter().getCount());
		field(lines, 0, R.id.priceView).setText("460");
		field(lines, 0, R.id.quantityOfProduct).setText("2");
		field(lines, 1, R.id.quantityOfProduct).setText("3");
		assertEquals("920", ((TextView) lines.getChildAt(0).findViewById(R.id.amount)).getText().toString());
		assertEquals("1295.00", ((TextView) order.findViewById(R.id.totalAmountValue)).getText().toString());
		// After this, row 0 is scrolled off screen; the saved rows below show that both lines are
		// still saved.
		scrollTo(lines, 1);
		shadowOf(order).clickMenuItem(R.id.save);
		assertEquals("Total Order Value is Rs. 1295.0\n\nDo you want to save it?", shown());
		// After the scroll, child 0 is adapter row 1.
		assertEquals("Tile Fix 5 KG", ((TextView) lines.getChildAt(0).findViewById(R.id.productName)).getText().toString());
		press(BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedCustomToast("Order Successfully Saved", R.id.messageToastText));
		party = open(RetailerDashboard.class);
		assertEquals("1|1|1|2|460\n1|2|2|3|125\n", rows("select doc_id,doc_id_sno,product_code,qty,rate from OrderTran order by doc_id_sno"));
		tap(party, "Book Order");
		// The next Book Order starts from the changed price.
		assertEquals("460.0", field(lines(open(BookOrder.class)), 0, R.id.priceView).getText().toString());
		tap(party, "Failed Visit");
		// A party with an order on the date cannot get a failed visit.
		assertEquals(ORDER_TAKEN, shown());
	}

	@Test
	public void lastOrderEditReplacesTheOrder() {
		// With no order saved yet, Last Order Edit only shows a message.
		tap(Robolectric.setupActivity(DashBoradActivity.class), "Last Order Edit");
		assertEquals("There is no order exits for editing", shown());
		tap(visit("Sai Hardware"), "Book Order");
		BookOrder order = addTileAdhesives(open(BookOrder.class));
		field(lines(order), 0, R.id.quantityOfProduct).setText("2");
		shadowOf(order).clickMenuItem(R.id.save);
		press(BUTTON_POSITIVE);
		open(RetailerDashboard.class);

		tap(Robolectric.setupActivity(DashBoradActivity.class), "Last Order Edit");
		order = open(BookOrder.class);
		// The editor reloads the saved quantity.
		assertEquals("2", field(lines(order), 0, R.id.quantityOfProduct).getText().toString());
		field(lines(order), 0, R.id.quantityOfProduct).setText("5");
		shadowOf(order).clickMenuItem(R.id.save);
		// 5 × 450 = 2250.0.
		assertEquals("Total Order Value is Rs. 2250.0\n\nDo you want to save it?", shown());
		press(BUTTON_POSITIVE);
		open(DashBoradActivity.class);
		// The edit saves as doc 2 with one line, and the doc 1 rows are gone.
		assertEquals("2|1|1|5\n", rows("select doc_id,doc_id_sno,product_code,qty from OrderTran"));
		// The default true means the test fails if the flag is missing.
		assertFalse(session().getBoolean("DB_LAST_ORDER_FLAG", true));
	}

	@Test
	public void demoAndSampleEntryStoresLinesUnderOneDoc() {
		RetailerDashboard party = visit("Sai Hardware");
		tap(party, "Demo + Sample Entry");
		DemoPreInformation pre = open(DemoPreInformation.class);
		((EditText) pre.findViewById(R.id.technicalSuggestion)).setText("Notched trowel");
		((EditText) pre.findViewById(R.id.remarks)).setText("Liked it");
		((EditText) pre.findViewById(R.id.technicalAdvantage)).setText("Fast");
		((EditText) pre.findViewById(R.id.availabilityShop)).setText("Yes");
		((Switch) pre.findViewById(R.id.newapplication)).setChecked(true);
		shadowOf(pre).clickMenuItem(R.id.go);
		Demo demo = open(Demo.class);
		shadowOf(demo).clickMenuItem(R.id.save);
		// Saving with no quantity is refused.
		assertEquals("Please fill at least one quanity valve !", shown());
		demoLines(demo, "Tile Adhesive");
		field(lines(demo), 0, R.id.qtyOnDemoRetailer).setText("1");
		// A line with only a sample quantity is also saved.
		field(lines(demo), 1, R.id.sampleQtyOnDemoRetailer).setText("2");
		saveDemo(demo, "Wall tiles");
		assertEquals("Data Successfully Saved! \n\nDo you want add more products ?", shown());
		press(BUTTON_POSITIVE);
		// Answering yes clears the list for the next subgroup.
		assertEquals(0, lines(demo).getAdapter().getCount());
		demoLines(demo, "Wood Adhesive");
		scrollTo(lines(demo), 1);
		shadowOf(demo).clickMenuItem(R.id.save);
		assertEquals("Please fill at least one quanity valve !", shown());
		// Child 0 is Wood Bond 500 G after the scroll; it is saved as product 4 with quantity 4.
		field(lines(demo), 0, R.id.qtyOnDemoRetailer).setText("4");
		saveDemo(demo, "Doors");
		assertEquals("Wood Bond 500 G", ((TextView) lines(demo).getChildAt(0).findViewById(R.id.productNameOnDemoRetailer)).getText().toString());
		press(BUTTON_NEGATIVE);
		party = open(RetailerDashboard.class);
		// All three lines share doc 1, numbered 1 to 3; each carries its own remark, and the
		// pre-information fields are repeated on every line.
		assertEquals("1|1|1|1|0|Wall tiles|Notched trowel|Liked it|Fast|Yes|true\n"
				+ "1|2|2|0|2|Wall tiles|Notched trowel|Liked it|Fast|Yes|true\n"
				+ "1|3|4|4|0|Doors|Notched trowel|Liked it|Fast|Yes|true\n",
				rows("select doc_id,doc_id_sno,product_code,qty,samp_qty,application_details,tech_suggestion,remark"
						+ ",tech_advantage,availability_shop,new_app_area from Demo order by doc_id_sno"));
		tap(party, "Demo + Sample Entry");
		// Once a demo is taken, demo entry and failed visits are refused for the party on that
		// date.
		assertEquals("Demo Entry of this party on this date has been taken\n\nPLease view 'OrderManagement'.", shown());
		tap(party, "Failed Visit");
		assertEquals("Demo Or Sample of this party on this date has been taken\n\nSo you can not fill failed visit\n\nPLease view 'OrderManagement' for details.", shown());
	}

	@Test
	public void failedVisitStoresRemarkAndLaterDate() throws Exception {
		RetailerDashboard party = visit("Sai Hardware");
		tap(party, "Failed Visit");
		FailedVisitEntry entry = open(FailedVisitEntry.class);
		// Validation order: remark first, then the next visit date.
		shadowOf(entry).clickMenuItem(R.id.save);
		assertTrue(ShadowToast.showedCustomToast("Remark is required !", R.id.messageToastText));
		select((Spinner) entry.findViewById(R.id.remarksSpinner), "Shop closed");
		shadowOf(entry).clickMenuItem(R.id.save);
		assertTrue(ShadowToast.showedCustomToast("Next Visit Date is required !", R.id.messageToastText));
		String visitDate = session().getString("VISIT_DATE_SESSION", "");
		// The visit date itself is refused; the next date must be later.
		pickDate(entry, visitDate, 0);
		assertEquals("You can't fill date of today or lesser\n\nPlease fill date of tomorrow or letter", shown());
		String nextDate = pickDate(entry, visitDate, 1);
		assertEquals(nextDate, ((EditText) entry.findViewById(R.id.dateText)).getText().toString());
		shadowOf(entry).clickMenuItem(R.id.save);
		party = open(RetailerDashboard.class);
		// party_code 1 is Sai Hardware's code in this data.
		assertEquals(visitDate + "|1|Shop closed|" + nextDate + "|101\n", rows("select date,party_code,remark,next_visit_date,srep_code from failed_visit"));
		tap(party, "Failed Visit");
		// A filled failed visit blocks a second one and blocks demo entry.
		assertEquals("Failed Visit of this party on this date has been filled\n\nPLease view 'OrderManagement for more details !'.", shown());
		tap(party, "Demo + Sample Entry");
		assertEquals("Failed of this party on this date has been filled!\n\nSo you can not fill Demo/Sample", shown());
	}

	// Ganesh Paints: credit 50000, 5 orders a month, 5000 outstanding.
	@Test
	public void creditLimitsAndUploadedDayRefuseEntries() {
		// Nothing is typed yet, so the first save is refused for quantity.
		RetailerDashboard party = visit("Ganesh Paints");
		tap(party, "Book Order");
		BookOrder order = addTileAdhesives(open(BookOrder.class));
		ListView lines = lines(order);
		shadowOf(order).clickMenuItem(R.id.save);
		assertEquals("Please fill at least one quanity valve !", shown());
		EditText rate = field(lines, 0, R.id.priceView);
		// Typed one value at a time, as keystrokes would be; the final 449 gets the field error.
		for (String typed : new String[] { ".", "4", "44", "449" }) {
			rate.setText(typed);
		}
		assertEquals("Invalid Price", rate.getError());
		field(lines, 0, R.id.quantityOfProduct).setText("2");
		shadowOf(order).clickMenuItem(R.id.save);
		// The save dialog lists each invalid product with its price.
		assertEquals("Invalid Prices\n\nTile Fix 20 KG-> 449.0", shown());
		rate.setText("450");
		// 101 × 450 = 45450, more than the 45000 left (50000 credit − 5000 outstanding).
		field(lines, 0, R.id.quantityOfProduct).setText("101");
		shadowOf(order).clickMenuItem(R.id.save);
		assertEquals("Outstanding Exceeded\nOutstandig exceed !\nYou can not place order,\nAmount Left= 45000.0\n or contact administrator.", shown());
		// An empty string means no rows were saved.
		assertEquals("", rows("select * from OrderTran"));

		String code = session().getString("CODE_SESSION", "");
		String visitDate = session().getString("VISIT_DATE_SESSION", "");
		// the month's last day counts too (the 31st of a 31-day month)
		String lastDay = String.valueOf(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
		// Keeps "/MM/yyyy" from the visit date and swaps the two-digit day: the month's last day,
		// or "01" if the visit falls on it; for a visit on the 12th of a 30-day month this gives
		// the 30th.
		String otherDay = (visitDate.startsWith(lastDay) ? "01" : lastDay) + visitDate.substring(2);
		OrderTransactionController orders = new OrderTransactionController(app());
		orders.open();
		// Five one-line orders of quantity 1 at 450 reach the limit of 5 orders a month.
		for (int i = 1; i <= 5; i++) {
			orders.insertorderTransaction(line(String.valueOf(i), otherDay, code, "1"));
		}
		orders.close();
		tap(Robolectric.setupActivity(RetailerDashboard.class), "Book Order");
		assertEquals("No of orders in this month have exceeded !\nYou can not make order,please contact administrator.", shown());
		orders.open();
		// A sixth order of 100 × 450 = 45000 takes 2250 + 45000 + 5000 past the 50000 credit, and
		// the expected message becomes the outstanding one.
		orders.insertorderTransaction(line("6", otherDay, code, "100"));
		orders.close();
		party = Robolectric.setupActivity(RetailerDashboard.class);
		tap(party, "Book Order");
		assertEquals("Outstandig exceeded !\nYou can not make order,please receive some collection or contact administrator.", shown());

		DsrController dsr = new DsrController(app());
		dsr.open();
		// Marks the visit's report as uploaded by its doc id; after that, failed visits and demos
		// are refused.
		dsr.updateVisitl1(String.valueOf(dsr.getDocId(visitDate)));
		dsr.close();
		tap(party, "Failed Visit");
		assertEquals(UPLOADED, shown());
		tap(party, "Demo + Sample Entry");
		assertEquals(UPLOADED, shown());
	}

	static RetailerDashboard visit(String party) {
		return startVisit("Pune East", "Kharadi", "Kharadi Main Road", party);
	}

	static SharedPreferences session() {
		return app().getSharedPreferences("RETAILER_SESSION_DATA", 0);
	}

	// Taps the dashboard row with this label.
	static void tap(Activity dashboard, String label) {
		// Retailer and main dashboards use different list ids.
		ListView rows = (ListView) dashboard.findViewById(dashboard instanceof RetailerDashboard
				? R.id.retailerdashboardlistview : R.id.dashboardlistview);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (((DashboardModel) rows.getAdapter().getItem(i)).getItemName().equals(label)) {
				clickRow(rows, i);
				return;
			}
		}
		// Unlike a silent miss, a missing label fails the test.
		throw new AssertionError(label + " not listed");
	}

	/**
	 * The last dialog returned by shown().
	 */
	static AlertDialog seen;

	// The message of a dialog shown since the last call.
	static String shown() {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if no new dialog was shown or if it is already closed.
		assertTrue(dialog != seen && dialog.isShowing());
		seen = dialog;
		return shadowOf(dialog).getMessage().toString();
	}

	static void press(int button) {
		// Idles before, so the dialog exists, and after, so its click handler has run.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static ListView lines(Activity screen) {
		// BookOrder has its own list id; ProductAdd and Demo use listView1.
		return (ListView) screen.findViewById(screen instanceof BookOrder ? R.id.bookOrderlist : R.id.listView1);
	}

	// The list made one row high and scrolled to this row, so the first visible row is not row 0.
	static void scrollTo(ListView lines, int row) {
		// The first child's height makes only one row visible, so setSelection moves row 0 off
		// screen.
		lines.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lines.getChildAt(0).getHeight()));
		lines.setSelection(row);
		idle();
	}

	static EditText field(ListView lines, int row, int id) {
		// row is a child index among the visible rows, not an adapter position.
		return (EditText) lines.getChildAt(row).findViewById(id);
	}

	// BookOrder "add new": ProductAdd, both tile adhesives picked by long press, CAB "add".
	static BookOrder addTileAdhesives(BookOrder order) {
		shadowOf(order).clickMenuItem(R.id.add_new);
		ProductAdd add = open(ProductAdd.class);
		select((Spinner) add.findViewById(R.id.groupSpinner), "Adhesives");
		select((Spinner) add.findViewById(R.id.subGroupSpinner), "Tile Adhesive");
		ListView products = lines(add);
		for (int i = 0; i < 2; i++) {
			// Long presses on the first two products start the contextual action bar.
			products.getOnItemLongClickListener().onItemLongClick(products, products.getChildAt(i), i, i);
		}
		// AbsListView's own field holds the action mode started by the long presses.
		ActionMode cab = ReflectionHelpers.getField(products, "mChoiceActionMode");
		assertEquals("2 selected", cab.getTitle());
		cab.getMenu().performIdentifierAction(R.id.add, 0);
		return open(BookOrder.class);
	}

	static void demoLines(Demo demo, String subgroup) {
		select((Spinner) demo.findViewById(R.id.groupOnDemoSpinner), "Adhesives");
		select((Spinner) demo.findViewById(R.id.subGroupOnDemoSpinner), subgroup);
	}

	// Save with a demo quantity: the remark dialog, then "Do you want to save it?" answered Ok.
	static void saveDemo(Demo demo, String remark) {
		// The first dialog asks for a remark; its save button leads to the confirmation.
		shadowOf(demo).clickMenuItem(R.id.save);
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.remarkOnAlertBox)).setText(remark);
		ask.findViewById(R.id.saveOnAlertBox).performClick();
		assertEquals("Do you want to save it?", shown());
		press(BUTTON_POSITIVE);
	}

	// Picks the day `days` after the visit date in FailedVisitEntry's date picker.
	static String pickDate(FailedVisitEntry entry, String visitDate, int days) {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		Calendar day = Calendar.getInstance();
		try {
			// An unparseable visit date fails the test.
			day.setTime(format.parse(visitDate));
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
		day.add(Calendar.DAY_OF_MONTH, days);
		entry.findViewById(R.id.dataPicker).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ((android.support.v4.app.DialogFragment) entry
				.getSupportFragmentManager().findFragmentByTag("Date Picker")).getDialog();
		// Calendar months are 0-based, as updateDate expects.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(BUTTON_POSITIVE).performClick();
		idle();
		// Returns the picked date in the same dd/MM/yyyy format the entry shows.
		return format.format(day.getTime());
	}

	/**
	 * An order line with sno 1 for product 1 at rate 450; only doc, date, party and quantity vary.
	 */
	static OrderTransaction line(String docId, String date, String party, String qty) {
		OrderTransaction line = new OrderTransaction();
		line.setDoc_id(docId);
		line.setDoc_id_sno(1);
		line.setDate(date);
		line.setParty_code(party);
		line.setProduct_code("1");
		line.setQty(qty);
		line.setRate("450");
		return line;
	}

	static String rows(String sql) {
		// Reads the app's SQLite database through DatabaseConnection.
		Cursor cursor = new DatabaseConnection(app()).getReadableDatabase().rawQuery(sql, null);
		StringBuilder text = new StringBuilder();
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Columns are joined with '|' and every row ends with '\n', so a query with no
				// rows returns "".
				text.append(i == 0 ? "" : "|").append(cursor.getString(i));
			}
			text.append('\n');
		}
		cursor.close();
		return text.toString();
	}
}
