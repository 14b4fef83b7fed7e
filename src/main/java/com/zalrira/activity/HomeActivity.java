/*
 * Hosts the home screen. It applies the stored language to the app resources before inflating the
 * layout, then puts a HomeFragment in the fragment_place container and sets a custom action bar.
 * The same container switches between the home fragment and a full menu fragment through
 * toggleList, which decides by the "menu" fragment tag. The back key closes that menu before it
 * offers a rating dialog or finishes. setUpDrawerlayout and setupAutoCompleteBox turn the category
 * and hot link lists into menu entries and search suggestions.
 */
package com.zalrira.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.HomeScreenViewPagerAdapter;
import com.adapter.MenuListAdapter;
import com.comscore.analytics.comScore;
import com.zalnevan.FullMenuFragment;
import com.zalnevan.HomeFragment;
import com.zalnevan.RateAppDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.models.ArticleITEM;
import com.models.Category;
import com.models.HotLinks;
import com.models.MenuDrawer;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

import java.util.ArrayList;
import java.util.Locale;

public class HomeActivity extends Activity implements DrawerLayout.DrawerListener {

	Button read_details_btn;
	Spinner spinLangOptions;
	TextView tv_preg_week;
	ImageView img1, img2, img3, img4, img5;

	public static boolean REFRESH_ARTICLE = true;
	/**
	 * True while the drawer is closed and false once it opens, kept in step by the DrawerListener
	 * callbacks below; it starts true, matching a closed drawer.
	 */
	boolean chkDrawerLayoutStsatus = true;
	MenuListAdapter listAdapter;
	AutoCompleteTextView autoCompleteTextView;
	LinearLayout mLinearlayoutAskQuestion, layoutHealthDictionaryAZ;
	/**
	 * Rebuilt from scratch by setUpDrawerlayout out of categoryListArray and listHotLinks, so
	 * those lists must be filled before that call.
	 */
	ArrayList<MenuDrawer> menuList = new ArrayList<MenuDrawer>();
	ArrayList<HotLinks> listHotLinks = new ArrayList<HotLinks>();
	ArrayList<ArticleITEM> itemListArray = new ArrayList<ArticleITEM>();
	ArrayList<Category> categoryListArray = new ArrayList<Category>();
	HomeScreenViewPagerAdapter viewPageradapter;
	ViewPager mViewPager;
	String arraylanguageNew[] = { "हिन्दी", "English" };
	Button footer_home, footer_week, footer_question, footer_settings;
	ImageView imageviewWeek;
	ImageView mHealthDictionaryAZ;
	TextView tvHealthDictionaryAZ, textViewMenu, textViewWeek,
			textViewWeekDetails;
	ImageButton edit_week;
	Boolean fromSelectLanguageScreen = false;
	private View mCustomView;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until a language is chosen, locale 1 is stored before setLocaleURLS reads it, so English
		// is the default; a stored choice is kept.
		if (!Helper.getPrefrences(this).contains("Locale"))
			Helper.saveIntValueInPrefs(this, "Locale", 1);

		// The locale is set before setContentView so that the layout's strings are loaded in the
		// chosen language.
		setLocaleURLS();
		setContentView(R.layout.activity_home);
		if (getIntent() != null) {
			fromSelectLanguageScreen = getIntent().getBooleanExtra(
					"fromLanguageScreen", false);
		}

		intiViews();
		showActionBar();
		MyApplication application = (MyApplication) getApplication();
		// The app tracker records one screen view each time the activity is created, not on each
		// resume.
		mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		// Where path is a String representing the screen name.
		mTracker.setScreenName("Home Screen  Activity");

		// Send a screen view.
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Hides the default home icon and title and puts the custom_actionbar layout, on the top_bg
	 * background, in their place; without an action bar nothing happens. onResume calls this
	 * again, so each resume inflates a fresh view that replaces the last one in mCustomView.
	 */
	public void showActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			LayoutInflater mInflater = LayoutInflater.from(this);
			actionBar.setIcon(new ColorDrawable(getResources().getColor(
					android.R.color.transparent)));
			actionBar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#f3f4ed")));
			mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
			mCustomView.setBackgroundResource(R.drawable.top_bg);

			actionBar.setCustomView(mCustomView);
			actionBar.setDisplayShowCustomEnabled(true);
		}

	}

	@Override
	public void onDrawerClosed(View drawerView) {
		chkDrawerLayoutStsatus = true;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		chkDrawerLayoutStsatus = false;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	/**
	 * Runs once from onCreate; the footer actions are wired through Helper after the fragment
	 * transaction is committed.
	 */
	public void intiViews() {

		HomeFragment myf = new HomeFragment();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// HomeFragment is added without a tag, so the first toggleList call finds no "menu"
		// fragment and opens the menu. A recreated screen keeps the fragment it restored.
		if (getFragmentManager().findFragmentById(R.id.fragment_place) == null)
			transaction.add(R.id.fragment_place, myf);
		transaction.commit();
		Helper.addFooterAction(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// comScore hears of entering the foreground here and of leaving it in onPause, so the two
		// calls stay paired.
		comScore.onEnterForeground();
		showActionBar();
	}

	private void goForGCMRegistration() {
		if (checkPlayServices()) {
			// Start IntentService to register this application with GCM.
			Intent intent = new Intent(this, RegistrationIntentService.class);
			startService(intent);
		}
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability
				.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		// Any result other than SUCCESS returns false; a problem the user can fix shows the
		// library's error dialog, any other is only logged.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				apiAvailability.getErrorDialog(this, resultCode,
						9000).show();
			} else {
				Log.i("HomeActivity", "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Builds menuList in three sections. When there are categories, it adds a header, a health A-Z
	 * entry and one entry per category. When there are hot links, it adds a header and one entry
	 * per link. The others section is always added. For example, 3 categories and 2 hot links give
	 * 1+1+3 + 1+2 + 5 = 13 entries, while two empty lists give only the 5 fixed ones.
	 */
	public void setUpDrawerlayout() {

		// Cleared first so that a repeated call does not duplicate entries.
		menuList.clear();
		if (categoryListArray.size() > 0) {

			MenuDrawer bean = new MenuDrawer();
			bean.setTitle(getString(R.string.top_categories));
			// Headers are non-clickable and get no type; clickable entries carry a type string
			// such as "category", "hotlinks" or "bookmarks" that tells them apart.
			bean.setIsClickable(false);
			menuList.add(bean);

			MenuDrawer bean1 = new MenuDrawer();
			bean1.setTitle(getString(R.string.health_a_z));
			bean1.setIsClickable(true);
			bean1.setType("health_a_z");
			menuList.add(bean1);

			for (int i = 0; i < categoryListArray.size(); i++) {
				MenuDrawer bean2 = new MenuDrawer();
				bean2.setTitle(categoryListArray.get(i).getName());
				bean2.setIsClickable(true);
				bean2.setCategory(categoryListArray.get(i));
				bean2.setType("category");
				menuList.add(bean2);
			}

		}

		if (listHotLinks.size() > 0) {

			MenuDrawer bean = new MenuDrawer();
			bean.setTitle(getString(R.string.most_searched));
			bean.setIsClickable(false);
			menuList.add(bean);

			for (int j = 0; j < listHotLinks.size(); j++) {
				MenuDrawer bean1 = new MenuDrawer();
				bean1.setTitle(listHotLinks.get(j).getTitle());
				bean1.setIsClickable(true);
				bean1.setType("hotlinks");
				bean1.setId(listHotLinks.get(j).getId());
				menuList.add(bean1);
			}
		}

		MenuDrawer bean = new MenuDrawer();
		bean.setTitle(getString(R.string.others));
		bean.setIsClickable(false);
		menuList.add(bean);

		MenuDrawer bean1 = new MenuDrawer();
		bean1.setTitle(getString(R.string.book_marks));
		bean1.setIsClickable(true);
		bean1.setType("bookmarks");
		menuList.add(bean1);

		MenuDrawer bean2 = new MenuDrawer();
		bean2.setTitle(getString(R.string.rate_app));
		bean2.setIsClickable(true);
		bean2.setType("rate");
		menuList.add(bean2);

		MenuDrawer bean3 = new MenuDrawer();
		bean3.setTitle(getString(R.string.share_app));
		bean3.setIsClickable(true);
		bean3.setType("share");
		menuList.add(bean3);

		MenuDrawer bean4 = new MenuDrawer();
		bean4.setTitle(getString(R.string.action_settings));
		bean4.setIsClickable(true);
		bean4.setType("setting");
		menuList.add(bean4);
	}

	/**
	 * Offers the hot link titles as search suggestions; with no hot links the adapter is empty.
	 */
	public void setupAutoCompleteBox() {
		ArrayList<String> autoComArray = new ArrayList<String>();

		if (listHotLinks.size() > 0) {
			for (int j = 0; j < listHotLinks.size(); j++) {
				autoComArray.add("" + listHotLinks.get(j).getTitle());
			}
		}

		ArrayAdapter<String> autoComTextadapter = new ArrayAdapter<String>(
				HomeActivity.this, android.R.layout.simple_dropdown_item_1line,
				autoComArray);

		autoCompleteTextView.setAdapter(autoComTextadapter);

		autoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// Any touch opens the whole suggestion list and takes focus, without waiting for
				// typed characters.
				autoCompleteTextView.showDropDown();
				autoCompleteTextView.requestFocus();

				// Returning false leaves the touch unconsumed, so the field still handles it as
				// usual.
				return false;
			}
		});

	}

	/**
	 * Maps the stored Locale preference to the shared Constant codes and the app resources: 0
	 * gives hi_IN/hi and 1 gives en_US/en, while any other value leaves the Constant fields
	 * unchanged. The configuration update affects only resources loaded afterwards.
	 */
	private void setLocaleURLS() {
		String lang = "";
		if (Helper.getIntValueFromPrefs(this, "Locale") == 0) {
			Constant.LOCALE = "hi_IN";
			Constant.LOCALE_2 = "hi";
			lang = "hi";
		} else if (Helper.getIntValueFromPrefs(this, "Locale") == 1) {
			Constant.LOCALE = "en_US";
			Constant.LOCALE_2 = "en";
			lang = "en";
		}
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	/**
	 * If the full menu is showing, back toggles to the home content. Otherwise the activity
	 * finishes, unless the rating flag is set and the stored last visit time is over a week old.
	 * In that case it shows RateAppDialog, stores the current time and stays open, so the next
	 * back press within a week finishes.
	 */
	@Override
	public void onBackPressed() {
		Fragment currentFragment = getFragmentManager().findFragmentById(
				R.id.fragment_place);

		if (currentFragment instanceof FullMenuFragment) {
			toggleList();
		} else {

			boolean status = Helper.getBooleanValueFromPrefs(this,
					Constant.RATE_THE_APP_STATUS);
			long time = Helper.getLongValueFromPrefs(this,
					Constant.LAST_VISIT_APP_TIME);
			if (status) {
				// 3600000 ms per hour × 24 × 7 = 604800000 ms, one week, which still fits in an
				// int. A time stored 8 days ago passes the test; one stored 6 days ago does not.
				if (time < (System.currentTimeMillis() - (3600000 * 24 * 7))) {
					FragmentManager fm = getFragmentManager();
					RateAppDialog dialogFragment = new RateAppDialog();
					dialogFragment.show(fm, "Dialog Fragment");
					Helper.setLongValueinPrefs(HomeActivity.this,
							Constant.LAST_VISIT_APP_TIME,
							System.currentTimeMillis());
				} else {
					finish();
				}
			} else {
				finish();
			}

		}
	}

	/**
	 * Chooses by whether a fragment tagged "menu" is attached. If one is, a new HomeFragment
	 * tagged "home" slides in; otherwise a new FullMenuFragment tagged "menu" replaces the
	 * content. Nothing is added to the back stack, so leaving the menu goes through onBackPressed.
	 */
	public void toggleList() {
		Fragment f = getFragmentManager().findFragmentByTag("menu");

		if (f != null) {
			getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.slide_in_down,
							R.anim.slide_out_down)
					.replace(R.id.fragment_place,
							Fragment.instantiate(this,
									HomeFragment.class.getName()), "home")
					.commit();
		} else {
			getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.slide_in_up,
							R.anim.slide_in_down)
					.replace(R.id.fragment_place,
							Fragment.instantiate(this,
									FullMenuFragment.class.getName()), "menu")
					.commit();
		}
	}

	/**
	 * Passes a new category list to the open menu fragment; when the menu is not showing, the call
	 * does nothing.
	 */
	public void changeMenuItem(ArrayList<Category> categorylist) {
		Fragment f = getFragmentManager().findFragmentByTag("menu");

		if (f != null) {
			FullMenuFragment fullmenufragment = (FullMenuFragment) f;
			fullmenufragment.changelistData(categorylist);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

}
