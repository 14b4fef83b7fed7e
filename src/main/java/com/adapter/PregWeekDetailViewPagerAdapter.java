/*
 * Builds one pager page per pregnancy-week entry: a scrolling article view with title, summary,
 * vote and view counts, a bookmark toggle, quick-bites HTML, an ad slot and a two-column grid of
 * recommendations fetched over the network. instantiateItem inflates each page, reads the bookmark
 * flag from the local database and wires click handlers. These handlers fetch read-more HTML or
 * slideshow rows on demand, share the article, or open the week picker. Read-more HTML is rendered
 * through URLImageParser, which returns empty placeholder drawables, fills them from background
 * downloads and then enlarges and re-renders the text view. The session value from each
 * recommendations response is stored in a shared constant and sent with the next page's request,
 * so sessions chain in the order responses arrive.
 */
package com.adapter;

import android.app.ProgressDialog;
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
import com.zalrira.activity.SelectWeekActivity;
import com.models.ArticleITEM;
import com.models.PregnencyWeekDetail;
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
 * PregWeekDetailViewPagerAdapter class shows details of a pregnancy week.
 */

public class PregWeekDetailViewPagerAdapter extends PagerAdapter {

	Context context;
	ArrayList<PregnencyWeekDetail> listArray;
	LayoutInflater inflater;
	/**
	 * Rebuilt for each page built. Each task receives the string when it is constructed, so a
	 * later page overwriting this field does not change a request already created.
	 */
	String taboola_url = "";
	/**
	 * Replaced by every successful recommendations parse, so it holds the last response parsed by
	 * any page.
	 */
	Taboola obj_tabola;
	ProgressDialog mProgressDialog;
	/**
	 * Reassigned to a fresh list for each recommendation entry, so every entry keeps its own
	 * thumbnail URLs. Afterwards it refers to the last entry's list.
	 */
	ArrayList<String> thumbnil;

	public PregWeekDetailViewPagerAdapter(Context recontext,
			ArrayList<PregnencyWeekDetail> dataArray) {
		// The list is kept by reference. The inflater is looked up later, once per page.
		context = recontext;
		listArray = dataArray;

	}

	public ArrayList<PregnencyWeekDetail> getListArray() {
		return listArray;
	}

	/**
	 * Pages show a new list only after notifyDataSetChanged. Because getItemPosition returns
	 * POSITION_NONE, that rebuilds every page.
	 */
	public void setListArray(ArrayList<PregnencyWeekDetail> listArray) {
		this.listArray = listArray;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the pager shows no pages instead of failing.
		return (listArray != null) ? listArray.size() : 0;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object is the page root returned by instantiateItem, so that root must be a
		// ScrollView for this cast and the one in destroyItem to succeed.
		return view == ((ScrollView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		System.out.println("..... Pager instantiate "+position);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the pager's addView near the end of this method
		// attaches it.
		View View_preg = inflater.inflate(R.layout.inflate_preg_wbw_new,
				null, false);

		ExpandableHeightGridView gridView = (ExpandableHeightGridView) View_preg
				.findViewById(R.id.gridView);
		RelativeLayout gridContainer = (RelativeLayout) View_preg
				.findViewById(R.id.gridContainer);
		RelativeLayout taboolaHeadingContainer = (RelativeLayout) View_preg
				.findViewById(R.id.taboolaHeadingContainer);
		final ImageView articleImage = (ImageView) View_preg
				.findViewById(R.id.im_article_image);
		TextView tvTitle = (TextView) View_preg
				.findViewById(R.id.tv_article_title);
		TextView tvQucikBiteLabel = (TextView) View_preg
				.findViewById(R.id.tv_quick_bites_text);
		final WebView tvQuickBiteValue = (WebView) View_preg
				.findViewById(R.id.tv_quick_bites_content);
		Button btnShare = (Button) View_preg
				.findViewById(R.id.btn_article_detail_share);
		Button btnVotes = (Button) View_preg
				.findViewById(R.id.btn_article_vote);
		Button btnCounter = (Button) View_preg
				.findViewById(R.id.btn_article_view_counter);
		final Button tvReadMorelabel = (Button) View_preg
				.findViewById(R.id.tv_read_more_test);
		final TextView tvReadMoreValue = (TextView) View_preg
				.findViewById(R.id.tv_read_more_content);
		final TextView tvFullDesc = (TextView) View_preg
				.findViewById(R.id.tv_full_desc);
		ImageView articleTypeImage = (ImageView) View_preg
				.findViewById(R.id.im_article_type_image);
		final LinearLayout viewAllLayot = (LinearLayout) View_preg
				.findViewById(R.id.listview_slideshow);
		final Button btnCollapse = (Button) View_preg
				.findViewById(R.id.btn_collapse);
		final Button tv_ViewAll = (Button) View_preg
				.findViewById(R.id.tv_view_all);
		final Button btnBookMark = (Button) View_preg
				.findViewById(R.id.btn_article_bookmark);
		LinearLayout chooseWeek = (LinearLayout) View_preg
				.findViewById(R.id.chooseWeek);

		LinearLayout adcontainer = (LinearLayout) View_preg
				.findViewById(R.id.adcontainer);
		// The ad slot is filled for every page, even when the entry has no article.
		Helper.showAds300x250(context, adcontainer,
				Constant.AD_ARTICLE_DETAIL);

		TextView view = (TextView) View_preg.findViewById(R.id.tv_preg_week);
		
		chooseWeek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_SINGLE_TOP reuses the week picker if it is already on top instead
				// of stacking a second copy.
				Intent intent = new Intent(context,SelectWeekActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP );
				context.startActivity(intent);
			}
		});

		View_preg.setTag("myview"+position);
		// The share handler later parses its button's tag back into a list index. For example,
		// position 3 is stored as "3".
		tv_ViewAll.setTag(""+position);
		btnShare.setTag(""+position);
		tvReadMorelabel.setTag(""+position);

		// An entry without an article keeps the ad and week picker but skips all article binding
		// below. Its page is still added to the pager.
		final ArticleITEM ITEM = listArray.get(position).getArticleITEM();
		if (ITEM != null) {
			// The bookmark flag comes from the saved bookmarks, as in ArticleDetailViewPagerAdapter.
			DBAdapter bookmarks = new DBAdapter(context);
			bookmarks.open();
			// The flag is recomputed from the database each time the page is built, replacing
			// whatever the list held. The ID is trimmed before the lookup.
			ITEM.setBOOKMARK(bookmarks.getSavedBookMarksIDs().contains(ITEM.getID().trim()));
			bookmarks.close();
			
			tvTitle.setText(ITEM.getTITLE());
		
			
			tvFullDesc.setText(Html.fromHtml( ITEM.getSHORT_DESC()));
			
			// An empty count keeps the button text the layout defines.
			if (ITEM.getVOTE_COUNT().length() > 0) {

				btnVotes.setText(ITEM.getVOTE_COUNT());
			}
			if (ITEM.getVIEW_COUNT().length() > 0) {
				btnCounter.setText(ITEM.getVIEW_COUNT());
			}

			// Set Bookmark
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
					// A database connection is opened per click and closed at the end. Adding is
					// refused with an alert when totalRowsCount returns true, and is skipped when
					// the article ID is empty. Removing deletes by ID and switches the icon back
					// to grey.
					DBAdapter database = new DBAdapter(context);
					database.open();

					if (ITEM.getBOOKMARK() == false) {
						Boolean rowCountFlag = database.totalRowsCount();
						if (rowCountFlag) {
							Helper.showAlertDialog(context, Constant.ALERT,
									"You exceed the limit of Bookmark", "OK");
						} else {

							if (!listArray.get(position).getArticleITEM()
									.getID().equals("")) {
								btnBookMark
										.setCompoundDrawablesWithIntrinsicBounds(
												0, R.drawable.bookmark_active,
												0, 0);
								ITEM.setBOOKMARK(true);
								listArray.get(position).setArticleITEM(ITEM);
								listArray.set(position, listArray.get(position));
								database.insertBookMarkArticle(ITEM);

							}

						}
					} else {
						btnBookMark
								.setCompoundDrawablesWithIntrinsicBounds(0,
										R.drawable.bookmark_grey, 0, 0);
						ITEM.setBOOKMARK(false);

						listArray.get(position).setArticleITEM(ITEM);
						listArray.set(position, listArray.get(position));
						database.deleteBookMarkArticle(ITEM.getID());

					}
					database.close();
				}
			});

			// Empty quick bites leave both views as the layout defines them. Non-empty content is
			// wrapped in a white font tag and shown on a transparent background. The null base URL
			// gives relative links nothing to resolve against.
			if (!ITEM.getQUICK_BITES().equalsIgnoreCase("")) {
				tvQucikBiteLabel.setVisibility(View.VISIBLE);
				tvQuickBiteValue.setVisibility(View.VISIBLE);
				tvQuickBiteValue.setBackgroundColor(Color.TRANSPARENT);
				tvQuickBiteValue.loadDataWithBaseURL(null, "<font color=\"white\">"
						+ ITEM.getQUICK_BITES() + "</font>", "text/html", "utf-8", null); 
			}
			

			// READ_MORE
			if (ITEM.getTYPE().equalsIgnoreCase("slideshow")) {
				// Types match ignoring case. Slideshows offer View all, articles offer Read more
				// and videos offer neither. Any other type leaves both buttons and the type icon
				// as the layout defines them.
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

			// Asks for four text recommendations, which fill two rows of the two-column grid. The
			// article's WEB_URL is appended, encoded, as source.url.
			taboola_url = "http://api.taboola.com/1.1/json/YOUR_TABOOLA_PUBLISHER_ID/recommendations.get?app.type=mobile&app.apikey=YOUR_TABOOLA_API_KEY&rec.count=4&rec.type=text&rec.thumbnail.width=200&rec.thumbnail.height=200&&user.session="
					+ Constant.TABOOLA_SESSION_KEY
					+ "&source.type=text&source.placement=BelowArticleThumbnails&source.id=/news/national-prime-minister-says-kerla-is-centre-of-traditional-ayurved-13528007.html?src=p1&source.url="
					+ Uri.encode(listArray.get(position).getArticleITEM()
							.getWEB_URL()
					+ "?src=p1");

			// The callback writes into the grid views captured from this page, so results land on
			// the page that started the request even after the user swipes away.
			@SuppressWarnings("deprecation")
			MyAsyncTask task = new MyAsyncTask(context, taboola_url, false) {

				@Override
				public void onResponseReceived(String result) {
					// The body must be an object with id, session and a list. Each entry needs
					// type, id, name, url, branding, origin, duration, views and a thumbnail array
					// of objects with url. A missing key throws, and the catch ends parsing before
					// the grid is made visible. An empty body or "{}" shows an alert instead.
					if (!result.equalsIgnoreCase("{}")
							&& !result.equalsIgnoreCase("")) {

						JSONParser jsonPerser = new JSONParser();
						ArrayList<TabolaAdd> tabolaAdd = new ArrayList<TabolaAdd>();
						// Parsing Taboola result
						JSONObject jsono = null;
						String id = null;
						String session = null;
						String type = null;
						String ITEM_id = null;
						String name = null;
						String url = null;
						String brandin = null;
						String origin = null;
						String duration = null;
						String views = null;
						JSONObject jObject_thumbnail = null;
						String thumbnail_url = null;
						try {
							jsono = new JSONObject(result);

							obj_tabola = new Taboola();

							id = jsono.getString("id");
							session = jsono.getString("session");
							// Stored trimmed in the shared constant, so the next page's request
							// URL carries this session.
							Constant.TABOOLA_SESSION_KEY = session.trim();

							obj_tabola.setId(id);
							obj_tabola.setSession(session);
							JSONArray jarray = jsono.getJSONArray("list");

							for (int i = 0; i < jarray.length(); i++) {
								JSONObject jObject_list = (JSONObject) jarray
										.get(i);

								TabolaAdd taboladdobj = new TabolaAdd();

								type = jObject_list.getString("type");
								ITEM_id = jObject_list.getString("id");
								name = jObject_list.getString("name");
								url = jObject_list.getString("url");
								brandin = jObject_list.getString("branding");
								origin = jObject_list.getString("origin");
								duration = jObject_list.getString("duration");
								views = jObject_list.getString("views");

								taboladdobj.setType(type);
								taboladdobj.setId(ITEM_id);
								taboladdobj.setName(name);
								taboladdobj.setUrl(url);
								taboladdobj.setBranding(brandin);
								taboladdobj.setOrigin(origin);
								taboladdobj.setDuration(duration);
								taboladdobj.setViews(views);

								// -------------reading thumbnail- Array-----------

								JSONArray jarraythumbnail = jObject_list
										.getJSONArray("thumbnail");
								thumbnil = new ArrayList<String>();
								// Thumbnail URLs keep the order of the response array.
								for (int j = 0; j < jarraythumbnail.length(); j++) {
									jObject_thumbnail = (JSONObject) jarraythumbnail
											.get(j);

									thumbnail_url = jObject_thumbnail
											.getString("url");
									thumbnil.add(thumbnail_url);
								}

								taboladdobj.setThumbnail_url(thumbnil);

								tabolaAdd.add(taboladdobj);

							}

							obj_tabola.setTabolaAdds(tabolaAdd);

							System.out.println("....tabolaAdsize = "
									+ tabolaAdd.size());

							GridViewAdapter gridAdapter = new GridViewAdapter(
									context, R.layout.grid_item, tabolaAdd);

							// Reached only after every entry parsed without error, so a partly
							// parsed response never shows the grid.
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

			// Offline pages hide the recommendations area and never send the request.
			if (Helper.isConnected(context)) {
				task.execute();
			}else
			{
				taboolaHeadingContainer.setVisibility(View.GONE);
				gridContainer.setVisibility(View.GONE);
			}

			tv_ViewAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Built from Constant.DOMAIN plus the article's relative URL, the same address
					// Read more requests.
					String url = Constant.DOMAIN
							+ ITEM.getURL();

					@SuppressWarnings("deprecation")
					MyAsyncTask tasker = new MyAsyncTask(context, url, true) {

						@Override
						public void onResponseReceived(String result) {

							JSONParser jsonParser = new JSONParser();
							// Parsed before the emptiness check, so an empty or "[]" body still
							// passes through getSlideShowData first.
							ArrayList<SlideShowITEM> slideList = jsonParser
									.getSlideShowData(result, context);

							if (!result.equalsIgnoreCase("[]")
									&& !result.equalsIgnoreCase("")) {
								// The loop starts at index 1, so the first slide is never added as
								// a row. A list with zero or one item adds no rows but still shows
								// the collapse button. Rows of an earlier load are dropped first.
								viewAllLayot.removeAllViews();
								for (int i = 1; i < slideList.size(); i++) {

									LayoutInflater inflater = (LayoutInflater) context
											.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View mLinearView = inflater.inflate(
											R.layout.view_all_row, null);

									TextView tv_sub_title = (TextView) mLinearView
											.findViewById(R.id.tv_slideshow_sub_title);
									TextView tv_slideshow_desc = (TextView) mLinearView
											.findViewById(R.id.tv_slideshow_desc);
									ImageView articleImage = (ImageView) mLinearView
											.findViewById(R.id.imview_slideshow_image);
									int  default_image = R.drawable.default_image;
									// Each row loads its image from Constant.URL_IMAGE plus the
									// slide's path and shows the default image until the download
									// finishes.
									String imagePath = Constant.URL_IMAGE
											+ slideList.get(i).getImage_path();

									tv_sub_title.setText(""
											+ slideList.get(i).getSub_title());
									UrlImageViewHelper.setUrlDrawable(articleImage,imagePath,default_image);

									tv_slideshow_desc.setText(Html
											.fromHtml(slideList.get(i)
													.getImage_description()));

									viewAllLayot.addView(mLinearView);
								}
								// View all stays hidden while the list is open. The collapse
								// button brings it back.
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
						// When offline, no request is made and the list stays as it was.
						Helper.showAlertDialog(context, Constant.ALERT,
								"No Internet", "OK");
					}

				}
			});

			// -------------OnClick listener on share button
			btnShare.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// findViewById on a view also matches the view itself, so touchView is the
					// clicked share button, and its tag holds this page's position.
					View touchView = v
							.findViewById(R.id.btn_article_detail_share);
					// A tag of "3", for example, reads entry 3 of the current list at click time.
					int intTag = Integer.parseInt(touchView.getTag().toString());

					// The shared text is the title, the read-more label, the article's web URL and
					// the store link on separate lines, sent as plain text to whatever app the
					// chooser picks.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									listArray.get(intTag).getArticleITEM()
											.getTITLE()
											+ "\n "
											+ context
													.getString(R.string.read_more)
											+ "\n"
											+ listArray.get(intTag)
													.getArticleITEM()
													.getWEB_URL()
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

					String urlString = Constant.DOMAIN
							+ ITEM.getURL();

					@SuppressWarnings("deprecation")
					MyAsyncTask task = new MyAsyncTask(context, urlString,
							true) {

						@Override
						public void onResponseReceived(String result) {

							if (!result.equalsIgnoreCase("{}")
									&& !result.equalsIgnoreCase("")) {
								JSONParser jsonParser = new JSONParser();
								// getReadMore extracts the HTML body, which sethtmlWithImage
								// renders with its images loaded asynchronously.
								String dataReadMore = jsonParser.getReadMore(
										result, context);
								tvReadMoreValue.setVisibility(View.VISIBLE);
								sethtmlWithImage(tvReadMoreValue,dataReadMore);
								tvReadMorelabel.setVisibility(View.GONE);
								btnCollapse.setVisibility(View.VISIBLE);
							} else {
								Helper.showAlertDialog(context,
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

			btnCollapse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Read-more is checked first. The slideshow list is closed only when read-more
					// is not showing.
					if (tvReadMoreValue.getVisibility() == View.VISIBLE) {
						tvReadMoreValue.setVisibility(View.GONE);
						btnCollapse.setVisibility(View.GONE);
						tvReadMorelabel.setVisibility(View.VISIBLE);
					} else if (viewAllLayot.getVisibility() == View.VISIBLE) {

						viewAllLayot.setVisibility(View.GONE);
						btnCollapse.setVisibility(View.GONE);
						tv_ViewAll.setVisibility(View.VISIBLE);

					}

				}

			});

			int default_image = R.drawable.default_image;
			// The header image loads from Constant.URL_IMAGE plus the article's image path and
			// shows the default image until the download completes.
			String imagePath = Constant.URL_IMAGE
					+ listArray.get(position).getArticleITEM()
							.getIMAGEPATH();

			UrlImageViewHelper.setUrlDrawable(articleImage, imagePath,
					default_image);
		}
		((ViewPager) container).addView(View_preg);
		
		// The same root is both the page view and its key object, which isViewFromObject compares
		// by identity.
		return View_preg;
	}

	/**
	 * Detaches the root that instantiateItem added to the pager.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ScrollView) object);
	}
	
	private PregnencyWeekDetail retrieveWeekDetailsFromServer(int i)
	{
		return null;
	}

	/**
	 * Every notifyDataSetChanged therefore destroys and rebuilds all pages. Each rebuild rereads
	 * bookmarks and requests recommendations again.
	 */
	@Override
	  public int getItemPosition(Object object) {
	    return POSITION_NONE;
	  }

	/**
	 * Html.fromHtml calls URLImageParser once for each img source while parsing. Each call gets a
	 * placeholder that fills in later.
	 */
	public void sethtmlWithImage(TextView textView, String htmlText) {
		System.out.println("..........html = "+htmlText);
		textView.setText(Html.fromHtml(htmlText, new URLImageParser(textView, context), null));

	}

	/**
	 * Keeps the target TextView so each finished download can enlarge and re-render it. The c
	 * field is stored, but getDrawable and the task use the adapter's context.
	 */
	public class URLImageParser implements Html.ImageGetter {

		Context c;
		TextView container;

		public URLImageParser(TextView t, Context c) {
			this.c = c;
			this.container = t;
		}

		@Override
		public Drawable getDrawable(String source) {
			// Returns at once with an empty drawable whose bounds are zero. An offline device or a
			// null source starts no download, so that image takes no space in the text.
			URLDrawable urlDrawable = new URLDrawable();
			// get the actual source
			ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(
					urlDrawable);
			if (Helper.isConnected(context) && source != null) {
				asyncTask.execute(source);
			}

			// return reference to URLDrawable which will asynchronously load
			// the image specified in the src tag
			return urlDrawable;
		}

		/**
		 * Draws the downloaded drawable once it is set and nothing before that. Its own bounds,
		 * set after the download, decide how much space the image takes in the text.
		 */
		public class URLDrawable extends BitmapDrawable {
			// the drawable that you need to set, you could set the initial drawing
			// with the loading image if you need to
			protected Drawable drawable;

			@Override
			public void draw(Canvas canvas) {
				// override the draw to facilitate refresh function later
				if (drawable != null) {
					drawable.draw(canvas);

				}
			}
		}

		/***** Class containing the Async Task to download and load image ****/

		public class ImageGetterAsyncTask extends
				AsyncTask<String, Void, Drawable> {
			/**
			 * The placeholder that was already handed to the text. The task fills it when the
			 * download finishes.
			 */
			URLDrawable urlDrawable;

			public ImageGetterAsyncTask(URLDrawable d) {
				this.urlDrawable = d;
			}

			@Override
			protected Drawable doInBackground(String... params) {
				// Only the first source is used.
				String source = params[0];
				System.out.println(".............source = "+source);
				return fetchDrawable(source);
			}

			@Override
			protected void onPostExecute(Drawable result) {
				// set the correct bound according to the result from
				// HTTP call

				if (result != null) {
					// At density 2.0, for example, the slot becomes 600 by 340 pixels, while
					// fetchDrawable bounds the image itself to 600 by 300.
					float density = context.getResources()
							.getDisplayMetrics().density;

					urlDrawable.setBounds(0, 0, 0
							+ (int) (300 * density),
							(int) (170 * density));
					// change the reference of the current drawable to the
					// result
					// from the HTTP call
					urlDrawable.drawable = result;

					// redraw the image by invalidating the container
					URLImageParser.this.container.invalidate();

					// Grows the view by 150 dp per finished image, which is 300 pixels at density
					// 2.0. Re-setting the same text makes the spans measure again with the new
					// bounds.
					URLImageParser.this.container
							.setHeight((URLImageParser.this.container
									.getHeight() + (int) (150 * density)));
					URLImageParser.this.container
							.setText(URLImageParser.this.container.getText()); // ideally
																				// we
																				// should
																				// always
																				// set
																				// the
																				// text
																				// after
																				// setting
																				// the
																				// height
																				// of
																				// the
																				// textview
				}

			}

			/***
			 * Get the Drawable from URL
			 * 
			 * @param urlString
			 *            address of the image
			 * @return the downloaded drawable, or null on failure
			 */
			public Drawable fetchDrawable(String urlString) {

				Drawable drawable = null;
				try {
					// Spaces become %20 before the request, so "a b.jpg" becomes "a%20b.jpg". No
					// other characters are escaped.
					drawable = Drawable.createFromStream(
							fetch(urlString.replace(" ", "%20")), "src");
					float density = context.getResources()
							.getDisplayMetrics().density;

					System.out.println(".....density = "+density);
					
					// Fixed 300 by 150 dp regardless of the image's own size.
					drawable.setBounds(0, 0, (int) (300 * density),
							(int) (150 * density));

				} catch (Exception e) {
					// Any failure, from the request or the decode, yields null, and onPostExecute
					// then leaves the placeholder empty.
					return null;
				}

				return drawable;
			}

			private InputStream fetch(String urlString)
					throws MalformedURLException, IOException {
				// A new client is created on each call, and the response body stream is returned
				// to the decoder.
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet request = new HttpGet(urlString);
				HttpResponse response = httpClient.execute(request);
				return response.getEntity().getContent();
			}

		}
		
}

	/**
	 * Downloads a drawable from params[0] off the main thread. onPostExecute adds nothing to the
	 * base behaviour.
	 */
	class MyImageLoader extends AsyncTask<String, Void, Drawable> {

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
				// Unlike the other fetchDrawable, the URL is used as given, without escaping
				// spaces.
				drawable = Drawable.createFromStream(fetch(urlString), "src");
				// Bounds match the image's intrinsic size instead of a fixed dp box.
				drawable.setBounds(0, 0,
						0 + drawable.getIntrinsicWidth(),
						0 + drawable.getIntrinsicHeight());
			} catch (Exception e) {
				return null;
			}

			return drawable;
		}

		private InputStream fetch(String urlString)
				throws MalformedURLException, IOException {
			// A new client is created per call, and the response body stream is returned for
			// decoding.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(urlString);
			HttpResponse response = httpClient.execute(request);
			return response.getEntity().getContent();
		}
	}

}
