/*
 * Shows the categories cached in CategoryListSingleton in a grid. Tapping one opens
 * ArticleListingActivity for that category. Before it opens, the static Constant.showInternalADS
 * flag is set from the category's internal-ads value.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.adapter.CategoryGridAdapter;
import com.customview.ExpandableHeightGridView;
import com.zalrira.activity.ArticleListingActivity;
import com.models.Category;
import com.belvovex.zalrira.android.activity.R;
import com.utils.CategoryListSingleton;
import com.utils.Constant;

import java.util.ArrayList;

public class CategoryListfragment extends Fragment {

	ArrayList<Category> mCategoryData;
	Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The grid and the click handler share this list, so a click position indexes the same
		// list the adapter shows.
		mCategoryData = CategoryListSingleton.getInstance()
				.getCategoryList();
		View rootView = inflater.inflate(R.layout.category_list_fragment,
				container, false);

		final ExpandableHeightGridView mGridView = (ExpandableHeightGridView) rootView
				.findViewById(R.id.gv_category_list);

		CategoryGridAdapter adapter = new CategoryGridAdapter(mActivity,
				mCategoryData);
		mGridView.setExpanded(true);
		mGridView.setAdapter(adapter);
		mGridView.setFocusable(false);

		adapter.notifyDataSetChanged();

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Category bean = mCategoryData.get(position);
				// Only "yes", with case ignored, turns the static flag on; any other value turns
				// it off. The flag stays set until another category is tapped.
				if (bean.getInternalADS().equalsIgnoreCase("yes")) {
					Constant.showInternalADS = true;
				} else {
					Constant.showInternalADS = false;
				}

				Intent intent = new Intent(mActivity,
						ArticleListingActivity.class);
				// The whole Category object is sent to the listing screen under "Categorydata".
				intent.putExtra("Categorydata", bean);
				startActivity(intent);
			}
		});

		return rootView;
	}

}
