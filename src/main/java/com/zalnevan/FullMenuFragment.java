/*
 * Shows the category list as a two-column menu grid with a close button. The close button calls
 * toggleList on the host HomeActivity. The adapter is built in onResume, and only once the
 * category list in CategoryListSingleton is non-null. After that, changelistData can swap in a new
 * list.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.adapter.FullMenuAdapter;
import com.zalrira.activity.HomeActivity;
import com.models.Category;
import com.belvovex.zalrira.android.activity.R;
import com.utils.CategoryListSingleton;

import java.util.ArrayList;

public class FullMenuFragment extends Fragment {

	GridView listViewMenu;
	FullMenuAdapter fullMenuAdapter;
	Activity mActivity;
	Button close_menu_button;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_full_menu, container,
				false);
		initViews(view);
		return view;
	}

	public void initViews(View view) {

		// Called from onCreateView, so listViewMenu exists before onResume uses it.
		listViewMenu = (GridView) view.findViewById(R.id.listview_menu);
		close_menu_button = (Button) view.findViewById(R.id.close_menu_button);
		close_menu_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	public void closeMenu() {
		// The host must be a HomeActivity, or this cast throws ClassCastException.
		HomeActivity homeActivity = (HomeActivity) mActivity;
		homeActivity.toggleList();
	}

	@Override
	public void onResume() {

		// While the list is still null, no adapter is set. The grid stays empty and changelistData
		// does nothing until a later resume finds the list.
		if (CategoryListSingleton.getInstance().getCategoryList() != null) {
			listViewMenu.setNumColumns(2);
			fullMenuAdapter = new FullMenuAdapter(mActivity,
					CategoryListSingleton.getInstance()
							.getCategoryList());
			listViewMenu.setAdapter(fullMenuAdapter);

			// A tap only shows a toast with the tapped position.
			listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Toast.makeText(mActivity, position + "", Toast.LENGTH_SHORT).show();
				}
			});

		}
		super.onResume();
	}

	/**
	 * Does nothing before onResume has built the adapter.
	 */
	public void changelistData(ArrayList<Category> categoryList) {
		if (fullMenuAdapter != null) {
			fullMenuAdapter.setData(categoryList);
			fullMenuAdapter.notifyDataSetChanged();
		}
	}
}
