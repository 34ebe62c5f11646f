/*
 * Drives the purchase-order screens through Robolectric, and before each test logs in and runs the
 * import so the spinners have master data to pick from. openPurchaseOrder, choose and add build up
 * lines on the entry screen, and saveOrder stores one two-line order that the history and upload
 * tests start from. Dialogs are read and answered through lastDialog and answerYes, which idle the
 * main looper first so posted dialogs and their handlers have run. Results are checked on screen,
 * in the local store through PurchaseOrderController and, after upload, in the porder_main and
 * porder_sub tables read over JDBC.
 */
package com.dm.sagarl1_app;

import static com.dm.sagarl1_app.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dm.controller.PurchaseOrderController;
import com.dm.model.PurchaseOrder;
import com.dm.stubs.Servers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchase orders: enter one from the dashboard, its history (open, delete) and the upload to porder_main/porder_sub. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderJobsTest {

	/**
	 * Shared application, used for the shadow's queue of started activities, the connectivity
	 * service and the local controllers.
	 */
	Application app = app();

	/**
	 * Login finishes asynchronously, so the wait for a started activity must come before
	 * assertStarted. The import fills the distributor, group and item lists that every test picks
	 * from. Servers.start runs before both steps, and stopServers undoes it after each test.
	 */
	@Before
	public void loginAndImport() {
		Servers.start();
		login("ravi", "ravi123");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertStarted(DashBoradActivity.class);
		runImport();
	}

	@After
	public void stopServers() {
		Servers.stop();
	}

	/**
	 * Row 8 of the dashboard list leads to the entry screen. The intent returned by assertStarted
	 * is handed to buildActivity, so the screen is created with the extras the dashboard actually
	 * sent.
	 */
	PurchseOrder openPurchaseOrder() {
		DashBoradActivity dashboard = Robolectric.setupActivity(DashBoradActivity.class);
		clickRow((ListView) dashboard.findViewById(R.id.dashboardlistview), 8);
		return Robolectric.buildActivity(PurchseOrder.class, assertStarted(PurchseOrder.class)).setup().get();
	}

	/**
	 * Picks the four levels top down: distributor, group, subgroup, then item. Later lines change
	 * only the lower levels and keep the earlier picks.
	 */
	void choose(PurchseOrder po, String distributor, String group, String subgroup, String item) {
		select((Spinner) po.findViewById(R.id.distributorSpinnerOnpruchaseOrder), distributor);
		select((Spinner) po.findViewById(R.id.groupSpinnerOnpruchaseOrder), group);
		select((Spinner) po.findViewById(R.id.subGroupSpinnerOnpruchaseOrder), subgroup);
		select((Spinner) po.findViewById(R.id.productOnpruchaseOrder), item);
	}

	/**
	 * Sets the quantity and presses add, then idles so any toast or dialog the click posts is
	 * showing before the caller checks it. An empty string reaches the missing-choice messages
	 * without tripping the quantity check.
	 */
	void add(PurchseOrder po, String qty) {
		((EditText) po.findViewById(R.id.quantity)).setText(qty);
		po.findViewById(R.id.add).performClick();
		idle();
	}

	/**
	 * Message of the newest alert dialog shown so far. If the last action showed none, this
	 * returns an older dialog's message. If no dialog was ever shown, getLatestAlertDialog gives
	 * null and this throws.
	 */
	static String lastDialog() {
		idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Presses the positive button of the newest dialog. The second idle runs the save or delete
	 * that the button starts, so callers can check toasts and lists right after.
	 */
	static void answerYes() {
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Saves one order to Nashik Traders with two lines. */
	PurchseOrder saveOrder() {
		PurchseOrder po = openPurchaseOrder();
		choose(po, "Nashik Traders", "Adhesives", "Wood Adhesive", "Wood Bond 500 G");
		add(po, "3");
		// Only subgroup and item change for the second line. The distributor is locked once a line
		// exists, and the group stays.
		select((Spinner) po.findViewById(R.id.subGroupSpinnerOnpruchaseOrder), "Tile Adhesive");
		select((Spinner) po.findViewById(R.id.productOnpruchaseOrder), "Tile Fix 5 KG");
		add(po, "2");
		// Saving asks for confirmation, and the toast is checked only after answerYes has run the
		// save. The same screen stays open, so callers can enter a second order on it.
		shadowOf(po).clickMenuItem(R.id.save);
		assertEquals("Do you want save this order ?", lastDialog());
		answerYes();
		assertTrue(ShadowToast.showedCustomToast("Data Saved Successfully", R.id.messageToastText));
		return po;
	}

	@Test
	public void enterPurchaseOrder() {
		PurchseOrder po = openPurchaseOrder();
		choose(po, "Nashik Traders", "Adhesives", "Wood Adhesive", "Wood Bond 500 G");
		add(po, "3");
		ListView lines = (ListView) po.findViewById(R.id.bookOrderlist);
		assertEquals(1, lines.getAdapter().getCount());
		// Once a line exists, the distributor spinner is disabled, so every line of one order goes
		// to a single distributor.
		assertFalse(po.findViewById(R.id.distributorSpinnerOnpruchaseOrder).isEnabled());
		select((Spinner) po.findViewById(R.id.productOnpruchaseOrder), "Wood Bond 1 KG");
		add(po, "2");
		// At this point the total covers both lines, quantity 3 and quantity 2, before any
		// deletion.
		assertEquals("750", ((EditText) po.findViewById(R.id.total_amount)).getText().toString());
		// getView builds row 1, the second line, straight from the adapter, so its delete button
		// can be clicked without laying out the list.
		View row = lines.getAdapter().getView(1, null, lines);
		row.findViewById(R.id.deleteOnPurchaseOrderRow).performClick();
		idle();
		assertEquals("Do you want delete this order ?", lastDialog());
		answerYes();
		// After confirming, only the first line, with quantity 3, remains.
		assertEquals(1, lines.getAdapter().getCount());
		shadowOf(po).clickMenuItem(R.id.save);
		answerYes();
		assertTrue(ShadowToast.showedCustomToast("Data Saved Successfully", R.id.messageToastText));
		// A successful save empties the entry list for the next order.
		assertEquals(0, lines.getAdapter().getCount());
		PurchaseOrderController local = new PurchaseOrderController(app);
		local.open();
		// Called with "1", the store holds a single line: doc 1, distributor code 2, item code 4,
		// quantity 3 and today in dd/MM/yyyy. The deleted second line was never stored.
		List<PurchaseOrder> saved = local.getAllPurchaseOrderList("1");
		local.close();
		assertEquals(1, saved.size());
		PurchaseOrder line = saved.get(0);
		assertEquals("1:2:4:3:" + today(), line.getDoc_id_sno() + ":" + line.getDistributor_code() + ":" + line.getItem_code() + ":" + line.getQty() + ":" + line.getDate());
	}

	@Test
	public void missingChoicesZeroQuantityDuplicateItemAndPendingDistributorAreRefused() {
		PurchseOrder po = openPurchaseOrder();
		// With no lines yet, both save and the history menu are refused.
		shadowOf(po).clickMenuItem(R.id.save);
		assertTrue(ShadowToast.showedCustomToast("Please add at least one order", R.id.messageToastText));
		shadowOf(po).clickMenuItem(R.id.viewPurchaseOrder);
		assertEquals("There is no Purchase Order in list", lastDialog());
		// Each add with an empty quantity reports the first missing choice, in the order
		// distributor, group, subgroup, item. Only after all four are set does the quantity check
		// run, and it refuses "0" as well as empty.
		add(po, "");
		assertTrue(ShadowToast.showedCustomToast("Please select Distributor !", R.id.messageToastText));
		select((Spinner) po.findViewById(R.id.distributorSpinnerOnpruchaseOrder), "Shree Distributors");
		add(po, "");
		assertTrue(ShadowToast.showedCustomToast("Please select group !", R.id.messageToastText));
		select((Spinner) po.findViewById(R.id.groupSpinnerOnpruchaseOrder), "Sealants");
		add(po, "");
		assertTrue(ShadowToast.showedCustomToast("Please select subGroup", R.id.messageToastText));
		select((Spinner) po.findViewById(R.id.subGroupSpinnerOnpruchaseOrder), "Silicone");
		add(po, "");
		assertTrue(ShadowToast.showedCustomToast("Please select an item", R.id.messageToastText));
		Spinner items = (Spinner) po.findViewById(R.id.productOnpruchaseOrder);
		select(items, "Silicone Clear 300 ML");
		add(po, "0");
		assertTrue(ShadowToast.showedCustomToast("Quantity can't be 0 or empty\n\nPlease enter correct quantity !", R.id.messageToastText));
		add(po, "6");
		// Picking an item that is already on the order raises a dialog and resets the item spinner
		// to position 0. The order keeps its one line.
		select(items, "Silicone Clear 300 ML");
		assertEquals("Selected Product is already added !", lastDialog());
		assertEquals(0, items.getSelectedItemPosition());
		assertEquals(1, ((ListView) po.findViewById(R.id.bookOrderlist)).getAdapter().getCount());
		// After saving, this distributor has a pending order, so choosing it again is refused and
		// the spinner goes back to position 0.
		shadowOf(po).clickMenuItem(R.id.save);
		answerYes();
		Spinner distributors = (Spinner) po.findViewById(R.id.distributorSpinnerOnpruchaseOrder);
		select(distributors, "Shree Distributors");
		assertEquals("Purchase order of selected Distributer is already taken.\nEither export or delete purchase order of it. ", lastDialog());
		assertEquals(0, distributors.getSelectedItemPosition());
		// The home button leaves the entry screen for the dashboard.
		shadowOf(po).clickMenuItem(android.R.id.home);
		assertStarted(DashBoradActivity.class);
	}

	/**
	 * Opens history from the entry screen's menu and builds it with the intent that was started.
	 */
	PurchaseOrderHistory openHistory(PurchseOrder po) {
		shadowOf(po).clickMenuItem(R.id.viewPurchaseOrder);
		return Robolectric.buildActivity(PurchaseOrderHistory.class, assertStarted(PurchaseOrderHistory.class)).setup().get();
	}

	/**
	 * Same dd/MM/yyyy pattern that saved lines and history rows are compared against. It reads the
	 * clock at each call.
	 */
	static String today() {
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	}

	/**
	 * Text of the view with the given id inside a row. It throws if that id is missing from the
	 * row or is not a TextView.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void historyOpensProductsAndDeletesSelectedOrders() {
		// Two orders are saved, one per distributor, so the history shows two rows, with the order
		// saved first at the top.
		PurchseOrder po = saveOrder();
		choose(po, "Shree Distributors", "Sealants", "Silicone", "Silicone White 300 ML");
		add(po, "4");
		shadowOf(po).clickMenuItem(R.id.save);
		answerYes();
		PurchaseOrderHistory history = openHistory(po);
		ListView orders = (ListView) history.findViewById(R.id.partyListDatewise);
		assertEquals(2, orders.getAdapter().getCount());
		View first = orders.getAdapter().getView(0, null, orders);
		assertEquals("Nashik Traders", text(first, R.id.distributerName));
		assertEquals(today(), text(first, R.id.dateOnRow));

		// Clicking a history row opens that order's product list with both its lines. Row 1 is the
		// second line, shown with unit KG and quantity 2.0.
		clickRow(orders, 0);
		PurchaseOrderProductList products = Robolectric.buildActivity(PurchaseOrderProductList.class,
				assertStarted(PurchaseOrderProductList.class)).setup().get();
		assertEquals("Nashik Traders", ((TextView) products.findViewById(R.id.distributerName)).getText().toString());
		ListView lines = (ListView) products.findViewById(R.id.listView1);
		assertEquals(2, lines.getAdapter().getCount());
		View line = lines.getAdapter().getView(1, null, lines);
		assertEquals("Tile Fix 5 KG|KG|2.0", text(line, R.id.productNameOnPruchaseOrder) + "|" + text(line, R.id.unitOnRow) + "|" + text(line, R.id.qtyOnRow));

		// A long click on the first visible child starts the history's selection mode. Its delete
		// item is then invoked directly through modeCustom's menu and confirmed.
		orders.getChildAt(0).performLongClick();
		idle();
		history.modeCustom.getMenu().performIdentifierAction(R.id.delete, 0);
		idle();
		assertEquals("Do you want to delete selected orders?", lastDialog());
		answerYes();
		assertTrue(ShadowToast.showedCustomToast("Data deleted successfilly", R.id.messageToastText));
		// The list is looked up again after the delete, before checking that only the second
		// distributor's order remains.
		orders = (ListView) history.findViewById(R.id.partyListDatewise);
		assertEquals(1, orders.getAdapter().getCount());
		assertEquals("Shree Distributors", text(orders.getAdapter().getView(0, null, orders), R.id.distributerName));
	}

	@Test
	public void uploadSendsOrdersToServerAndMarksThemSent() throws Exception {
		PurchaseOrderHistory history = openHistory(saveOrder());
		// The current network info is kept so it can be restored after the no-connection case.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the upload stops at a toast and sends nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(history).clickMenuItem(R.id.upload);
		assertTrue(ShadowToast.showedCustomToast("There is no 'Internet Connection' available !", R.id.messageToastText));
		shadowOf(cm).setActiveNetworkInfo(network);
		shadowOf(history).clickMenuItem(R.id.upload);
		// The history empties once the upload is done, so the test waits on that rather than on a
		// fixed delay.
		waitFor(() -> ((ListView) history.findViewById(R.id.partyListDatewise)).getAdapter().getCount() == 0);

		// The expected Docid embeds the current year and the value 101, so it is built at run
		// time.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		// The database is reached through the JDBC URL in the sqlserver.url system property. One
		// porder_main row and two porder_sub rows, Sno 1 and 2, share the same Docid. They carry
		// item 4 with quantity 3, then item 2 with quantity 2.
		try (Connection c = DriverManager.getConnection(System.getProperty("sqlserver.url"))) {
			ResultSet main = c.createStatement().executeQuery("select Docid, Distributor_Id, CreatedBy_Usr_Id, Usr_Id, V_No from porder_main");
			assertTrue(main.next());
			assertEquals("A 2 POC " + year + " 101 0000001|2|101|101|1", main.getString(1) + "|" + main.getString(2) + "|"
					+ main.getString(3) + "|" + main.getString(4) + "|" + main.getInt(5));
			assertFalse(main.next());
			ResultSet sub = c.createStatement().executeQuery("select Docid, Sno, Item_Id, Qty, Usr_Id from porder_sub order by Sno");
			List<String> lines = new ArrayList<>();
			while (sub.next()) {
				lines.add(sub.getString(1) + "|" + sub.getInt(2) + "|" + sub.getString(3) + "|" + sub.getInt(4) + "|" + sub.getString(5));
			}
			assertEquals(List.of("A 2 POC " + year + " 101 0000001|1|4|3|101", "A 2 POC " + year + " 101 0000001|2|2|2|101"), lines);
		}
		// Uploaded lines no longer appear in the local list, and a second upload gets the toast
		// checked below.
		PurchaseOrderController local = new PurchaseOrderController(app);
		local.open();
		assertEquals(0, local.getAllPurchaseOrderList().size());
		local.close();
		shadowOf(history).clickMenuItem(R.id.upload);
		assertTrue(ShadowToast.showedCustomToast("There is puchase Order is available to upload", R.id.messageToastText));
		// Choosing a distributor whose order was already uploaded only warns. Unlike the pending
		// case, the selection is kept.
		Spinner distributors = (Spinner) openPurchaseOrder().findViewById(R.id.distributorSpinnerOnpruchaseOrder);
		select(distributors, "Nashik Traders");
		assertEquals("Purchase order of selected Distributer is already uploaded\n continue... ", lastDialog());
		assertEquals("Nashik Traders", distributors.getSelectedItem());
	}
}
