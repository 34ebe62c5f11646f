/*
 * Shows summary figures for the current day on one screen. onCreate formats today's date as
 * dd/MM/yyyy, opens OrderTransactionController, fetches a list of strings with getReportData and
 * closes the controller. It then copies fixed positions of that list into the text views, parsing
 * positions 0 and 8 as doubles and cutting them to whole numbers first.
 */
package com.dm.sagarl1_app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dm.controller.OrderTransactionController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ReportSummary extends Activity
{
	TextView DaySecondary,NoofRetailerVisit,NoofProductiveVisit,NoofEnduserVisit, CurrentMonthPrimary,
			CurrentMonthSecondary, NoofDemoFaildVisitSampling, NoofVisitsofPartybySelfL20L30BPD;
	OrderTransactionController orderTransactionController;
	ArrayList<String> reportArrayList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_box);
		setTitle("Summary");
		
		DaySecondary = (TextView)findViewById(R.id.DaySecondary);
		NoofRetailerVisit = (TextView)findViewById(R.id.NoofRetailerVisit);
		NoofProductiveVisit = (TextView)findViewById(R.id.NoofProductiveVisit);
		NoofEnduserVisit = (TextView)findViewById(R.id.NoofEnduserVisit);
		CurrentMonthSecondary = (TextView)findViewById(R.id.CurrentMonthSecondary);
		CurrentMonthPrimary = (TextView)findViewById(R.id.CurrentMonthPrimary);
		NoofDemoFaildVisitSampling = (TextView)findViewById(R.id.NoofDemoFaildVisitSampling);
		NoofVisitsofPartybySelfL20L30BPD = (TextView)findViewById(R.id.NoofVisitsofPartybySelfL20L30BPD);
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		orderTransactionController = new OrderTransactionController(this);
		orderTransactionController.open();
		// fromDate is built from the current time, so the figures refer to the day the screen is
		// opened.
		String fromDate = sdf.format(calendar.getTime());
		// getReportData runs between open and close, and the list it returns needs at least nine
		// entries, because index 8 is read below.
		reportArrayList = orderTransactionController.getReportData(fromDate);
		orderTransactionController.close();
		
		// The cast truncates, so a stored 1234.75 shows as 1234. parseDouble throws
		// NumberFormatException on text that is not a number.
		double CurrentMonthSecond = Double.parseDouble(reportArrayList.get(0));
		int CurrentMonthSecond1 = (int) CurrentMonthSecond;
		CurrentMonthSecondary.setText(String.valueOf(CurrentMonthSecond1));
		
		NoofProductiveVisit.setText(reportArrayList.get(1));
		NoofRetailerVisit.setText(reportArrayList.get(2));
		
		NoofEnduserVisit.setText(reportArrayList.get(3));
		
		// Three counts are joined by slashes in list order 6, 4, 5. Values 2, 5, 3 at positions 4,
		// 5, 6 show as 3/2/5.
		NoofDemoFaildVisitSampling.setText(reportArrayList.get(6)+"/"+reportArrayList.get(4)+"/"+reportArrayList.get(5));
		
		double PerDayPerProductivePCsValues = Double.parseDouble(reportArrayList.get(8));
		int PerDayPerProductivePCsValues1 = (int) PerDayPerProductivePCsValues;
		DaySecondary.setText(String.valueOf(PerDayPerProductivePCsValues1));
	}
}
