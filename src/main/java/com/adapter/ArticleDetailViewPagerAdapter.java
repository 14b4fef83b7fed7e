/*
 * Builds one scrollable detail page per article for a ViewPager, filling it from the shared
 * article list whose bookmark flags the constructor first syncs with the local database. Creating
 * a page starts a recommendation request and wires its buttons: bookmarking writes to or deletes
 * from the database, View All and Read More fetch extra content into hidden panels, and Collapse
 * hides whichever panel is open. Read More text is rendered as HTML through an image getter whose
 * nested task downloads each inline image and grows the text view when it arrives. Network
 * requests start only when a connection check passes.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.customview.ExpandableHeightGridView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.models.ArticleITEM;
import com.models.SlideShowITEM;
import com.models.TabolaAdd;
import com.models.Taboola;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.DBAdapter;
import com.utils.Helper;
import com.utils.JSONParser;
import com.utils.UrlImageViewHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages are keyed by their position in listArray, and the object returned for a page is its
 * inflated root view, which the pager later hands back to isViewFromObject and destroyItem.
 */
public class ArticleDetailViewPagerAdapter extends PagerAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * Holds the most recently parsed recommendation result; every page's response overwrites it.
	 */
	Taboola obj_tabola;
	/**
	 * Rebuilt for the current position on each instantiateItem call.
	 */
	String taboola_url;
	/**
	 * Reassigned for each recommendation entry, so it ends up holding only the last entry's
	 * thumbnails.
	 */
	ArrayList<String> thumbnil;
	/**
	 * Kept as the caller's own list reference, so bookmark flags set here are seen by whoever else
	 * holds that list.
	 */
	ArrayList<ArticleITEM> listArray;
	Tracker mTracker;

	/**
	 * Reads the saved bookmark IDs once, then marks every item; later taps keep flags and database
	 * in step one item at a time.
	 */
	public ArticleDetailViewPagerAdapter(Context recontext,
			ArrayList<ArticleITEM> dataArray, Tracker trac) {
		this.context = recontext;
		listArray = dataArray;
		mTracker = trac;

		DBAdapter database = new DBAdapter(context);
		database.open();
		ArrayList<String> savedBookMarksiDS = database.getSavedBookMarksIDs();
		database.close();

		for (int y = 0; y < listArray.size(); y++) {
			ArticleITEM ITEM = listArray.get(y);
			
			// The item's ID is trimmed before lookup, while the stored IDs are compared as
			// returned. Each item gets an explicit flag, so a stale true from earlier use is
			// cleared.
			if(savedBookMarksiDS.contains(ITEM.getID().trim()))
			{
				ITEM.setBOOKMARK(true);
				listArray.set(y, ITEM);
			}
			else
			{
				ITEM.setBOOKMARK(false);
				listArray.set(y, ITEM);
			}
		}
	}

	@Override
	public int getCount() {
		return listArray != null ? listArray.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The cast requires the object from instantiateItem to be a ScrollView, so the page
		// layout's root must be one or this throws ClassCastException.
		return view == ((ScrollView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the view is attached to the pager at the end of this method.
		final View itemView = inflater.inflate(
				R.layout.inflate_article_detail_view_pager, null, false);

		final ImageView articleImage = (ImageView) itemView
				.findViewById(R.id.im_article_image);
		final TextView tvTitle = (TextView) itemView
				.findViewById(R.id.tv_article_title);
		final TextView tvQucikBiteLabel = (TextView) itemView
				.findViewById(R.id.tv_quick_bites_text);
		final WebView tvQuickBiteValue = (WebView) itemView
				.findViewById(R.id.tv_quick_bites_content);
		final Button btnShare = (Button) itemView
				.findViewById(R.id.btn_article_detail_share);
		final Button btnVotes = (Button) itemView
				.findViewById(R.id.btn_article_vote);
		final Button btnCounter = (Button) itemView
				.findViewById(R.id.btn_article_view_counter);
		final Button tvReadMorelabel = (Button) itemView
				.findViewById(R.id.tv_read_more_test);
		final TextView tvReadMoreValue = (TextView) itemView
				.findViewById(R.id.tv_read_more_content);
		final TextView tvFullDesc = (TextView) itemView
				.findViewById(R.id.tv_full_desc);
		final ImageView articleTypeImage = (ImageView) itemView
				.findViewById(R.id.im_article_type_image);

		final LinearLayout viewAllLayot = (LinearLayout) itemView
				.findViewById(R.id.listview_slideshow);

		final Button btnCollapse = (Button) itemView
				.findViewById(R.id.btn_collapse);
		final Button tv_ViewAll = (Button) itemView
				.findViewById(R.id.tv_view_all);

		final Button btnBookMark = (Button) itemView
				.findViewById(R.id.btn_article_bookmark);

		final ExpandableHeightGridView gridView = (ExpandableHeightGridView) itemView
				.findViewById(R.id.gridView);

		final RelativeLayout gridContainer = (RelativeLayout) itemView
				.findViewById(R.id.gridContainer);

		final RelativeLayout taboolaHeadingContainer = (RelativeLayout) itemView
				.findViewById(R.id.taboolaHeadingContainer);

		LinearLayout adcontainer = (LinearLayout) itemView
				.findViewById(R.id.adcontainer);

		// Puts the article-detail ad into this page's ad container before any network data
		// arrives.
		Helper.showAds300x250(context, adcontainer, Constant.AD_ARTICLE_DETAIL);
		
		// The session parameter takes whatever value the last recommendation response stored in
		// Constant, so all pages share one session after the first reply. The source URL is this
		// article's web URL with "?src=p1" appended, then URI-encoded.
		taboola_url = "http://api.taboola.com/1.1/json/example-publisher/recommendations.get?"
				+ "app.type=mobile" + "&app.apikey=YOUR_TABOOLA_API_KEY"
				+ "&rec.count=4"
				+ "&rec.type=text"
				+ "&rec.thumbnail.width=200" + "&rec.thumbnail.height=200"
				+ "&&user.session="+Constant.TABOOLA_SESSION_KEY+"&source.type=text"
				+ "&source.placement=BelowArticleThumbnails"
				+ "&source.id=/news/national-prime-minister-says-kerla-is-centre-of-traditional-ayurved-13528007.html?src=p1"
				+ "&source.url="+ Uri.encode(listArray.get(position).getWEB_URL()+ "?src=p1");

		// The callback runs after the page is built, so it reaches the page's views through the
		// final locals captured here.
		MyAsyncTask task = new MyAsyncTask(context, taboola_url, false) {

			@Override
			public void onResponseReceived(String result) {
				JSONParser jsonParser;
				// An empty body or "{}" shows an alert instead of the grid.
				if (!result.equalsIgnoreCase("{}")&& !result.equalsIgnoreCase("")) {
					jsonParser = new JSONParser();
					ArrayList<TabolaAdd> tabolaAd = new ArrayList<TabolaAdd>();
					try {
						JSONObject jsono = new JSONObject(result);
						 obj_tabola = new Taboola();

						String id = jsono.getString("id");
						String session = jsono.getString("session");
						// The session is saved globally before the list is read, so a later parse
						// failure still keeps the new session for the next page.
						Constant.TABOOLA_SESSION_KEY = session.trim();
						
						obj_tabola.setId(id);
						obj_tabola.setSession(session);

						JSONArray jarray = jsono.getJSONArray("list");

						// Every listed key is required; one missing key throws, and the catch then
						// leaves the heading and grid at the layout's default visibility.
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject jObject_list = (JSONObject) jarray.get(i);
							TabolaAdd taboladdobj = new TabolaAdd();

							taboladdobj.setType(jObject_list.getString("type"));
							taboladdobj.setId(jObject_list.getString("id"));
							taboladdobj.setName(jObject_list
									.getString("name"));
							taboladdobj.setUrl(jObject_list
									.getString("url"));
							taboladdobj.setBranding(jObject_list
									.getString("branding"));
							taboladdobj.setOrigin(jObject_list
									.getString("origin"));
							taboladdobj.setDuration(jObject_list
									.getString("duration"));
							taboladdobj.setViews(jObject_list
									.getString("views"));

							JSONArray jarraythumbnail = jObject_list
									.getJSONArray("thumbnail");
							// A fresh list per entry, so entries never share thumbnail lists.
							thumbnil = new ArrayList<String>();

							for (int j = 0; j < jarraythumbnail.length(); j++) {
								JSONObject jsonObject_thumbnail = (JSONObject) jarraythumbnail
										.get(j);

								String url = jsonObject_thumbnail
										.getString("url");
								thumbnil.add(url);
							}
							taboladdobj.setThumbnail_url(thumbnil);
							tabolaAd.add(taboladdobj);
						}
						obj_tabola.setTabolaAdds(tabolaAd);
						GridViewAdapter gridAdapter = new GridViewAdapter(
								context, R.layout.grid_item, tabolaAd);
						// The heading and grid are shown only after the whole list parsed.
						taboolaHeadingContainer.setVisibility(View.VISIBLE);
						gridContainer.setVisibility(View.VISIBLE);
						gridView.setAdapter(gridAdapter);
						gridView.setNumColumns(2);

					} catch (Exception e) {
					}
				} else {
					Helper.showAlertDialog(context, Constant.ALERT,
							"No more information is available for this article ",
							"OK");
				}
			}
		};

		// Offline, both recommendation panels are hidden at once; online, they stay as laid out
		// until the response arrives.
		if (Helper.isConnected(context)) {
			task.execute();
		} else {
			taboolaHeadingContainer.setVisibility(View.GONE);
			gridContainer.setVisibility(View.GONE);
		}

		// Positions are stored as strings; the share handler parses its tag back into a list
		// index.
		itemView.setTag("myview" + position);
		tv_ViewAll.setTag("" + position);
		btnShare.setTag("" + position);
		tvReadMorelabel.setTag("" + position);

		final ArticleITEM ITEM = listArray.get(position);

		tvTitle.setText(ITEM.getTITLE());
		tvFullDesc.setText(Html.fromHtml(ITEM.getSHORT_DESC()));
		
		// An empty count leaves the button's layout text in place.
		if (ITEM.getVOTE_COUNT().length() > 0) {
			btnVotes.setText(ITEM.getVOTE_COUNT());
		}
		if (ITEM.getVIEW_COUNT().length() > 0) {
			btnCounter.setText(ITEM.getVIEW_COUNT());
		}

		if (ITEM.getBOOKMARK()) {
			btnBookMark.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bookmark_active, 0, 0);
		} else {
			btnBookMark.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bookmark_grey, 0, 0);
		}
		
		btnBookMark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The database is opened per tap and closed after either branch finishes.
				DBAdapter database = new DBAdapter(context);
				database.open();

				if (!ITEM.getBOOKMARK()) {

					// A true result means the bookmark limit is reached: nothing is saved and the
					// icon stays grey.
					Boolean rowCountFlag = database.totalRowsCount();

					if (rowCountFlag) {
						Helper.showAlertDialog(context, Constant.ALERT,
								"You exceed the limit of Bookmark", "OK");
					} else {
						btnBookMark.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.bookmark_active, 0, 0);
						ITEM.setBOOKMARK(true);
						// ITEM is the same object held in the list, so the flag flips for both and
						// the next tap takes the other branch.
						listArray.set(position, ITEM);
						database.insertBookMarkArticle(ITEM);
					}
				} else {
					// UN BOOK MARk TAP
					btnBookMark.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.bookmark_grey, 0, 0);
					ITEM.setBOOKMARK(false);
					listArray.set(position, ITEM);
					database.deleteBookMarkArticle(ITEM.getID());
				}
				database.close();
			}
		});

		// With no quick-bites text both views keep their layout visibility.
		if (!ITEM.getQUICK_BITES().equalsIgnoreCase("")) {
			tvQucikBiteLabel.setVisibility(View.VISIBLE);
			tvQuickBiteValue.setVisibility(View.VISIBLE);
			tvQuickBiteValue.setBackgroundColor(Color.TRANSPARENT);//Setting the background of the WebView transparent.
			// No base URL is given; wrapping the HTML in a white font tag keeps the text readable
			// over the transparent background set just above.
			tvQuickBiteValue.loadDataWithBaseURL(null, "<font color=\"white\">"
					+ ITEM.getQUICK_BITES() + "</font>", "text/html", "utf-8",
					null);
		}

		// Types compare case-insensitively; any other type leaves the buttons and type icon as
		// laid out.
		if (ITEM.getTYPE().equalsIgnoreCase("slideshow")) {
			tvReadMorelabel.setVisibility(View.GONE);
			tvReadMoreValue.setVisibility(View.GONE);
			tv_ViewAll.setVisibility(View.VISIBLE);
			articleTypeImage.setImageResource(R.drawable.slideshow_icon);
		} else if (ITEM.getTYPE().equalsIgnoreCase("article")) {
			tvReadMorelabel.setVisibility(View.VISIBLE);
			tv_ViewAll.setVisibility(View.GONE);
			articleTypeImage.setImageResource(R.drawable.article_icon);
		} else if (ITEM.getTYPE().equalsIgnoreCase("video")) {
			tvReadMorelabel.setVisibility(View.GONE);
			tv_ViewAll.setVisibility(View.GONE);
			articleTypeImage.setImageResource(R.drawable.video_icon);
		}

		tv_ViewAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * Google Analytics: Screen: Article Detail Screen
				 * Category: Article Detail Screen
				 * Action: 'view all'
				 * Label: 'Click view all'
				 */
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Article Detail Screen")
						.setAction("view all")
						.setLabel("Click view all").build());
				
				// The same item URL serves both View All and Read More; only the parser applied to
				// the response differs.
				String url = Constant.DOMAIN + ITEM.getURL();
				final MyAsyncTask tasker = new MyAsyncTask(context, url, true) {

					@Override
					public void onResponseReceived(String result) {
						JSONParser jsonParser = new JSONParser();
						// Parsing runs before the emptiness check, so the parser also receives ""
						// and "[]" bodies.
						ArrayList<SlideShowITEM> slideList = jsonParser
								.getSlideShowData(result, context);

						// The check is on the raw text, so a non-empty body that parses to no
						// slides still takes this branch.
						if (!result.equalsIgnoreCase("[]")
								&& !result.equalsIgnoreCase("")) {

							// The loop starts at index 1, so the first slide never becomes a row.
							// A list with one slide adds no rows but still switches the panel to
							// visible. Rows of an earlier load, hidden by Collapse, are dropped.
							viewAllLayot.removeAllViews();
							for (int i = 1; i < slideList.size(); i++) {

								LayoutInflater vi = (LayoutInflater) context
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View mLinearView = vi.inflate(
										R.layout.view_all_row, null);
								TextView tv_sub_title = (TextView) mLinearView
										.findViewById(R.id.tv_slideshow_sub_title);

								TextView tv_slideshow_desc = (TextView) mLinearView
										.findViewById(R.id.tv_slideshow_desc);

								ImageView articleImage = (ImageView) mLinearView
										.findViewById(R.id.imview_slideshow_image);
								int default_image = R.drawable.default_image;
								// Each row loads its image from the shared image prefix, showing
								// the default drawable until the download completes.
								String imagePath = Constant.URL_IMAGE
										+ slideList.get(i).getImage_path();

								tv_sub_title.setText(""
										+ slideList.get(i).getSub_title());

								UrlImageViewHelper.setUrlDrawable(articleImage,
										imagePath, default_image);
								tv_slideshow_desc.setText(Html
										.fromHtml(slideList
												.get(i).getImage_description()));

								viewAllLayot.addView(mLinearView);

							}
							// Swaps View All for Collapse so the panel can be hidden again.
							tv_ViewAll.setVisibility(View.GONE);
							viewAllLayot.setVisibility(View.VISIBLE);
							btnCollapse.setVisibility(View.VISIBLE);

						} else {

							Helper.showAlertDialog(context, "Alert",
									"No SlideShow Available ", "OK");
						}

					}
				};

				if (Helper.isConnected(context)) {
					tasker.execute();
				} else {
					Helper.showAlertDialog(context, Constant.ALERT,
							"No Internet", "OK");
				}
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * Google Analytics: Screen: Article Detail Screen
				 * Category: Article Detail Screen
				 * Action: 'Share'
				 * Label: 'Click Share'
				 */
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Article Detail Screen")
						.setAction("Share")
						.setLabel("Click Share").build());

				// v is the share button itself, and findViewById on a view returns that view when
				// the ids match. Its tag "3", for example, parses to 3 and selects the fourth
				// article.
				View touchView = v.findViewById(R.id.btn_article_detail_share);
				int intTag = Integer.parseInt(touchView.getTag().toString());

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The shared text is the title, the read-more label, the article's web URL, then a
				// closing line with the store URL.
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						listArray.get(intTag).getTITLE() + "\n "
								+ context.getString(R.string.read_more) + "\n"
								+ listArray.get(intTag).getWEB_URL()
								+ "\nPowered by Pregnancy Care "
								+ Constant.APP_GOOGLE_PLAY_URL);
				sendIntent.setType("text/plain");
				context.startActivity(Intent.createChooser(sendIntent,
						"Share this Article"));

			}
		});

		tvReadMorelabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/**
				 * Google Analytics: Screen: Article Detail Screen
				 * Category: Article Detail Screen
				 * Action: 'Read More'
				 * Label: 'Click Read More'
				 */
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Article Detail Screen")
						.setAction("Read More")
						.setLabel("Click Read More").build());

				// Requests the same item URL as View All but reads it with the read-more parser.
				String urlString = Constant.DOMAIN + ITEM.getURL();
				System.out.println("....urlString = "+urlString);
				final MyAsyncTask task = new MyAsyncTask(context, urlString, true) {

					@Override
					public void onResponseReceived(String result) {

						// An empty body or "{}" shows an alert and leaves the Read More button
						// visible.
						if (!result.equalsIgnoreCase("{}")
								&& !result.equalsIgnoreCase("")) {
							JSONParser jsonParser = new JSONParser();
							String dataReadMore = jsonParser.getReadMore(result,
									context);
							tvReadMoreValue.setVisibility(View.VISIBLE);
							System.out.println("......dataReadMore = "+dataReadMore);
							// Rendered through the image getter, so inline images arrive after the
							// text is shown.
							sethtmlWithImage(tvReadMoreValue, dataReadMore);
							tvReadMorelabel.setVisibility(View.GONE);
							btnCollapse.setVisibility(View.VISIBLE);

						} else {

							Helper.showAlertDialog(
									context,
									Constant.ALERT,
									"No more information is available for this article ",
									"OK");
						}
					}
				};

				if (Helper.isConnected(context)) {
					task.execute();
				} else {
					Helper.showAlertDialog(context, Constant.ALERT,
							Constant.NO_INTERNET, "OK");
				}
			}
		});

		// Read More content takes priority: with both panels open, the first tap hides only the
		// read-more text and Collapse; View All's panel stays open with Collapse gone until View
		// All is reopened.
		btnCollapse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (tvReadMoreValue.getVisibility() == View.VISIBLE) {
					tvReadMoreValue.setVisibility(View.GONE);
					btnCollapse.setVisibility(View.GONE);
					tvReadMorelabel
							.setVisibility(View.VISIBLE);
				} else if (viewAllLayot.getVisibility() == View.VISIBLE) {
					viewAllLayot.setVisibility(View.GONE);
					btnCollapse.setVisibility(View.GONE);
					tv_ViewAll.setVisibility(View.VISIBLE);
				}
			}
		});

		int default_image = R.drawable.default_image;
		// The header image path is the shared image prefix plus the item's path, with the default
		// drawable shown while it loads.
		String imagePath = Constant.URL_IMAGE + listArray.get(position).getIMAGEPATH();
		UrlImageViewHelper.setUrlDrawable(articleImage, imagePath, default_image);
		((ViewPager) container).addView(itemView);
		return itemView;
	}

	/**
	 * Casts back to ScrollView, matching isViewFromObject, and detaches the page from the pager.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ScrollView) object);
	}
	
	/**
	 * Html.fromHtml calls the image getter once per img tag while building the text, before any
	 * image has loaded.
	 */
	public void sethtmlWithImage(TextView textView, String htmlText){
		System.out.println("..........html = "+htmlText);
		textView.setText(Html.fromHtml(htmlText, new URLImageParser(textView, context),
				null));
	}

	/**
	 * Lets inline HTML images load over the network without blocking text rendering.
	 */
	public class URLImageParser implements Html.ImageGetter {
		Context c;
		TextView container;

		/***
		 * Construct the URLImageParser which will execute AsyncTask and refresh the container
		 * 
		 * @param t
		 * @param c
		 */
		public URLImageParser(TextView t, Context c) {
			this.c = c;
			this.container = t;
		}

		@Override
		public Drawable getDrawable(String source) {
			// Returns an empty placeholder at once so Html can place the span; one background task
			// per image later fills it in.
			URLDrawable urlDrawable = new URLDrawable();

			//get the actual source
			ImageGetterAsyncTask asyncTask = 
					new ImageGetterAsyncTask( urlDrawable);

			asyncTask.execute(source);

			//return reference to URLDrawable which will asynchronously load the image specified in the src tag
			return urlDrawable;
		}

		/***
		 * A class to represent the URL image, whether it is meant to be placed as a drawable image or 
		 * a place-holder
		 *
		 */
		public class URLDrawable extends BitmapDrawable {
			//the drawable that you need to set, you could set the initial drawing
			//with the loading image if you need to
			protected Drawable drawable;

			/**
			 * Draws nothing until a downloaded drawable is attached, and the placeholder has empty
			 * bounds before then, so it takes no space.
			 */
			@Override
			public void draw(Canvas canvas) {
				//override the draw to facilitate refresh function later
				if (drawable != null)
					drawable.draw(canvas);
			}
		}

		/***
		 * Async task to get the image specified by the URL
		 * and place it in the drawable specified
		 * 
		 *
		 */
		public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
			/**
			 * The placeholder this task fills once the download completes.
			 */
			URLDrawable urlDrawable;

			public ImageGetterAsyncTask(URLDrawable d) {
				this.urlDrawable = d;
			}

			@Override
			protected Drawable doInBackground(String... params) {
				// Only the first argument is used; getDrawable always passes one source.
				String source = params[0];
				System.out.println(".............source = "+source);
				return fetchDrawable(source);
			}

			@Override
			protected void onPostExecute(Drawable result) {
				// set fixed, density-scaled bounds once the image has loaded
				if(result != null){
					// Bounds are 300 by 170 density-independent pixels; at density 2.0 the
					// placeholder becomes 600 by 340 pixels.
					float density = context.getResources().getDisplayMetrics().density;
					urlDrawable.setBounds(0, 0, 0 + (int)(300 * density), (int)(170 * density));
					urlDrawable.drawable = result;
					container.invalidate();

					// The view grows by 150 scaled pixels per loaded image, so two images at
					// density 2.0 add 600 pixels.
					container.setHeight(container.getHeight() + (int)(150 * density));

					// re-set text to fix images overlapping text
					container.setText(container.getText());
				}
			}


			public Drawable fetchDrawable(String urlString) {
				Drawable drawable = null;
				try {
					// Spaces become %20 before the request, so "a b.png" is fetched as
					// "a%20b.png".
					InputStream is = fetch(urlString.replace(" ", "%20"));
					// If the stream can't be decoded this is null, setBounds then throws, and the
					// catch returns null, so onPostExecute leaves the placeholder empty.
					drawable = Drawable.createFromStream(is, "src");                
					float density = context.getResources().getDisplayMetrics().density;
					System.out.println(".....density = "+density);
					// The image is drawn 300 by 150 scaled pixels from the top left of the 300 by
					// 170 placeholder.
					drawable.setBounds(0, 0, (int)(300 * density), (int)(150 * density));
				} catch (Exception e) {
					return null;
				}
				return drawable;
			}

			private InputStream fetch(String urlString) throws MalformedURLException, IOException {
				// Issues a plain GET and hands back the response body stream for decoding.
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet request = new HttpGet(urlString);
				HttpResponse response = httpClient.execute(request);
				return response.getEntity().getContent();
			}

		}
	}

	/**
	 * Fetches like fetchDrawable above but keeps the image's own size and sends the URL unchanged;
	 * its onPostExecute does nothing beyond the default.
	 */
	class MyImageLoader extends AsyncTask<String, Void, Drawable>{

		@Override
		protected Drawable doInBackground(String... params) {
			String source = params[0];
			return fetchDrawable(source);
		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			super.onPostExecute(drawable);
		}

		public Drawable fetchDrawable(String urlString) {
			Drawable drawable = null;
			try {
				InputStream is = fetch(urlString);
				drawable = Drawable.createFromStream(is, "src");                
				// Bounds equal the decoded image's intrinsic size, so a 200 by 100 image keeps
				// those dimensions.
				drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
			} catch (Exception e) {
				return null;
			}
			return drawable;
		}

		private InputStream fetch(String urlString) throws MalformedURLException, IOException {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(urlString);
			HttpResponse response = httpClient.execute(request);
			return response.getEntity().getContent();
		}

	}
}
