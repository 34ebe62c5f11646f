package com.dm.controller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dm.model.Collection;
import com.dm.model.OrderTransaction;
import com.dm.model.OutStanding;
import com.dm.model.Party;
import com.dm.model.Route;
import com.dm.parser.RouteDataHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The data layer under the import: a feed parsed by its handler and stored, and a party's net outstanding. */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void routeFeedIsStoredAndReadBackByBeat() throws Exception {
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
		ArrayList<Route> beat1 = routes.getRouteList("B1");
		routes.close();

		assertEquals(1, beat1.size());
		assertEquals("R1", beat1.get(0).getRoute_id());
		assertEquals("North Road", beat1.get(0).getRoute_name());
	}

	@Test
	public void netOutstandingIsBillsPlusUnsentOrdersLessUnsentCollections() {
		Party party = new Party();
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
		outstanding.insertOutstanding(bill("W8", "02/03/2024", "900", "0"));

		OrderTransaction order = new OrderTransaction();
		order.setDoc_id("1");
		order.setDoc_id_sno(1);
		order.setDate("05/03/2024");
		order.setParty_code("7");
		order.setProduct_code("P1");
		order.setQty("2");
		order.setRate("100");
		OrderTransactionController orders = new OrderTransactionController(context);
		orders.open();
		orders.insertorderTransaction(order);
		orders.close();

		CollectionController collections = new CollectionController(context);
		collections.open();
		collections.insertCollection(collection("300"));
		collections.updateCollectionUpload(collections.insertCollection(collection("200")));
		collections.close();

		// 1000 + 500 - 50 + 100 - 30 (bills) + 200 (order) - 300 (collection not yet sent)
		assertEquals(1420, outstanding.getNetOutstanding("7", "W7"));
		outstanding.close();
	}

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
