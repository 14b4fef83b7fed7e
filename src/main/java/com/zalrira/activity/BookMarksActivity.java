/*
 * Lists the articles saved in the local database and lets the user delete the marked ones.
 * onCreate wires the views, listeners and action bar. onResume reloads the list from DBAdapter
 * through initArray, so the adapter field stays null until the first resume. The delete button
 * scans the adapter's items for a set bookmark flag; after the user confirms, it asks the adapter
 * to remove them and reloads from the database. Tapping a row hands the whole loaded list to
 * LatestArticleSingleton and opens ArticleDetailsActivity at that row's position.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.BookMarksAdapter;
import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.models.ArticleITEM;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.DBAdapter;
import com.utils.Helper;
import com.utils.LatestArticleSingleton;

import java.util.ArrayList;

public class BookMarksActivity extends Activity {
Button btnDelete;
ListView mListViewBookMarks;
TextView emptyView;
BookMarksAdapter adapter = null;
RelativeLayout deleteLayout;
private Tracker mTracker;
/**
 * Each initArray call replaces this list rather than appending to it, so it holds the rows from
 * the most recent database read.
 */
public ArrayList<ArticleITEM> mListBookMarks = new ArrayList<ArticleITEM>();
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.bookmarks);
	initView();
	showActionBar();
	mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
    mTracker.setScreenName("BookMarks Screen  Activity");
    mTracker.send(new HitBuilders.AppViewBuilder().build());
}
/***
 * Retrieve Data from the DB
 */
public void initArray(){
	// A new DBAdapter is opened and closed around the single read, so no connection stays open
	// while the screen is shown.
	DBAdapter dbAdapter = new DBAdapter(this);
	dbAdapter.open();
	mListBookMarks =dbAdapter.getAllBookMarksArticle();
	dbAdapter.close();
	// Both branches bind an adapter. The non-empty branch shows the delete bar; the empty branch
	// attaches the empty view and hides it.
	if(mListBookMarks.size()>0){
		setAdapter();
		deleteLayout.setVisibility(View.VISIBLE);
	}
	else{
		setAdapter();
		mListViewBookMarks.setEmptyView(emptyView);
		deleteLayout.setVisibility(View.GONE);
	}
}
/***
 * Set to Adapter
 */
public void setAdapter(){
	// Every call builds a new adapter over the current mListBookMarks instead of refreshing the
	// old one, so the adapter field always points at the list last loaded; the delete button and
	// the confirm dialog both read it.
	adapter=new BookMarksAdapter(this,mListBookMarks);
	mListViewBookMarks.setAdapter(adapter);
	adapter.notifyDataSetChanged();
}

/***
 * Declare Views done here.
 */
public void initView(){
	btnDelete=(Button)findViewById(R.id.btn_bookmark_delete);
	mListViewBookMarks = (ListView)findViewById(R.id.list_book_marks);
	emptyView=(TextView)findViewById(R.id.empty_list_item);
	deleteLayout=(RelativeLayout)findViewById(R.id.layout_delete_btn);
	Helper.addFooterAction(BookMarksActivity.this);
	
	btnDelete.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Boolean isAnySelected=false;
			// Nothing happens while adapter is null, which is only before onResume has run
			// initArray for the first time.
			if(adapter!=null)
			{
				// Stops at the first item whose getBOOKMARK() is true, the flag this screen treats
				// as chosen for deletion. Example: flags false, true, false break out at index 1
				// and open the confirm dialog; all false shows the select-one alert instead.
				for(int k=0;k<adapter.data.size();k++)
	     		{
	     		ArticleITEM bean=adapter.data.get(k);
	     		if(bean.getBOOKMARK()==true)
	     			{
	     				isAnySelected=true;
	     				break;
	     			}
	     			
	     		}
				 if(isAnySelected){showDialog(BookMarksActivity.this, Constant.ALERT, "Are you sure, you want to remove the Bookmark", "OK");}
				 else{Helper.showAlertDialog(BookMarksActivity.this, Constant.ALERT, "Please Select Atleast Single Bookmark to Delete", "ok");}
			}
			
		}
	});
	
	mListViewBookMarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(BookMarksActivity.this, ArticleDetailsActivity.class);
		// The position indexes mListBookMarks, the list placed in LatestArticleSingleton just
		// below, so both must come from the same load.
		i.putExtra("pagePostion",position);
		i.putExtra("actionbar_title","Bookmarks");
		// Clears a shared static flag before the detail screen starts; it stays false for any code
		// that reads it afterwards.
		Constant.showInternalADS=false;
		LatestArticleSingleton.getInstance().setLatestArticleArray(mListBookMarks);
		startActivity(i);
		
	}
});
	
	

}
/***
 * Displays Action Bar
 */
private void showActionBar() {
	// getActionBar returns null when the theme has no action bar; the custom bar and its back
	// button are then skipped.
	ActionBar actionBar = getActionBar();
	if (actionBar != null) {

		actionBar.setDisplayShowHomeEnabled(false);

		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater mInflater = LayoutInflater.from(this);

		actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#53920f")));
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar_search, null);
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		Button btnBackActionBar=(Button)mCustomView.findViewById(R.id.btn_actionbar_back);
		btnBackActionBar.setText(getResources().getString(R.string.book_marks));
		btnBackActionBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}
}

@Override
protected void onResume() {
	super.onResume();
	// Reloading here rather than in onCreate means bookmarks added or removed on other screens
	// show up whenever this screen returns to the front.
	initArray();
	comScore.onEnterForeground();
}
@Override
protected void onStart() {
    super.onStart();
    // Paired with reportActivityStop in onStop, so Google Analytics records the span in which this
    // screen is visible.
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
    
}

@Override
protected void onStop() {
    super.onStop();
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
}

/***
 * Show AlertDialog
 * @param context - Caller Activity Instance
 * @param title - Title of the Alert
 * @param msg - Message of the Alert
 * @param okBtnText - Text on Positive Button
 */
public void showDialog(Context context, String title,String msg,String okBtnText) {
	try {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);

		if (msg != null)
			dlgAlert.setMessage(msg);
		if (title != null)
			dlgAlert.setTitle(title);

		DialogInterface.OnClickListener mOkClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removal is delegated to the adapter with this activity as context. initArray
				// then rereads the database, so the list, the delete bar and the empty view
				// reflect what is left.
				adapter.removeBookMark(BookMarksActivity.this);
				initArray();
				setAdapter();
				dialog.dismiss();

			}
		};
		DialogInterface.OnClickListener mCancelClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		};
		// With a null okBtnText neither button is added, and the dialog can then only be closed
		// with Back because setCancelable is true.
		if (okBtnText != null){
			dlgAlert.setPositiveButton(okBtnText, mOkClickListener);
			dlgAlert.setNegativeButton("Cancel", mCancelClickListener);
		}
		dlgAlert.setCancelable(true);
		AlertDialog alertDialog=dlgAlert.create();
		alertDialog.show();
		

	} catch (Exception e) {
		// Any exception while building or showing the dialog is printed and swallowed, so the
		// delete click handler never sees it.
		e.printStackTrace();
	}
	
	

}
@Override
protected void onPause() {
	super.onPause();
	// Pairs with comScore.onEnterForeground in onResume.
	comScore.onExitForeground();
}
}
