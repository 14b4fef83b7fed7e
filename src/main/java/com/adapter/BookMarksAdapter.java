/*
 * Lists bookmarked articles as rows with a title and a check box, and the box mirrors and edits
 * each ArticleITEM's BOOKMARK flag in the in-memory list. Toggling writes nothing to the database.
 * removeBookMark later deletes every article whose flag is set, then calls
 * BookMarksActivity.initArray. The context given to removeBookMark must therefore be that
 * activity, or the cast throws ClassCastException.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalrira.activity.BookMarksActivity;
import com.models.ArticleITEM;
import com.belvovex.zalrira.android.activity.R;
import com.utils.DBAdapter;

import java.util.ArrayList;

/**
 * The adapter for the bookmarks list. Shows each bookmarked article with a check box.
 *
 */
public class BookMarksAdapter  extends BaseAdapter {

	/**
	 * The context.
	 */
	public Context mContext;

	/**
	 * The bookmarked articles.
	 */
	public  ArrayList<ArticleITEM> data = new ArrayList<ArticleITEM>();

	/**
	 * The layout Inflater.
	 */
	private static LayoutInflater inflater = null;

	/**
	 * The constructor.
	 *
	 * @param context the application context
	 * @param d the bookmarked articles
	 */
	public BookMarksAdapter(Context context, ArrayList<ArticleITEM> d) {
		mContext = context;
		data = d ;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		// Unlike the null-checked counts elsewhere, this requires data to be non-null.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ArticleITEM.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(final int position, View convertView,ViewGroup parent)  {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.inflate_book_marks, parent, false);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_bookmark);
			holder.chBox = (CheckBox) convertView.findViewById(R.id.chbox_bookmark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArticleITEM item = data.get(position);

		holder.tvTitle.setText(item.getTITLE());

		// The tag is updated before setChecked. On a recycled row, the listener from the earlier
		// bind still fires, but it reads the new position and writes back the flag that item
		// already has.
		holder.chBox.setTag(position);
		if(item.getBOOKMARK()){
			holder.chBox.setChecked(true);
		}else{
			holder.chBox.setChecked(false);
		}
		
		// Replaces the listener on every bind, so a later toggle always writes to the position in
		// the current tag.
		holder.chBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// buttonView is the check box itself, so this lookup returns it and its tag gives
				// the position.
				CheckBox view = (CheckBox) buttonView.findViewById(R.id.chbox_bookmark);
				int pos = Integer.parseInt(view.getTag().toString());
				if(isChecked){
					ArticleITEM bean =  data.get(pos);
					bean.setBOOKMARK(true);
					// The bean is changed in place, so this set stores the same object back.
					data.set(pos,bean);
				}else{
					ArticleITEM bean =  data.get(pos);
					bean.setBOOKMARK(false);
					data.set(pos,bean);
				}
			}
		});




		return convertView;
	}

	/**
	 * This function removes all checked articles from the BookMarked table and refreshes the activity's list.
	 * @param con the BookMarksActivity
	 */
	public void removeBookMark(Context con){
		// Opens a fresh database connection for the whole pass and closes it before the activity
		// reloads.
		DBAdapter dbAdapter = new DBAdapter(con);
		dbAdapter.open();
		// Deletes by ID for each flagged item. With flags true, false, true, only items 0 and 2
		// are removed.
		for (int k= 0;k<data.size();k++) {
			ArticleITEM bean = data.get(k);
			if(bean.getBOOKMARK()){
				String uniqueID = bean.getID();
				dbAdapter.deleteBookMarkArticle(uniqueID);
			}
		}
		// Closed before initArray, so the reload does not run inside this open connection.
		dbAdapter.close();
		((BookMarksActivity)con).initArray();
	}


	public static class ViewHolder {
		TextView tvTitle;
		CheckBox chBox;
	}

}
