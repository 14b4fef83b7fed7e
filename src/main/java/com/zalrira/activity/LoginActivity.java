/*
 * Collects the current pregnancy week and an expected due date. Picking a due date derives the
 * week from it and moves the week spinner to match. Save stores the spinner position and the shown
 * date text, while Skip stores neither. Both then go through saveFirstLaunch, which either returns
 * to the caller or marks the first launch done and opens HomeActivity, depending on the
 * prev_activity extra.
 */
package com.zalrira.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LoginActivity extends Activity {

	String prevActivity = "";
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// The starting intent must carry extras with a prev_activity string, which saveFirstLaunch
		// later compares with HomeActivity.
		prevActivity = getIntent().getExtras().getString("prev_activity");
		System.out.println(".................. prevActivity = " + prevActivity);
		initView();

		MyApplication application = (MyApplication) getApplication();
		mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		// Where path is a String representing the screen name.
		mTracker.setScreenName("Login  Activity");

		// Send a screen view.
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	TextView calenderView;

	Calendar myCalendar = Calendar.getInstance();

	/**
	 * Runs after a date is picked. The weeks left until the due date are counted with integer
	 * division: a due date 10.5 weeks ahead gives 10, so the position is 42 - 10 = 32 (item "32"),
	 * and a due date of today gives 42. The label shows the date as dd-MMM-yy, and that text is
	 * what Save stores.
	 */
	private void updateLabel() {
		String myFormat = "dd-MMM-yy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

		long dueTime = myCalendar.getTimeInMillis();
		long currentTime = new Date().getTime();
		System.out.println("......no of week = "
				+ (dueTime - currentTime) / (1000 * 60 * 60 * 24 * 7));
		// Current week derived from the weeks left until the due date
		long prgnencyWeek = 42 - (dueTime - currentTime)
				/ (1000 * 60 * 60 * 24 * 7);
		// The picker allows dates up to 365 days ahead, about 52 weeks, so the result can fall to
		// 42 - 52 = -10; anything below 1 is held at position 1.
		if (prgnencyWeek < 1) {
			preg_week_spinner.setSelection(1);
			calenderView.setText(sdf.format(myCalendar.getTime()));
		} else {
			preg_week_spinner.setSelection((int) prgnencyWeek);
			calenderView.setText(sdf.format(myCalendar.getTime()));
		}

	}

	Spinner preg_week_spinner;
	Button saveBtn, skipBtn;

	public void initView() {

		preg_week_spinner = (Spinner) findViewById(R.id.preg_week_spinner);

		// Position equals the week number because "Select" sits at 0; position 43 is "New Born
		// Care".
		String[] weeks = { "Select", "1", "2", "3", "4", "5", "6", "7", "8",
				"9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
				"19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
				"29", "30", "31", "32", "33", "34", "35", "36", "37", "38",
				"39", "40", "41", "42", "New Born Care" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.view_spinner_item, Arrays.asList(weeks));

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		preg_week_spinner.setAdapter(adapter);
		// A stored week keeps growing; any week past 42 is "New Born Care".
		preg_week_spinner.setSelection((int) Math.min(Helper.getPregnencyWeek(this), 43));

		calenderView = (TextView) findViewById(R.id.tv_calanders);

		System.out.println("Helper.getStringValuefromPrefs(this, Constant.EXPECTED_DUE_DATE) = "+Helper.getStringValuefromPrefs(this,
				Constant.EXPECTED_DUE_DATE));
		calenderView.setText(Helper.getStringValuefromPrefs(this,
				Constant.EXPECTED_DUE_DATE));

		final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel();
			}

		};

		calenderView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatePickerDialog datePickerDialog = new DatePickerDialog(
						LoginActivity.this, date,
						myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH));

				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, 365);
				long maxDate = calendar.getTimeInMillis();

				// Dates from now (less one second) to 365 days ahead are accepted; the picker
				// opens on myCalendar, which holds today until a date is picked.
				datePickerDialog.getDatePicker().setMinDate(
						System.currentTimeMillis() - 1000);
				datePickerDialog.getDatePicker().setMaxDate(maxDate);
				datePickerDialog.show();
			}
		});

		saveBtn = (Button) findViewById(R.id.save_btn);
		skipBtn = (Button) findViewById(R.id.skip_btn);

		// Skip leaves the stored week and due date untouched.
		skipBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveFirstLaunch();
			}
		});

		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For an ArrayAdapter an item id equals its position, so id 0 is the "Select"
				// entry and leads to the prompt instead of a save.
				if (preg_week_spinner.getSelectedItemId() != 0) {
					Helper.savePregnencyWeek(LoginActivity.this, preg_week_spinner.getSelectedItemPosition());
					// saveFirstLaunch only finishes or starts an activity; this handler still runs
					// to its end, so the preferences below are written too.
					saveFirstLaunch();
					Helper.saveIntValueInPrefs(LoginActivity.this,
							Constant.REFRESH_CURRENT_WEEK_ARTICLE, 1);
					// An empty label, with no date picked or stored, leaves the stored due date as
					// it was.
					if (!calenderView.getText().toString().equals("")) {
						String myFormat = "dd/MMMM/yy";
						SimpleDateFormat sdf = new SimpleDateFormat(myFormat,
								Locale.US);
						System.out
								.println("calenderView.getText().toString() = "
										+ calenderView.getText().toString());
						Helper.saveStringValueInPrefs(LoginActivity.this,
								Constant.EXPECTED_DUE_DATE,
								calenderView.getText().toString());

					}
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(
							LoginActivity.this).create();
					alertDialog
							.setMessage("Please enter your current pregnancy week");

					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
								}
							});
					alertDialog.show();
				}
			}
		});

	}

	/**
	 * When the caller was HomeActivity (in any letter case), this just finishes and returns there.
	 * Otherwise it clears FIRST_APP_LAUNCH and REFRESH_ACTIVITY, starts HomeActivity and finishes,
	 * so this screen is not left underneath it.
	 */
	public void saveFirstLaunch() {
		if(prevActivity.equalsIgnoreCase("HomeActivity")) {
			finish();
		} else {
			Helper.setBooleanValueinPrefs(this, Constant.FIRST_APP_LAUNCH, false);
			Intent i = new Intent(LoginActivity.this, HomeActivity.class);
			Helper.setBooleanValueinPrefs(this, Constant.REFRESH_ACTIVITY, false);
			startActivity(i);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();
	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}
}
