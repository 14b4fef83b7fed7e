/*
 * Keeps one lazily created holder of a PregnencyWeekDetail list, a single detail and a current
 * week number; each value is only stored and returned, starting null or 0 until set.
 */
package com.utils;

import com.models.PregnencyWeekDetail;

import java.util.ArrayList;

public class PregnencyWeekSingleton 
{
	public static PregnencyWeekSingleton instance = null;

	ArrayList<PregnencyWeekDetail> pregnencyWeekDetails;
	PregnencyWeekDetail pregnencyWeekDetail;
	
	public PregnencyWeekDetail getPregnencyWeekDetail() {
		return pregnencyWeekDetail;
	}

	public void setPregnencyWeekDetail(PregnencyWeekDetail pregnencyWeekDetail) {
		this.pregnencyWeekDetail = pregnencyWeekDetail;
	}

	private PregnencyWeekSingleton()
	{
		
	}
	
	public static PregnencyWeekSingleton getInstance()
	{
		// The first call creates the holder; later calls return the same object unless the public
		// instance field is reassigned.
		if(instance == null)
		{
			instance = new PregnencyWeekSingleton();
		}
		
		return instance;
	}

	public ArrayList<PregnencyWeekDetail> getPregnencyWeekDetails() {

		return pregnencyWeekDetails;
	}

	public void setPregnencyWeekDetails(
			ArrayList<PregnencyWeekDetail> pregnencyWeekDetails) {
		this.pregnencyWeekDetails = pregnencyWeekDetails;
	}

	int currentWeek;
	
	public int getCurrentWeek() {
		return currentWeek;
	}

	public void setCurrentWeek(int currentWeek) {
		this.currentWeek = currentWeek;
	}
}
