package com.dm.parser;

import android.util.Log;

import com.dm.model.Route;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one Route per Route element. Tag names match case-insensitively, so "ROUTE" and "route"
 * count as the same tag.
 */
public class RouteDataHandler extends DefaultHandler{

	
	private Route route;
	private ArrayList<Route> routeList=new ArrayList<Route>();
	private boolean isInRoute=false,isInId=false,isInDescription=false,isInBeatId=false;
	// The text read since the last start tag; SAX may hand one field's text over in several chunks.
	private StringBuilder text=new StringBuilder();
	
	
	@Override
	public void startDocument() {
		Log.i("DataHandler", "Start of XML document");
	}
	
	@Override
	public void endDocument() {
		Log.i("DataHandler", "End of XML document");
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes){
		text.setLength(0);
	
		// Tags match on localName, which SAX fills only when the parser is namespace-aware;
		// otherwise no tag matches.
		if (localName.equalsIgnoreCase("Route")) {
			isInRoute=true;
			route=new Route();
		}
		
		if (localName.equalsIgnoreCase("Id")) {
			isInId=true;
		}
		
		if (localName.equalsIgnoreCase("Description")) {
			isInDescription=true;
		}
		
		if (localName.equalsIgnoreCase("beat_id")) {
			isInBeatId=true;
		}
	
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)  {
		
		if (localName.equalsIgnoreCase("route")) {
			isInRoute=false;
			// Appends the Route created at the matching start tag.
			routeList.add(route);
		}
	
		if (localName.equalsIgnoreCase("Id")) {
			isInId=false;
		}
		
		
		if (localName.equalsIgnoreCase("description")) {
			isInDescription=false;
		}
		
		
		if (localName.equalsIgnoreCase("beat_id")) {
			isInBeatId=false;
		}
			
	}
	
	
	@Override
	public void characters(char[] ch, int start, int length) {
		
		String content = text.append(ch, start, length).toString().trim();
		
		// Only text inside a flagged field is stored, trimmed; each chunk stores the text so far.
		// If fields nest, Id wins over Description, and Description over beat_id.
		if(isInId)
		{
			route.setRoute_id(content.toString());
		}
		else if (isInDescription) {
			route.setRoute_name(content.toString());
		}
		else if (isInBeatId) {
			route.setBeat_id(content.toString());
		}
		
	}
	

	public ArrayList<Route> getData()
	{
		return routeList;
	}
	
}
