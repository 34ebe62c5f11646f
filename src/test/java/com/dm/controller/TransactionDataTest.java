/*
 * Robolectric tests of the controllers behind the day's work and its upload. The helpers build a
 * DSR, a locked day, a party and an order line with fixed values. The tests check that a DSR is
 * listed for upload only after its day is locked, and that a new party gets the next code and
 * leaves the upload list once given a web code. They also check party filtering, that an order's
 * lines come back as one main record with its total, and that party history merges three kinds of
 * entries.
 */
package com.dm.controller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dm.model.DemoTransaction;
import com.dm.model.Dsr;
import com.dm.model.FailedVisit;
import com.dm.model.HistoryPartyWise;
import com.dm.model.OrderTransaction;
import com.dm.model.Party;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer under the day's work: the rules the upload and the party history rest on, through the controllers. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The time is stored as "0"; the upload list is expected to report a timestamp built from the
	 * date instead.
	 */
	private Dsr dsr(String docId, String date, String remark) {
		Dsr dsr = new Dsr();
		dsr.setDoc_id(docId);
		dsr.setDate(date);
		dsr.setTime("0");
		dsr.setSrep_code("S1");
		dsr.setArea_code("A1");
		dsr.setRemark(remark);
		return dsr;
	}

	/**
	 * Inserts one DSR for the date and locks that date; the order upload test calls this before
	 * reading its main list.
	 */
	private void lockedDay(String date) {
		DsrController dsrs = new DsrController(context);
		dsrs.open();
		dsrs.insertDsr(dsr("1", date, ""));
		dsrs.DsrLocked(date);
		dsrs.close();
	}

	/**
	 * The web code may be empty, which is what marks a new party still waiting for upload in the
	 * tests below.
	 */
	private void party(String code, String webcode, boolean isNew) {
		Party party = new Party();
		party.setCode(code);
		party.setPartycode(webcode);
		party.setParty_name("Shop " + code);
		party.setIsnewparty(isNew);
		party.setCreated_date("05/03/2024");
		PartyController parties = new PartyController(context);
		parties.open();
		parties.insertParty(party);
		parties.close();
	}

	private OrderTransaction line(String docId, int sno, String product, String qty, String rate) {
		OrderTransaction line = new OrderTransaction();
		line.setDoc_id(docId);
		line.setDoc_id_sno(sno);
		line.setDate("05/03/2024");
		line.setParty_code("1");
		line.setSrep_code("S1");
		line.setProduct_code(product);
		line.setQty(qty);
		line.setRate(rate);
		return line;
	}

	@Test
	public void dsrIsListedForUploadOnlyOnceLockedWithItsUpdate() {
		DsrController dsrs = new DsrController(context);
		dsrs.open();
		dsrs.insertDsr(dsr("1", "05/03/2024", "first"));
		// A DSR whose day is not locked is not offered for upload.
		assertEquals(0, dsrs.getUploadDsrList().size());
		// Called with the same doc id and date, it replaces the stored remark, so the upload
		// carries "second" and not "first".
		dsrs.getUpdateDsr(dsr("1", "05/03/2024", "second"));
		dsrs.DsrLocked("05/03/2024");
		ArrayList<Dsr> upload = dsrs.getUploadDsrList();
		dsrs.close();

		assertEquals(1, upload.size());
		assertEquals("second", upload.get(0).getRemark());
		// The date is expected back in year-month-day order with zero time.
		assertEquals("2024-03-05 00:00:00", upload.get(0).getTime());
	}

	@Test
	public void newPartyTakesNextCodeAndLeavesUploadOnceItHasAWebCode() {
		party("1", "W1", false);
		PartyController parties = new PartyController(context);
		parties.open();
		// With one party stored under code 1, the next code is expected to be 2.
		long code = parties.getMaxCode();
		parties.close();
		party(String.valueOf(code), "", true);

		parties.open();
		ArrayList<Party> upload = parties.getPartyListUpload();
		// Giving the party a web code is what takes it off the upload list, as left checks.
		parties.updatePartyWebcode("W2", upload.get(0).getCode());
		int left = parties.getPartyListUpload().size();
		String webcode = parties.getPartyList("2").get(0).getPartycode();
		parties.close();

		assertEquals(2, code);
		assertEquals(1, upload.size());
		assertEquals("2", upload.get(0).getCode());
		assertEquals(0, left);
		assertEquals("W2", webcode);
	}

	@Test
	public void partySearchAndFollowUpListUseTheGivenFilters() {
		party("1", "W1", false);
		PartyController parties = new PartyController(context);
		parties.open();
		Party stored = parties.getPartyList("1").get(0);
		stored.setBeat_id("B1");
		stored.setRoute_id("R1");
		stored.setParty_type_id("T1");
		stored.setIndustry_id("");
		parties.updateParty(stored);
		FailedVisit visit = new FailedVisit();
		visit.setDoc_id("1");
		visit.setDate("05/03/2024");
		visit.setParty_code("1");
		visit.setBeat_code("B1");
		visit.setRoute_code("R1");
		FailedVisitController visits = new FailedVisitController(context);
		visits.open();
		visits.insertFailedVisit(visit);
		visits.close();

		// a party type without an industry, and a beat without a route
		assertEquals(1, parties.getFilteredPartyListByBeatRouteIndustryPartyType("B1", "R1", "", "T1", "Shop").size());
		// With an empty route, type and name, the same beat is expected to match nothing.
		assertEquals(0, parties.getFilteredPartyListByBeatRouteIndustryPartyType("B1", "", "", "", "").size());
		assertEquals(1, parties.getPartyListBy("B1", "R1").size());
		assertEquals(0, parties.getPartyListBy("B2", "R1").size());
		parties.close();
	}

	@Test
	public void bookedOrderIsUploadedAsOneDocumentWithItsLines() {
		party("1", "W1", false);
		lockedDay("05/03/2024");
		OrderTransactionController orders = new OrderTransactionController(context);
		orders.open();
		// Both lines share this doc id and differ by serial number, so they form one order.
		String docId = String.valueOf(orders.getMaxDocId());
		orders.insertorderTransaction(line(docId, 1, "P1", "2", "10"));
		orders.insertorderTransaction(line(docId, 2, "P2", "1", "5.5"));
		ArrayList<OrderTransaction> main = orders.getUploadMainList();
		ArrayList<OrderTransaction> sub = orders.getUploadSubList(docId);
		// After this the order must no longer be offered for upload.
		orders.updateMainOrder(docId);
		int left = orders.getUploadMainList().size();
		orders.close();

		assertEquals(1, main.size());
		// The line was stored with local code "1", and the upload shows that party's web code W1.
		assertEquals("W1", main.get(0).getParty_code());
		// 2 × 10 + 1 × 5.5 = 25.5.
		assertEquals(25.5, Double.parseDouble(main.get(0).getAmount()), 0.001);
		assertEquals(2, sub.size());
		assertEquals("P2", sub.get(1).getProduct_code());
		assertEquals(2, sub.get(1).getDoc_id_sno());
		assertEquals(0, left);
	}

	@Test
	public void partyHistoryListsOrderDemoWithSampleAndFailedVisit() {
		OrderTransactionController orders = new OrderTransactionController(context);
		orders.open();
		orders.insertorderTransaction(line("1", 1, "P1", "2", "10"));
		orders.close();

		DemoTransaction demo = new DemoTransaction();
		demo.setDoc_id("1");
		demo.setDoc_id_sno(1);
		demo.setDate("06/03/2024");
		demo.setParty_code("1");
		demo.setProduct_code("P1");
		demo.setQty("1");
		demo.setSamp_qty("2");
		DemoTransactionController demos = new DemoTransactionController(context);
		demos.open();
		demos.insertdemoTransaction(demo);
		demos.close();

		FailedVisit visit = new FailedVisit();
		visit.setDoc_id("1");
		visit.setDate("07/03/2024");
		visit.setParty_code("1");
		visit.setRemark("Shop closed");
		FailedVisitController visits = new FailedVisitController(context);
		visits.open();
		visits.insertFailedVisit(visit);
		visits.close();

		HistoryPartyWiseController history = new HistoryPartyWiseController(context);
		history.open();
		ArrayList<HistoryPartyWise> list = history.getHistoryList("1");
		history.close();

		// One order line, one demo with sample quantity and one failed visit give three entries,
		// expected in that sequence with the failed visit's own date.
		assertEquals(3, list.size());
		assertEquals("Order", list.get(0).getType());
		assertEquals("Demo/Sample", list.get(1).getType());
		assertEquals("Failed Visit", list.get(2).getType());
		assertEquals("07/03/2024", list.get(2).getDate());
	}
}
