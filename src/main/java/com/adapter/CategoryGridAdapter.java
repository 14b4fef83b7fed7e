/*
 * Fills a grid with one cell per category. Each cell shows the category name, a category-specific
 * background colour on an inner layout, a fixed green background on the cell, and an icon loaded
 * from a URL built from two base constants and the icon name. Cells are recycled without a holder,
 * so each bind looks up its child views again.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.models.Category;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.UrlImageViewHelper;

import java.util.ArrayList;

/**
 * The adapter for the category grid. Shows each category with its name, icon and background colour.
 *
 */
public class CategoryGridAdapter extends BaseAdapter {

    /**
     *
     * The activity context.
     */
    private Context mContext;



    private ArrayList<Category> data;

    private static LayoutInflater inflater = null;

    public CategoryGridAdapter(Context context, ArrayList<Category> d) {
        mContext = context;
        data = d;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return data != null?data.size():0;
    }



    @Override
    public Object getItem(int position) {
        // Returns the position, not the Category.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.inflate_category_grid_view, parent, false);
        }
        // A recycled cell is bound again, to the category of its new position.
        Category bean =data.get(position);
        ImageView imageViewCategory = (ImageView) vi.findViewById(R.id.btn_image_view);
        TextView categoryName = (TextView)vi.findViewById(R.id.tv_category_name);
        LinearLayout btnBackGround = (LinearLayout) vi.findViewById(R.id.btn_background);
        categoryName.setText(bean.getName());
        // The outer cell always gets green, and only the inner layout takes the category colour.
        vi.setBackgroundColor(mContext.getResources().getColor(R.color.green));
        // Color.parseColor accepts forms such as "#4CAF50" and throws IllegalArgumentException on
        // an unrecognised string.
        btnBackGround.setBackgroundColor(Color.parseColor(bean.getBgColor()));
        int defaultImage = R.drawable.default_image;
		// For icon x.png the URL is URL_IMAGE, then URL_IMAGE_CATEGORY, then x.png.
		String imagePath = Constant.URL_IMAGE+Constant.URL_IMAGE_CATEGORY+bean.getIcon();
        UrlImageViewHelper.setUrlDrawable(imageViewCategory, imagePath,defaultImage);
        
        return vi;
    }







}
