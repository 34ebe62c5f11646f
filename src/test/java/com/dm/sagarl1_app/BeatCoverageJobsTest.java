/*
 * Exercises the beat coverage screens end to end, with the stub servers started before and stopped
 * after each test. Most tests enter through fromDashboard, which imports and then clicks a row of
 * the dashboard list, or through AppFlow.startVisit; they then drive menus and spinners and check
 * toasts, field text and the local party tables read back through PartyController. day and
 * pickDate both shift today's calendar date, so the expected dates never depend on when the tests
 * run. The upload queue read by uploadQueue is how the tests see which new or edited parties are
 * waiting to be sent.
 */
package com.dm.sagarl1_app;

import static com.dm.sagarl1_app.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.DsrController;
import com.dm.controller.PartyController;
import com.dm.library.AlertOkDialog;
import com.dm.library.DateAndTimePicker;
import com.dm.model.Party;
import com.dm.stubs.Servers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Beat coverage: the daily sales report, the visit, new and edited parties, the price list. */
@RunWith(RobolectricTestRunner.class)
public class BeatCoverageJobsTest {

	SharedPreferences session = app().getSharedPreferences("RETAILER_SESSION_DATA", 0);

	/**
	 * The stub servers run only for the span of one test.
	 */
	@Before
	public void startServers() {
		Servers.start();
	}

	@After
	public void stopServers() {
		Servers.stop();
	}

	/**
	 * Row numbers follow the dashboard list order: 0 opens the daily sales report, 2 a new party
	 * and 4 the price list in the tests below.
	 */
	static <T extends Activity> T fromDashboard(int row, Class<T> screen) {
		runImport();
		DashBoradActivity dashboard = Robolectric.setupActivity(DashBoradActivity.class);
		clickRow((ListView) dashboard.findViewById(R.id.dashboardlistview), row);
		return open(screen);
	}

	static void choose(Activity screen, int id, String label) {
		select((Spinner) screen.findViewById(id), label);
	}

	static String chosen(Activity screen, int id) {
		// Reads the spinner's current item by toString, matching how select found it by label.
		return ((Spinner) screen.findViewById(id)).getSelectedItem().toString();
	}

	/**
	 * Only custom toasts laid out with messageToastText are matched; a plain toast needs
	 * ShadowToast.getTextOfLatestToast instead, as the new party save shows.
	 */
	static boolean toast(String text) {
		return ShadowToast.showedCustomToast(text, R.id.messageToastText);
	}

	/**
	 * Uses the same dd/MM/yyyy form the report shows; for example a call with -1 gives yesterday's
	 * date.
	 */
	static String day(int daysFromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	static void pickDate(DailySalesReport dsr, int daysFromToday) {
		dsr.findViewById(R.id.dataPickerOnDsr).performClick();
		// The picker is a support DialogFragment tagged "Date Picker"; pending transactions are
		// executed so findFragmentByTag sees it right after the click.
		dsr.getSupportFragmentManager().executePendingTransactions();
		DatePickerDialog picker = (DatePickerDialog) ((DateAndTimePicker) dsr.getSupportFragmentManager()
				.findFragmentByTag("Date Picker")).getDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		// Calendar months are zero-based on both sides, so c.get(MONTH) goes straight into
		// updateDate.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// Pressing the positive button fires the date-set callback, whose effect is only visible
		// after idle.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static ArrayList<Party> parties(String beat, String route) {
		// Each read opens and closes its own controller, so nothing is held open across screen
		// actions.
		PartyController controller = new PartyController(app());
		controller.open();
		ArrayList<Party> list = controller.getPartyListByBeatRoute(beat, route);
		controller.close();
		return list;
	}

	/**
	 * Parties waiting for upload; the tests below expect both new and edited parties to land here.
	 */
	static ArrayList<Party> uploadQueue() {
		PartyController controller = new PartyController(app());
		controller.open();
		ArrayList<Party> list = controller.getPartyListUpload();
		controller.close();
		return list;
	}

	/**
	 * Fills the six text fields the new party form checks after its spinners, with values that
	 * pass every check, including a well-formed email.
	 */
	static void fillParty(Activity form, String name) {
		type(form, R.id.partyNameNew, name);
		type(form, R.id.monthlyPotentialNameNew, "25000");
		type(form, R.id.mobileNameNew, "9822011111");
		type(form, R.id.remarksNew, "New counter");
		type(form, R.id.contactPersonNameNew, "Amit");
		type(form, R.id.emailNameNew, "amit@example.com");
	}

	@Test
	public void dailySalesReportSavesUpdatesAndReloadsTheDay() {
		DailySalesReport dsr = fromDashboard(0, DailySalesReport.class);
		assertEquals(day(0), text(dsr, R.id.dateTextOnDsr));
		type(dsr, R.id.remarkOnDsr, "Market visit");
		choose(dsr, R.id.areaOnDsr, "Pune East");
		choose(dsr, R.id.withL2OnDsr, "Anil Patil");
		choose(dsr, R.id.withL3OnDsr, "Sunil Joshi");
		choose(dsr, R.id.withBDPOnDsr, "Meena Shah");
		choose(dsr, R.id.transportModeOnDsr, "2 Wheeler");
		choose(dsr, R.id.vechilcleUsedOnDsr, "Distributor");
		shadowOf(dsr).clickMenuItem(R.id.save);
		assertTrue(toast("Data saved successfully"));

		type(dsr, R.id.remarkOnDsr, "Market visit and demo");
		shadowOf(dsr).clickMenuItem(R.id.save);
		assertTrue(toast("Data Updated successfully"));

		// Yesterday has no saved report, so the form comes back cleared to an empty remark and the
		// placeholder area.
		pickDate(dsr, -1);
		assertEquals(day(-1), text(dsr, R.id.dateTextOnDsr));
		assertEquals("", text(dsr, R.id.remarkOnDsr));
		assertEquals("Select One", chosen(dsr, R.id.areaOnDsr));
		// Back on today, every saved spinner and the updated remark reload from storage.
		pickDate(dsr, 0);
		assertEquals("Market visit and demo", text(dsr, R.id.remarkOnDsr));
		assertEquals("Pune East", chosen(dsr, R.id.areaOnDsr));
		assertEquals("Anil Patil", chosen(dsr, R.id.withL2OnDsr));
		assertEquals("Sunil Joshi", chosen(dsr, R.id.withL3OnDsr));
		assertEquals("Meena Shah", chosen(dsr, R.id.withBDPOnDsr));
		assertEquals("2 Wheeler", chosen(dsr, R.id.transportModeOnDsr));
		assertEquals("Distributor", chosen(dsr, R.id.vechilcleUsedOnDsr));
	}

	@Test
	public void dailySalesReportRefusesMissingFieldsAndOldDates() {
		DailySalesReport dsr = fromDashboard(0, DailySalesReport.class);
		// Start visit with nothing filled stops at the remark check.
		shadowOf(dsr).clickMenuItem(R.id.startvisit);
		assertTrue(toast("Reamrk is required"));
		type(dsr, R.id.remarkOnDsr, "Market visit");
		shadowOf(dsr).clickMenuItem(R.id.save);
		assertTrue(toast("Area is required"));
		// Neither refused action started a screen.
		assertNull(shadowOf(app()).getNextStartedActivity());

		// A future date is refused with an AlertOkDialog under tag MyDialogBox in the framework
		// fragment manager, unlike the support one holding the date picker, and the shown date
		// stays today.
		pickDate(dsr, 1);
		dsr.getFragmentManager().executePendingTransactions();
		AlertOkDialog tomorrow = (AlertOkDialog) dsr.getFragmentManager().findFragmentByTag("MyDialogBox");
		assertEquals("Can't fill DSR of tomorrow",
				((TextView) tomorrow.getDialog().findViewById(android.R.id.message)).getText().toString());
		assertEquals(day(0), text(dsr, R.id.dateTextOnDsr));
		tomorrow.dismiss();

		// Going back 31 days lands outside the 30-day window named in the message, so the view is
		// refused and the date stays today.
		pickDate(dsr, -31);
		dsr.getFragmentManager().executePendingTransactions();
		AlertOkDialog refusal = (AlertOkDialog) dsr.getFragmentManager().findFragmentByTag("MyDialogBox");
		assertEquals("Can't view of DSR less than 30 days\n\n Please contact with administrator to allow.",
				((TextView) refusal.getDialog().findViewById(android.R.id.message)).getText().toString());
		assertEquals(day(0), text(dsr, R.id.dateTextOnDsr));
	}

	@Test
	public void startVisitOpensPartyDashboardAndUpGoesBackToBeats() {
		RetailerDashboard party = startVisit("Pune East", "Kharadi", "Kharadi Main Road", "Sai Hardware");
		assertEquals("Sai Hardware", text(party, R.id.partyNameOnPartyDashboard));
		assertEquals("9822000001", text(party, R.id.partymobilenoOnPartyDashboard));
		assertEquals(day(0), text(party, R.id.partyVisitDateOnPartyDashboard));
		assertEquals("Kharadi", text(party, R.id.beatOnPartyDashboard));
		assertEquals("12000", text(party, R.id.outStand));
		// The save toast is already showing once the visit has been started.
		assertTrue(toast("Data saved successfully"));

		// Up from the party dashboard reopens BeatSelection with the earlier beat and route still
		// selected; the 3 beat entries and 2 parties on that route come from the imported data.
		shadowOf(party).clickMenuItem(android.R.id.home);
		BeatSelection beats = open(BeatSelection.class);
		assertEquals(3, ((Spinner) beats.findViewById(R.id.beatSpinner)).getAdapter().getCount());
		assertEquals("Kharadi", chosen(beats, R.id.beatSpinner));
		assertEquals("Kharadi Main Road", chosen(beats, R.id.routeSpinner));
		assertEquals(2, ((ListView) beats.findViewById(R.id.partyListView)).getAdapter().getCount());
	}

	@Test
	public void newPartyFromDashboardIsQueuedWithNextCode() {
		NewParty form = fromDashboard(2, NewParty.class);
		// Choosing the area fills the city field, here with "1".
		choose(form, R.id.areaNew, "Pune East (1)");
		assertEquals("1", text(form, R.id.cityNew));
		choose(form, R.id.beatNew, "Viman Nagar");
		choose(form, R.id.routeNew, "Viman Nagar Market");
		choose(form, R.id.idustryType, "Retail");
		choose(form, R.id.idustryNew, "Paints");
		fillParty(form, "Shree Colours");
		shadowOf(form).clickMenuItem(R.id.save);
		// This save reports through a plain toast, so the latest toast text is checked directly;
		// the form then returns to the dashboard.
		assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
		assertStarted(DashBoradActivity.class);

		// The new party is queued locally with code "5", an empty web value, and "2" as route and
		// industry ids taken from the chosen spinner items.
		ArrayList<Party> queued = uploadQueue();
		assertEquals(1, queued.size());
		assertEquals("5", queued.get(0).getCode());
		assertEquals("Shree Colours", queued.get(0).getParty_name());
		assertEquals("", queued.get(0).getWeb());
		assertEquals("2", queued.get(0).getRoute_id());
		assertEquals("2", queued.get(0).getIndustry_id());
	}

	@Test
	public void newPartyChecksItsFieldsInOrder() {
		NewParty form = fromDashboard(2, NewParty.class);
		shadowOf(form).clickMenuItem(R.id.save);
		assertTrue(toast("Please Select an area"));
		choose(form, R.id.areaNew, "Pune East (1)");
		shadowOf(form).clickMenuItem(R.id.save);
		assertTrue(toast("Please Select Beat"));
		choose(form, R.id.beatNew, "Kharadi");
		shadowOf(form).clickMenuItem(R.id.save);
		assertTrue(toast("Please Select route"));
		choose(form, R.id.routeNew, "Kharadi Main Road");
		shadowOf(form).clickMenuItem(R.id.save);
		assertTrue(toast("Please enter Party Name"));
		type(form, R.id.partyNameNew, "Om");
		shadowOf(form).clickMenuItem(R.id.save);
		assertTrue(toast("Please Select Industry"));
		choose(form, R.id.idustryType, "Retail");
		choose(form, R.id.idustryNew, "Hardware");
		// Each row holds the expected message, the field id as text and the value to type once
		// that message shows; the last row shows the 2-character name passes the empty check but
		// fails the 6-character rule.
		String[][] steps = { { "Please enter Monthly Potetial", "" + R.id.monthlyPotentialNameNew, "1000" },
				{ "Please enter Mobile No", "" + R.id.mobileNameNew, "9822011111" },
				{ "Please enter Remark", "" + R.id.remarksNew, "New" },
				{ "Please enter contact person", "" + R.id.contactPersonNameNew, "Om" },
				{ "Email id you entered is not in correct format\nplease fill correct email.", "" + R.id.emailNameNew, "om@example.com" },
				{ "Please fill at least 6 or more than 6 characters of 'Party Name'", "" + R.id.partyNameNew, "Om Traders" } };
		// An incomplete email sets the field's error to "not valid" while typing, before any save.
		type(form, R.id.emailNameNew, "om@");
		assertEquals("not valid", ((EditText) form.findViewById(R.id.emailNameNew)).getError().toString());
		for (String[] step : steps) {
			shadowOf(form).clickMenuItem(R.id.save);
			assertTrue(step[0], toast(step[0]));
			// Every refused save must leave the form in place, with no screen started.
			assertNull(shadowOf(app()).getNextStartedActivity());
			type(form, Integer.parseInt(step[1]), step[2]);
		}
		// Nothing is queued until the last fix; the final save adds exactly one party.
		assertEquals(0, uploadQueue().size());
		shadowOf(form).clickMenuItem(R.id.save);
		assertEquals(1, uploadQueue().size());
	}

	@Test
	public void newPartyFromBeatSelectionJoinsTheBeat() {
		// Up from the party dashboard, then the new party item, opens the form with the visit's
		// area, beat and route already selected.
		shadowOf(startVisit("Pune East", "Kharadi", "Kharadi Main Road", "Sai Hardware")).clickMenuItem(android.R.id.home);
		BeatSelection beats = open(BeatSelection.class);
		shadowOf(beats).clickMenuItem(R.id.newPartyOnBeat);
		NewParty form = open(NewParty.class);
		assertEquals("Pune East", chosen(form, R.id.areaNew));
		assertEquals("Kharadi", chosen(form, R.id.beatNew));
		assertEquals("Kharadi Main Road", chosen(form, R.id.routeNew));
		choose(form, R.id.idustryType, "Retail");
		choose(form, R.id.idustryNew, "Hardware");
		fillParty(form, "Kharadi Tools");
		shadowOf(form).clickMenuItem(R.id.save);
		assertTrue(toast("Data successfully saved"));

		// The save returns to BeatSelection, whose list now holds the two imported parties on that
		// route plus the new one.
		beats = open(BeatSelection.class);
		ListView list = (ListView) beats.findViewById(R.id.partyListView);
		assertEquals(3, list.getAdapter().getCount());
		clickRow(list, position(list.getAdapter(), "Kharadi Tools"));
		assertEquals("Kharadi Tools", text(open(RetailerDashboard.class), R.id.partyNameOnPartyDashboard));
		// The added party is first in the upload queue and carries id 1 for area, beat, route and
		// city code.
		Party added = uploadQueue().get(0);
		assertEquals("1/1/1/1", added.getArea_id() + "/" + added.getBeat_id() + "/" + added.getRoute_id() + "/" + added.getCitycode_p1());
	}

	@Test
	public void editPartyUpdatesAndQueuesUntilTheDayIsUploaded() {
		RetailerDashboard party = startVisit("Pune East", "Kharadi", "Kharadi Main Road", "Sai Hardware");
		// Row 3 of the party dashboard opens the party for editing; the name field is disabled, so
		// only other details can change.
		clickRow((ListView) party.findViewById(R.id.retailerdashboardlistview), 3);
		NewParty form = open(NewParty.class);
		assertEquals("Edit Party", form.getTitle().toString());
		assertEquals("Sai Hardware", text(form, R.id.partyNameNew));
		assertFalse(form.findViewById(R.id.partyNameNew).isEnabled());
		assertEquals("9822000001", text(form, R.id.mobileNameNew));
		assertEquals("Sachin", text(form, R.id.contactPersonNameNew));
		assertEquals("Haveli", text(form, R.id.blockNew));
		assertEquals("Hardware", chosen(form, R.id.idustryNew));
		type(form, R.id.mobileNameNew, "9822099999");
		type(form, R.id.blockNew, "Wagholi");
		type(form, R.id.remarksNew, "Moved counter");
		shadowOf(form).clickMenuItem(R.id.save);
		assertTrue(toast("Data successfully updated"));
		open(RetailerDashboard.class);

		ArrayList<Party> queued = uploadQueue();
		assertEquals(1, queued.size());
		// The queued copy holds the name in upper case and the new mobile and block, while the
		// untouched contact person keeps its value.
		assertEquals("SAI HARDWARE", queued.get(0).getParty_name());
		assertEquals("9822099999", queued.get(0).getMobile1());
		assertEquals("Wagholi", queued.get(0).getBlock());
		assertEquals("Sachin", queued.get(0).getContactPerson());
		// The edit updates rather than adds, so beat 1, route 1 still lists two parties.
		assertEquals(2, parties("1", "1").size());

		// Marks today's report document as uploaded directly through DsrController, after which
		// the same dashboard row is refused.
		DsrController dsr = new DsrController(app());
		dsr.open();
		dsr.updateVisitl1(String.valueOf(dsr.getDocId(day(0))));
		dsr.close();
		clickRow((ListView) party.findViewById(R.id.retailerdashboardlistview), 3);
		assertNull(shadowOf(app()).getNextStartedActivity());
		party.getFragmentManager().executePendingTransactions();
		// The refusal is an AlertOkDialog under tag "order", and no screen is started.
		AlertDialog refusal = (AlertDialog) ((AlertOkDialog) party.getFragmentManager().findFragmentByTag("order")).getDialog();
		assertEquals("DSR of this visit date is already uploaded\nyou can not create order",
				((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void priceListShowsProductsOfTheSubgroup() {
		ProductAdd prices = fromDashboard(4, ProductAdd.class);
		assertEquals("Price List", prices.getTitle().toString());
		// The group is chosen before the subgroup, and the list then shows the two products of
		// that subgroup.
		choose(prices, R.id.groupSpinner, "Adhesives");
		choose(prices, R.id.subGroupSpinner, "Tile Adhesive");
		ListView list = (ListView) prices.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		// The row is built straight from the adapter; this product's rate, MRP and DP all read
		// 450.0 with carton 1.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Tile Fix 20 KG", ((TextView) row.findViewById(R.id.productName)).getText().toString());
		assertEquals("450.0", ((TextView) row.findViewById(R.id.rateOnRow)).getText().toString());
		assertEquals("450.0", ((TextView) row.findViewById(R.id.mrpOnRow)).getText().toString());
		assertEquals("450.0", ((TextView) row.findViewById(R.id.dpOnRow)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.cartonOnRow)).getText().toString());
	}
}
