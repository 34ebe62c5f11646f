/*
 * Checks each report screen against data stored before every test: an import, three orders, four
 * demo lines and one failed visit, the last three inserted directly into the local tables through
 * the controllers. openReport walks Dashboard, Reports and a report row as a user would. shown
 * flattens the result list and its count line into one string, so a whole screen is compared at
 * once. Filters are set through the shared select helper or by typing values, and the date-range
 * report is driven through pickDate and its date picker fragment.
 */
package com.dm.sagarl1_app;

import static com.dm.sagarl1_app.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.DemoTransactionController;
import com.dm.controller.FailedVisitController;
import com.dm.controller.OrderTransactionController;
import com.dm.model.DemoTransaction;
import com.dm.model.FailedVisit;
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

/**
 * The reports (Dashboard → Reports) and the summary (Sum), after an import and some stored work: orders of
 * Sai Hardware today (4500) and last month (450), of Ganesh Paints on another day of this month (360); two
 * demos and three samplings for Viman Tiles and a failed visit to Deolali Builders today.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

	@Before
	public void storeWork() {
		Servers.start();
		runImport();
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		Calendar day = Calendar.getInstance();
		String today = format.format(day.getTime());
		// A second day in the current month that is never today: day 01, or day 02 when today is
		// the 1st. For "15/03/2026" it gives "01/03/2026".
		String otherDay = (today.startsWith("01") ? "02" : "01") + today.substring(2);
		// day moves back one month only after today has been formatted, so the second order falls
		// in the previous month.
		day.add(Calendar.MONTH, -1);
		OrderTransactionController orders = new OrderTransactionController(app());
		orders.open();
		// The expected report values match quantity times rate: 10 × 450 = 4500 today, 1 × 450 =
		// 450 last month, and 2 × 180 = 360 on the other day.
		orders.insertorderTransaction(order("1", today, "1", "1", "10", "450"));
		orders.insertorderTransaction(order("2", format.format(day.getTime()), "1", "1", "1", "450"));
		orders.insertorderTransaction(order("3", otherDay, "2", "5", "2", "180"));
		orders.close();
		DemoTransactionController demos = new DemoTransactionController(app());
		demos.open();
		// Each row is doc id, quantity and sampling quantity. Two rows have quantity 1 and three
		// have a non-zero sampling quantity, which matches the summary's "2/1/3" together with the
		// one failed visit.
		String[][] demoLines = { { "1", "1", "0" }, { "2", "1", "1" }, { "3", "0", "2" }, { "4", "0", "1" } };
		for (String[] line : demoLines) {
			DemoTransaction demo = new DemoTransaction();
			demo.setDoc_id(line[0]);
			demo.setDate(today);
			demo.setParty_code("3");
			demo.setProduct_code("3");
			demo.setQty(line[1]);
			demo.setSamp_qty(line[2]);
			demos.insertdemoTransaction(demo);
		}
		demos.close();
		FailedVisit failed = new FailedVisit();
		failed.setDoc_id("1");
		failed.setDate(today);
		failed.setParty_code("4");
		FailedVisitController visits = new FailedVisitController(app());
		visits.open();
		visits.insertFailedVisit(failed);
		visits.close();
	}

	@After
	public void stopServers() {
		Servers.stop();
	}

	/**
	 * Builds an unsaved order line from strings; the caller inserts it.
	 */
	static OrderTransaction order(String doc, String date, String party, String product, String qty, String rate) {
		OrderTransaction order = new OrderTransaction();
		order.setDoc_id(doc);
		order.setDate(date);
		order.setParty_code(party);
		order.setProduct_code(product);
		order.setQty(qty);
		order.setRate(rate);
		return order;
	}

	/** Dashboard → Reports → the named row: the report screen. */
	static <T extends Activity> T openReport(Class<T> screen, int row) {
		clickRow((ListView) Robolectric.setupActivity(DashBoradActivity.class).findViewById(R.id.dashboardlistview), 3);
		Reports reports = Robolectric.buildActivity(Reports.class, assertStarted(Reports.class)).setup().get();
		clickRow((ListView) reports.findViewById(R.id.dashboardlistview), row);
		return Robolectric.buildActivity(screen, assertStarted(screen)).setup().get();
	}

	/** The result rows, each as its filled texts joined by '|', rows by ';', then the count line. */
	static String shown(Activity report) {
		ListView list = (ListView) report.findViewById(R.id.listView1);
		StringBuilder text = new StringBuilder();
		// getView runs for every adapter position, so rows off screen are included. With two rows,
		// split(";")[2] is the count line.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), text);
			text.append(';');
		}
		return text + ((TextView) report.findViewById(R.id.noOfCountResultText)).getText().toString();
	}

	/**
	 * Depth-first walk that keeps only TextViews with an id, each followed by '|'. Unlabelled
	 * texts and other views add nothing.
	 */
	static void texts(View view, StringBuilder text) {
		if (view instanceof TextView && view.getId() != View.NO_ID) {
			text.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/**
	 * The click adds the "Date Picker" fragment in a pending transaction.
	 * executePendingTransactions commits it so the dialog can be found by tag. month is
	 * zero-based, as in Calendar, so 0 is January.
	 */
	static void pickDate(NewPartyMade report, int button, int year, int month, int day) {
		report.findViewById(button).performClick();
		report.getSupportFragmentManager().executePendingTransactions();
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) report.getSupportFragmentManager()
				.findFragmentByTag("Date Picker")).getDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Unlike the purchase-order helper, this does not idle first.
	 */
	static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void retailerAboveValueListsPartiesWhoseOrdersExceedIt() {
		// At 1000, only the party with the 4500 order is listed. At 360, after narrowing area and
		// beat, that party is still the only one, although the other party there ordered exactly
		// 360. An empty value lists both.
		RetailerAboveValue report = openReport(RetailerAboveValue.class, 0);
		EditText value = (EditText) report.findViewById(R.id.numberValue);
		value.setText("1000");
		assertEquals("Sai Hardware|Shop 4, Kharadi Pune|Retail|9822000001|50000|;No of result found is 1", shown(report));
		select((Spinner) report.findViewById(R.id.areaSpinner), "Pune East");
		select((Spinner) report.findViewById(R.id.beatSpinner), "Kharadi");
		value.setText("360");
		assertEquals("Sai Hardware", shown(report).split("\\|")[0]);
		assertEquals("No of result found is 1", shown(report).split(";")[1]);
		value.setText("");
		assertEquals("No of results found are 2", shown(report).split(";")[2]);
		// Eleven digits are typed, but the field keeps only nine.
		value.setText("12345678901");
		assertEquals("123456789", value.getText().toString());
	}

	@Test
	public void productWiseSummaryListsPartiesThatOrderedTheItem() {
		AreaBeatItemWiseMonthlyPurchase report = openReport(AreaBeatItemWiseMonthlyPurchase.class, 1);
		select((Spinner) report.findViewById(R.id.areaSpinner), "Pune East");
		// Area alone gives two parties. After narrowing to a single item, an item nobody ordered
		// leaves only the count line.
		assertEquals("No of results found are 2", shown(report).split(";")[2]);
		select((Spinner) report.findViewById(R.id.beatSpinner), "Kharadi");
		select((Spinner) report.findViewById(R.id.groupSpinner), "Sealants");
		select((Spinner) report.findViewById(R.id.subGroupSpinner), "Silicone");
		select((Spinner) report.findViewById(R.id.itemSpinner), "Silicone White 300 ML");
		assertEquals("No of results found are 0", shown(report));
		select((Spinner) report.findViewById(R.id.itemSpinner), "Silicone Clear 300 ML");
		assertEquals("Ganesh Paints|Kharadi Bypass Pune|Retail|9822000002|;No of result found is 1", shown(report));
	}

	@Test
	public void newPartyMadeListsPartiesMadeInTheRange() {
		NewPartyMade report = openReport(NewPartyMade.class, 2);
		// These are 5 and 6 January 2026; three parties fall in that range before any filter.
		pickDate(report, R.id.fromDataPicker, 2026, 0, 5);
		pickDate(report, R.id.toDataPicker, 2026, 0, 6);
		assertEquals("No of results found are 3", shown(report).split(";")[3]);
		select((Spinner) report.findViewById(R.id.areaSpinner), "Pune East");
		select((Spinner) report.findViewById(R.id.beatSpinner), "Viman Nagar");
		select((Spinner) report.findViewById(R.id.partyTypeSpinner), "Dealer");
		assertEquals("Viman Tiles|Viman Nagar Market Pune|Retail|9822000003|;No of result found is 1", shown(report));
		// Changing the party type to Retailer leaves no match.
		select((Spinner) report.findViewById(R.id.partyTypeSpinner), "Retailer");
		assertEquals("No of results found are 0", shown(report));
	}

	@Test
	public void newPartyMadeRefusesToDateWithoutOrBeforeFromDate() {
		NewPartyMade report = openReport(NewPartyMade.class, 2);
		EditText to = (EditText) report.findViewById(R.id.toDate);
		// A to date picked before any from date is refused and the to field stays empty. A to date
		// earlier than the from date is refused the same way, and no results are listed.
		pickDate(report, R.id.toDataPicker, 2026, 0, 6);
		assertEquals("Please Fill From Date.", lastMessage());
		assertEquals("", to.getText().toString());
		pickDate(report, R.id.fromDataPicker, 2026, 0, 6);
		pickDate(report, R.id.toDataPicker, 2026, 0, 5);
		assertEquals("To Date can not less than From Date", lastMessage());
		assertEquals("", to.getText().toString());
		assertEquals("", shown(report));
	}

	@Test
	public void beatWiseMonthlySecondaryShowsThreeMonthsPerParty() {
		BeatWiseMonthlySecondary report = openReport(BeatWiseMonthlySecondary.class, 3);
		select((Spinner) report.findViewById(R.id.beatSpinner), "Kharadi");
		// Columns run oldest month first. Last month's 450 order sits in the middle column, and
		// this month's 360 and 4500 sit in the last.
		assertEquals("Ganesh Paints|0.0|0.0|360.0|;Sai Hardware|0.0|450.0|4500.0|;No of results found are 2", shown(report));
	}

	@Test
	public void sumShowsTodaysSummary() {
		Reports reports = Robolectric.setupActivity(Reports.class);
		// The summary is reached from the Reports menu, not from a row.
		shadowOf(reports).clickMenuItem(R.id.sum);
		ReportSummary summary = Robolectric.buildActivity(ReportSummary.class, assertStarted(ReportSummary.class)).setup().get();
		StringBuilder text = new StringBuilder();
		// Expected values: this month 4500 + 360 = 4860, today 4500, then the visit counts, then
		// demos/failed/samplings as 2/1/3.
		int[] ids = { R.id.CurrentMonthSecondary, R.id.DaySecondary, R.id.NoofProductiveVisit, R.id.NoofRetailerVisit,
				R.id.NoofEnduserVisit, R.id.NoofDemoFaildVisitSampling };
		for (int id : ids) {
			text.append(((TextView) summary.findViewById(id)).getText()).append(' ');
		}
		assertEquals("4860 4500 1 3 1 2/1/3 ", text.toString());
	}
}
