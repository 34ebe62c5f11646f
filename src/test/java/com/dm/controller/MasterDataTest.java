/*
 * Robolectric tests of the tables that the import fills. One test parses a namespaced route feed,
 * stores it and reads it back by beat. Another pushes one record of each feed through its handler
 * while the reader splits every text run in two, and checks each field. A third stores bills, an
 * order and collections for one party and checks the net outstanding the controller derives from
 * them.
 */
package com.dm.controller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dm.model.City;
import com.dm.model.Collection;
import com.dm.model.Item;
import com.dm.model.LedgerModel;
import com.dm.model.OpenBal;
import com.dm.model.OrderTransaction;
import com.dm.model.OutStanding;
import com.dm.model.Party;
import com.dm.model.Route;
import com.dm.model.Sman;
import com.dm.parser.CityDataHandler;
import com.dm.parser.ItemDataHandler;
import com.dm.parser.LedgerDataHandler;
import com.dm.parser.OpenBalDataHandler;
import com.dm.parser.OutstandingDataHandler;
import com.dm.parser.PartyDataHandler;
import com.dm.parser.RouteDataHandler;
import com.dm.parser.SmanDataHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLFilterImpl;

/** The data layer under the import: a feed parsed by its handler and stored, and a party's net outstanding. */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void routeFeedIsStoredAndReadBackByBeat() throws Exception {
		// The feed declares a default namespace, like the server's answers, and is parsed with a
		// namespace-aware reader as parse in Syncronization does.
		String xml = "<ArrayOfRoute xmlns=\"http://tempuri.org/\">"
				+ "<Route><Id>R1</Id><Description>North Road</Description><beat_id>B1</beat_id></Route>"
				+ "<Route><Id>R2</Id><Description>South Road</Description><beat_id>B2</beat_id></Route>"
				+ "</ArrayOfRoute>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		RouteDataHandler handler = new RouteDataHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));

		RouteController routes = new RouteController(context);
		routes.open();
		for (Route r : handler.getData()) {
			routes.insertRoute(r);
		}
		// Only the route whose beat_id is B1 should come back, so the second route proves the
		// filter.
		ArrayList<Route> beat1 = routes.getRouteList("B1");
		routes.close();

		assertEquals(1, beat1.size());
		assertEquals("R1", beat1.get(0).getRoute_id());
		assertEquals("North Road", beat1.get(0).getRoute_name());
	}

	@Test
	public void feedTextSplitIntoChunksIsKeptWholeInItsOwnField() throws Exception {
		// Each sample has multi-word or entity text, and the splitting reader delivers it in
		// pieces. The fields are joined with "|" so one assertion checks that every field got its
		// whole text and no piece leaked into a neighbour.
		City city = parse("<City><Id>11</Id><Description>Pune &amp; Camp</Description><state_id>27</state_id></City>",
				new CityDataHandler()).getData().get(0);
		assertEquals("11|Pune & Camp|27", city.getCity_id() + "|" + city.getCity_name() + "|" + city.getState_id());
		Route route = parse("<Route><Id>R10</Id><Description>MG Road</Description><beat_id>B1</beat_id></Route>",
				new RouteDataHandler()).getData().get(0);
		assertEquals("R10|MG Road|B1", route.getRoute_id() + "|" + route.getRoute_name() + "|" + route.getBeat_id());
		Sman sman = parse("<Sman><ConPerId>201</ConPerId><User_Name>Anil Patil</User_Name><Rank>L2</Rank></Sman>",
				new SmanDataHandler()).getData().get(0);
		assertEquals("201|Anil Patil|L2", sman.getConPerId() + "|" + sman.getUser_Name() + "|" + sman.getRank());
		Item item = parse("<Product><Id>15</Id><Description>Tile Fix 20 KG</Description><carton_no>12</carton_no>"
				+ "<netrate>450.00</netrate></Product>", new ItemDataHandler()).getData().get(0);
		assertEquals("15|Tile Fix 20 KG|12|450.00",
				item.getItem_id() + "|" + item.getItem_name() + "|" + item.getCarton_no() + "|" + item.getPrice());
		Party party = parse("<PartyNew><Beat_Id>3</Beat_Id><Id>42</Id><Party_Code>A001</Party_Code>"
				+ "<Name>Shah &amp; Sons</Name></PartyNew>", new PartyDataHandler()).getData().get(0);
		assertEquals("3|A001|Shah & Sons", party.getBeat_id() + "|" + party.getPartycode() + "|" + party.getParty_name());
		OutStanding bill = parse("<GetOutstanding><V_Date>02/11/2026</V_Date><BillNo>B1001</BillNo>"
				+ "<AmtNetDue>12000.00</AmtNetDue></GetOutstanding>", new OutstandingDataHandler()).getData().get(0);
		assertEquals("02/11/2026|B1001|12000.00", bill.getV_Date() + "|" + bill.getBillNo() + "|" + bill.getAmtNetDue());
		OpenBal openBal = parse("<GetPartyOpningBalance><openBal>1500.50</openBal><party_code>A001</party_code>"
				+ "</GetPartyOpningBalance>", new OpenBalDataHandler()).getData().get(0);
		assertEquals("1500.50|A001", openBal.getOpen_bal() + "|" + openBal.getParty_Code());
		LedgerModel entry = parse("<Ledger><V_Type>Receipt</V_Type><V_No>R12</V_No><Chq_No>445566</Chq_No>"
				+ "<Chq_Date>05/03/2024</Chq_Date><Narration>Cash &amp; cheque</Narration></Ledger>",
				new LedgerDataHandler()).getData().get(0);
		assertEquals("Receipt|R12|445566|05/03/2024|Cash & cheque", entry.getV_type() + "|" + entry.getV_no() + "|"
				+ entry.getChq_no() + "|" + entry.getChq_date() + "|" + entry.getNarration());
	}

	// Parses as SAX may deliver text: each run in two chunks, as at a parser's buffer boundary.
	private static <H extends DefaultHandler> H parse(String xml, H handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// The filter sits between the parser and the handler and rewrites only character events;
		// all other events pass through unchanged.
		XMLFilterImpl split = new XMLFilterImpl(factory.newSAXParser().getXMLReader()) {
			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				// For a run of 10 characters such as "North Road" this sends 5 and then 5; for a
				// single character it sends an empty chunk and then that character, so handlers
				// must append chunks rather than keep the last one.
				super.characters(ch, start, length / 2);
				super.characters(ch, start + length / 2, length - length / 2);
			}
		};
		split.setContentHandler(handler);
		split.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	@Test
	public void netOutstandingIsBillsPlusUnsentOrdersLessUnsentCollections() {
		Party party = new Party();
		// The party carries both a local code and a web code; bills are keyed by the web code, and
		// the order and collections by the local code.
		party.setCode("7");
		party.setPartycode("W7");
		party.setParty_name("SHOP");
		PartyController parties = new PartyController(context);
		parties.open();
		parties.insertParty(party);
		parties.close();

		OutstandingController outstanding = new OutstandingController(context);
		outstanding.open();
		outstanding.insertOutstanding(bill("W7", "01/03/2024", "1000", "0"));
		outstanding.insertOutstanding(bill("W7", "02/03/2024", "500", "50"));
		outstanding.insertOutstanding(bill("W7", "02/03/2024", "100", "30"));
		// A bill for another web code, which must not count toward this party.
		outstanding.insertOutstanding(bill("W8", "02/03/2024", "900", "0"));

		OrderTransaction order = new OrderTransaction();
		order.setDoc_id("1");
		order.setDoc_id_sno(1);
		order.setDate("05/03/2024");
		order.setParty_code("7");
		order.setProduct_code("P1");
		// Quantity 2 at rate 100 adds 200 to the net.
		order.setQty("2");
		order.setRate("100");
		OrderTransactionController orders = new OrderTransactionController(context);
		orders.open();
		orders.insertorderTransaction(order);
		orders.close();

		CollectionController collections = new CollectionController(context);
		collections.open();
		collections.insertCollection(collection("300"));
		// The second collection is marked uploaded right after insert, so only the 300 one is
		// subtracted.
		collections.updateCollectionUpload(collections.insertCollection(collection("200")));
		collections.close();

		// 1000 + 500 - 50 + 100 - 30 (bills) + 200 (order) - 300 (collection not yet sent)
		assertEquals(1420, outstanding.getNetOutstanding("7", "W7"));
		outstanding.close();
	}

	/**
	 * The second amount is subtracted from the first in the expected net, so a bill of 500 with 50
	 * adds 450.
	 */
	private OutStanding bill(String party, String date, String net, String ext) {
		OutStanding o = new OutStanding();
		o.setParty_Code(party);
		o.setV_Date(date);
		o.setAmtNetDue(net);
		o.setExc_amt(ext);
		return o;
	}

	private Collection collection(String amount) {
		Collection c = new Collection();
		c.setParty_code("7");
		c.setMode("Cash");
		c.setAmount(amount);
		c.setPayment_date("06/03/2024");
		return c;
	}
}
