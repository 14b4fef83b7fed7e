/*
 * Builds and drives the home screen: a pager of latest articles, two top navigation category
 * tiles, and one card that shows either the current pregnancy week article (week 42 or below) or a
 * newborn parenting tip. onResume decides where content comes from: the inner GetFeedFromServer
 * task downloads everything when the last full fetch is over a day old or a refresh flag is set,
 * otherwise the JSON files cached in app private storage are read back, with single-item
 * MyAsyncTask fetches when a cached part is stale or missing. Each download is saved with
 * WriteJson and read later through readFile, and parsed results go into fragment fields, shared
 * singletons and static Constant fields (image domain, article, week and tip URLs) that later
 * reads and other screens rely on. mActivity must be set in onAttach and the views bound in
 * initViews before onResume runs, because every loader writes straight into those views.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.HomeScreenViewPagerAdapter;
import com.adapter.MenuListAdapter;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zalrira.activity.ArticleDetailsActivity;
import com.zalrira.activity.HealthAtoZActivity;
import com.zalrira.activity.HomeActivity;
import com.zalrira.activity.LoginActivity;
import com.zalrira.activity.PregWBWActivity;
import com.zalrira.activity.RegistrationIntentService;
import com.models.ArticleITEM;
import com.models.Category;
import com.models.HotLinks;
import com.models.MenuDrawer;
import com.models.PregnencyWeekDetail;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.CategoryListSingleton;
import com.utils.CircularImageView;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.JSONParser;
import com.utils.LatestArticleSingleton;
import com.utils.NewBornCareListSingleTon;
import com.utils.PregnencyWeekSingleton;
import com.utils.UrlImageViewHelper;
import com.utils.WebService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import seventynine.sdk.SeventynineAdSDK;

public class HomeFragment extends Fragment {

    /**
     * Host activity stored in onAttach; it serves as the Context for prefs, files, network tasks
     * and Glide, and GetFeedFromServer.onPostExecute casts it to HomeActivity.
     */
    Activity mActivity;

    CircularImageView imageviewWeek;
    ViewPager mViewPager;
    MenuListAdapter listAdapter;

    ArrayList<MenuDrawer> menuList = new ArrayList<>();
    ArrayList<HotLinks> listHotLinks = new ArrayList<>();
    /**
     * Latest articles shown in the pager; every loader assigns a new list instead of clearing this
     * one, then hands it to a new adapter and to LatestArticleSingleton.
     */
    ArrayList<ArticleITEM> itemListArray = new ArrayList<>();
    /**
     * Top navigation categories: index 0 fills the first tile and becomes
     * Constant.HealthDictionary, index 1 fills the second tile, later entries only reach the
     * singleton and the activity menu.
     */
    ArrayList<Category> categoryListArray = new ArrayList<>();

    Button footer_week, footer_question,footer_settings,footer_home;
    ImageView imageView1, imageView2;
    ImageView mHealthDictionaryAZ;
    TextView textview1, textview2,tvHealthDictionaryAZ,moreForYou,yourPregWeek;

    String[] arraylanguageNew = {"Hindi", "English"};
    Spinner spinLangOptions;

    HomeScreenViewPagerAdapter viewPageradapter;

    TextView tv_preg_week, textViewWeekDetails;
    Button textViewMenu;
    RelativeLayout layoutPregWeekDisplay, newborn_care;
    ImageButton edit_week, edit_week1;
    LinearLayout layoutHealthDictionaryAZ;
    LinearLayout askQuestionLatyout;
    ImageView img1, img2;
    Button read_details_btn;

    private Tracker mTracker;
    Boolean fromSelectLanguageScreen = false;

    /**
     * Starts as an empty item so the card tap has an object before any load; the parser later
     * replaces it and may return null, which the checks further down allow for.
     */
    ArticleITEM mCurrentWeekArticle = new ArticleITEM();
    /**
     * Starts as an empty item so onPostExecute can read its image path and description in newborn
     * mode even when no tip was fetched.
     */
    ArticleITEM mParentingArticle =new ArticleITEM();

    SeventynineAdSDK seventynineAdSDK;
    /**
     * Only inflates and binds; nothing is loaded here, so the pager and the week card stay empty
     * until onResume fills them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println(".......oncreate called");
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        initViews(view);
        return view;

    }

    /**
     * The activity is stored before anything else because initViews reads mActivity for the week
     * check during onCreateView, which comes after attach.
     */
    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);

    }

    public void initViews(View view) {

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_article);
        layoutPregWeekDisplay = (RelativeLayout) view.findViewById(R.id.layoutPregWeekDisplay);
        newborn_care = (RelativeLayout) view.findViewById(R.id.layoutNewBornDisplay);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.pregWBWLayout);
        imageView1 = (ImageView) view.findViewById(R.id.imageview_1);
        imageView2 = (ImageView) view.findViewById(R.id.imageview_2);
        textview1 = (TextView) view.findViewById(R.id.textview_1);
        textview2 = (TextView) view.findViewById(R.id.textview_2);
        moreForYou= (TextView) view.findViewById(R.id.moreForYou);
        yourPregWeek=(TextView) view.findViewById(R.id.tv_1);

        layoutHealthDictionaryAZ = (LinearLayout) view.findViewById(R.id.healthDictionaryLayout);

        // Both edit buttons, this one and edit_week further down, open the same week editor
        // through editPregnencyWeek.
        ImageButton edit_week1 = (ImageButton) view.findViewById(R.id.edit_week1);
        edit_week1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPregnencyWeek();
            }
        });


        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        // The left arrow starts hidden because the pager opens on page 0; onPageSelected shows it
        // from page 1 on.
        img1.setVisibility(View.INVISIBLE);


        imageviewWeek = (CircularImageView) view.findViewById(R.id.imageview_week);
        textViewWeekDetails = (TextView) view.findViewById(R.id.tv_week_details);
        textViewMenu = (Button) view.findViewById(R.id.tv_view_menu);
        tv_preg_week = (TextView) view.findViewById(R.id.tv_preg_week);
        // Week 42 is the boundary between the two modes: a stored week of 30 shows the pregnancy
        // card with "30", a stored week of 43 shows the newborn card instead. Only one of the two
        // layouts is made visible here; the file and network loaders later also hide the other
        // one.
        if (Helper.getPregnencyWeek(mActivity) <= 42) {
            layoutPregWeekDisplay.setVisibility(View.VISIBLE);
            tv_preg_week.setText("" + Helper.getPregnencyWeek(mActivity));
        } else {
            newborn_care.setVisibility(View.VISIBLE);
        }

        read_details_btn = (Button) view.findViewById(R.id.read_details_btn);

        // In pregnancy mode the tap builds a week detail holding the current article, seeds
        // PregnencyWeekSingleton through setPregnencyWeekArrayList and opens the week by week
        // screen; the null check skips navigation when parsing gave no article. In newborn mode it
        // opens article details at page 0 with the newborn extras and turns off internal ads
        // through the static Constant flag.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Helper.getPregnencyWeek(mActivity) <= 42) {
                    if (mCurrentWeekArticle != null) {
                        PregnencyWeekDetail currentDetails = new PregnencyWeekDetail();
                        currentDetails.setWeekNumber((int)Helper.getPregnencyWeek(mActivity));
                        currentDetails.setArticleITEM(mCurrentWeekArticle);
                        setPregnencyWeekArrayList(currentDetails);
                        Intent intent = new Intent(mActivity, PregWBWActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent i = new Intent(mActivity, ArticleDetailsActivity.class);
                    i.putExtra("pagePostion", 0);
                    i.putExtra("actionbar_title", "New Born Care");
                    i.putExtra("from_screen", "newborn");
                    Constant.showInternalADS = false;
                    mActivity.startActivity(i);

                }
            }
        });

        // Same two paths as the card tap above, except that the pregnancy path has no null check,
        // so a null mCurrentWeekArticle is passed into the week detail as it is.
        read_details_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Helper.getPregnencyWeek(mActivity) <= 42) {

                    PregnencyWeekDetail currentDetails =new PregnencyWeekDetail();
                    currentDetails.setWeekNumber((int)Helper.getPregnencyWeek(mActivity));
                    currentDetails.setArticleITEM(mCurrentWeekArticle);

                    setPregnencyWeekArrayList(currentDetails);
                    Intent intent = new Intent(mActivity, PregWBWActivity.class);
                    startActivity(intent);

                } else {
                    Intent i = new Intent(mActivity, ArticleDetailsActivity.class);
                    i.putExtra("pagePostion", 0);
                    i.putExtra("actionbar_title", "New Born Care");
                    i.putExtra("from_screen", "newborn");
                    Constant.showInternalADS = false;
                    mActivity.startActivity(i);

                }
            }
        });



        // Swaps the full menu into the fragment_place container with a slide-up animation; with no
        // addToBackStack call the transaction is not recorded for the Back button.
        textViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_up,R.anim.slide_out_up);
                fragmentTransaction.replace(R.id.fragment_place, new FullMenuFragment(), "menu");
                fragmentTransaction.commit();
            }
        });

        edit_week = (ImageButton) view.findViewById(R.id.edit_week);
        edit_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPregnencyWeek();
            }
        });

        // Opens an email composer through Helper, addressed to a fixed questions mailbox.
        askQuestionLatyout = (LinearLayout) view.findViewById(R.id.askQuestionLayout);
        askQuestionLatyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.openAskQuestionGmail(mActivity, "questions@mail.example");
            }
        });


        // Only positions 0, 1, 8 and 9 change arrow visibility: moving 0 to 1 shows img1, 9 hides
        // img2 and 8 shows it again, while swiping among pages 2 to 7 leaves both arrows as they
        // were.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        img1.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        img1.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        img2.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        img2.setVisibility(View.INVISIBLE);
                        break;
                }

                // Each page is tagged with its position; a page that is not attached gives null,
                // which is skipped, and a failed cast or lookup is caught.
                View viewpagerView = mViewPager.findViewWithTag("" + position);
                if (viewpagerView != null) {
                    try {
                        // The article image sits inside the page's container_views layout; the
                        // newly selected page has it stretched to the full width.
                        ImageView articleImage = (ImageView) ((RelativeLayout) viewpagerView.findViewById(R.id.container_views)).findViewById(R.id.im_view_article_image);
                        // requestLayout makes the new width take effect.
                        articleImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        articleImage.requestLayout();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // FLAG_ACTIVITY_CLEAR_TOP makes an existing A to Z activity in the task come forward with
        // the activities above it closed, instead of stacking a second copy.
        layoutHealthDictionaryAZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, HealthAtoZActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });



    }

    @Override
    public void onResume() {
        // Labels are set from resources on each resume rather than once, so they reflect the
        // resource configuration current when the screen returns.
        read_details_btn.setText(getResources().getString(R.string.read_full_details));
        yourPregWeek.setText(getResources().getString(R.string.your_pregnancy_week));
        moreForYou.setText(getResources().getString(R.string.more_for_you));
        // HRS_24 holds the time of the last full download; GetFeedFromServer.onPostExecute writes
        // it after each run, whether or not the download succeeded.
        long lastFeedFetchTime = Helper.getLongValueFromPrefs(mActivity, Constant.HRS_24);
        boolean needHomeJsonRefresh = false;
        // The home feed is reloaded from the server once a day
        long oneDay = 24 * 60 * 60 * 1000;
        // Example: last full fetch at time T and now T plus 25 hours, so T is below now minus 24
        // hours and a refresh is due; at T plus 23 hours the cached files are used instead.
        if(lastFeedFetchTime < System.currentTimeMillis() - oneDay){
            needHomeJsonRefresh = true;
        }
        // Online path: a full download when stale or when REFRESH_ACTIVITY is set; otherwise the
        // cached home JSON, and if that file cannot be read or parsed, a full download after all.
        if (Helper.isConnected(mActivity)) {
            System.out.println("onresume refresh activity" + Helper.getBooleanValueFromPrefs(mActivity, Constant.REFRESH_ACTIVITY));
            if(needHomeJsonRefresh || Helper.getBooleanValueFromPrefs(mActivity, Constant.REFRESH_ACTIVITY)) {
                System.out.println(".......onresume if condition");
                GetFeedFromServer mFeedAsycTask = new GetFeedFromServer(mActivity);
                mFeedAsycTask.execute();
            }else{
                    boolean isFileAvailable = ReadHomeJSonFromFile();
                    if(isFileAvailable){
                        // The static HomeActivity.REFRESH_ARTICLE flag asks for just the latest
                        // articles from the server; it is reset right after the request starts,
                        // before the asynchronous response arrives.
                        if(HomeActivity.REFRESH_ARTICLE){
                            getlatestArticleFromServer();
                            HomeActivity.REFRESH_ARTICLE = false;
                        }else{
                            readLatestArticleFromFile();
                        }
                        if (Helper.getPregnencyWeek(mActivity) <= 42) {

                            // The cached week article is reused only when no refresh is requested
                            // (the pref is not 1) and the week saved by the last full download
                            // equals the current week; for example saved week 20 and current week
                            // 21 leads to refreshPregWeek.
                            if(Helper.getIntValueFromPrefs(mActivity,Constant.REFRESH_CURRENT_WEEK_ARTICLE)!=1 && Helper.getIntValueFromPrefs(mActivity,"weeknumber") == Helper.getPregnencyWeek(mActivity)){
                                readPregWeekDetailsFromFile();
                            }else{
                                refreshPregWeek();
                            }

                        } else {
                            // Any exception while reading or showing the cached tip falls back to
                            // fetching it from the network.
                            try{
                                readParentingTipFromFile();
                            }catch (Exception e){
                                refreshParentingTip();
                            }

                        }
                    } else{
                        GetFeedFromServer mFeedAsycTask = new GetFeedFromServer(mActivity);
                        mFeedAsycTask.execute();
                    }
                }

        }else{
            // Offline path: after the alert, each cached file is loaded in turn; the result of
            // ReadHomeJSonFromFile is ignored here, and an exception in any step skips the reads
            // after it.
            Helper.showAlertDialog(mActivity,"Alert","No Internet","OK");
            try {
                ReadHomeJSonFromFile();
                readLatestArticleFromFile();
                if (Helper.getPregnencyWeek(mActivity) <= 42) {

                    readPregWeekDetailsFromFile();

                } else {
                    readParentingTipFromFile();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        super.onResume();
    }


    /**
     * Called from onPostExecute when Helper reports that push registration is needed; the
     * registration service starts only when the Play services check passes.
     */
    private void goForGCMRegistration(){
        System.out.println("............go for registration");
        if (checkPlayServices()) {
            System.out.println("............staring registration service");
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(mActivity, RegistrationIntentService.class);
            mActivity.startService(intent);
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; a resolvable problem shows the Play services
     * error dialog with request code 9000, any other problem is just logged, and both return
     * false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(mActivity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(mActivity, resultCode, 9000).show();
            } else {
                Log.i("HomeActivity", "This device is not supported.");
            }
            return false;
        }
        return true;
    }
    /**
     * Context.MODE_PRIVATE replaces any existing content of the file. Exceptions,
     * including null data, are only logged.
     */
    public void WriteJson(String data, String fileName) {
        FileOutputStream fileou = null;
        try {
            fileou = mActivity.openFileOutput(fileName, Context.MODE_PRIVATE);
            // OutputStreamWriter without a charset uses the platform default, which on Android is
            // UTF-8; closing the writer also closes fileou before the finally block closes it
            // again.
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileou);
            outputWriter.write(data);
            outputWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {

            try {
                fileou.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
    /** Reads a private app file and returns its lines joined together, or "" on failure */
    public String readFile(String fileName){
        String s= "";
        try {
            FileInputStream fis = mActivity.openFileInput(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                // Lines are joined without any separator, so the line breaks of the stored text
                // are dropped; callers only parse the result as JSON.
                s = s + strLine;
            }
            br.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * Parses the cached home feed, sets the static Constant URLs and fills the category tiles;
     * returns true only if all of that ran without an exception. A missing file gives "" from
     * readFile, and new JSONObject("") throws, so the result is false and onResume falls back to a
     * full download.
     */
    private boolean ReadHomeJSonFromFile(){
        boolean isFileRead = false;
        try{
            String mCategoryresponse = readFile(Constant.HOME_CATEGORY_FILE);
            JSONParser jsonParser = new JSONParser();
            JSONObject response = new JSONObject(mCategoryresponse);
            System.out.println(".....homejsonfile = "+response);
            JSONObject mCategoryArticle = response.getJSONObject("root");

            Constant.URL_IMAGE = mCategoryArticle.optString("image-domain");
            Constant.DOMAIN = mCategoryArticle.optString("domain-name");
            Constant.URL_IMAGE_CATEGORY = mCategoryArticle.optString("image-path");
            // Here the latest article, week and tip URLs are prefixed with the feed's own
            // domain-name value, whereas GetFeedFromServer prefixes them with its fixed feed host.
            Constant.LATEST_ARTICLE_URL =  Constant.DOMAIN + mCategoryArticle.optString("latest_article_url");
            Constant.PREG_WEEK_URL = Constant.DOMAIN +  mCategoryArticle.optString("pregnancy_week_url");
            Constant.PARENTING_TIP_URL = Constant.DOMAIN + mCategoryArticle.optString("parenting_tips_url");
            String gcmUrl = mCategoryArticle.optString("push_url");
            Constant.PUSH_URL = gcmUrl;
            JSONObject mCategoryNavigation = mCategoryArticle.getJSONObject("navigation");
            JSONArray feedCategoryList = mCategoryNavigation.getJSONArray("top_nav");

            categoryListArray.clear();

            categoryListArray = jsonParser.ParseNavCategory(feedCategoryList,mActivity);

            // Only the first two categories become tiles on this screen; an empty list leaves the
            // tiles and the singleton as they were.
            if (categoryListArray.size()>0){

                CategoryListSingleton.getInstance().setCategoryList(categoryListArray);

                if(categoryListArray.get(0)!=null){
                    Constant.HealthDictionary = categoryListArray.get(0);
                    textview1.setText(categoryListArray.get(0).getName());
                    Glide.with(mActivity).load(Constant.URL_IMAGE + Constant.URL_IMAGE_CATEGORY + categoryListArray.get(0).getImage_name()).into(imageView1);
                }
                if(categoryListArray.size()>1){
                    textview2.setText(categoryListArray.get(1).getName());
                    Glide.with(mActivity).load(Constant.URL_IMAGE + Constant.URL_IMAGE_CATEGORY + categoryListArray.get(1).getImage_name()).into(imageView2);
                }
            }

           isFileRead = true;
        }catch (Exception e){
            e.printStackTrace();
        }

    return isFileRead;
    }
    /**
     * Switches the card to pregnancy mode before parsing. readFile returns "" rather than null for
     * a missing file, so an empty string reaches ParseCurrentWeekArticle; when that gives null,
     * the image and text keep their previous content.
     */
    private void readPregWeekDetailsFromFile(){
        String response = readFile(Constant.CURRENT_WEEK_FILE);
        layoutPregWeekDisplay.setVisibility(View.VISIBLE);
        newborn_care.setVisibility(View.GONE);
        JSONParser jsonParser = new JSONParser();
        if (response != null) {
            mCurrentWeekArticle = jsonParser.ParseCurrentWeekArticle(response,mActivity);
            if(mCurrentWeekArticle!=null){
                PregnencyWeekDetail pregnencyWeekDetail =new PregnencyWeekDetail();
                pregnencyWeekDetail.setArticleITEM(mCurrentWeekArticle);
                // The detail stored in the singleton here carries a zero-based week: current week
                // 20 is stored as 19. setPregnencyWeekArrayList, by contrast, receives the
                // one-based number and subtracts 1 itself.
                pregnencyWeekDetail.setWeekNumber((int)Helper.getPregnencyWeek(mActivity) -1);
                PregnencyWeekSingleton.getInstance().setPregnencyWeekDetail(pregnencyWeekDetail);
                // Image URL is the feed's image domain followed by the article's image path, with
                // default_image given as the fallback drawable.
                UrlImageViewHelper.setUrlDrawable(imageviewWeek, Constant.URL_IMAGE + mCurrentWeekArticle.getIMAGEPATH(), R.drawable.default_image);
                textViewWeekDetails.setText(Html.fromHtml(mCurrentWeekArticle.getSHORT_DESC()));
            }
        }
    }

    /**
     * Switches the card to newborn mode; an empty read, meaning no cached tip, triggers a network
     * fetch only when a connection is available.
     */
    private void readParentingTipFromFile(){
        String response = readFile(Constant.PARENTING_TIP_FILE);
        JSONParser jsonParser = new JSONParser();
        layoutPregWeekDisplay.setVisibility(View.GONE);
        newborn_care.setVisibility(View.VISIBLE);
        System.out.println(".....response ="+response+"=");
        if(!response.equals("")){
            ArrayList<ArticleITEM> articleITEMs = jsonParser.ParseLatestArticle(response,mActivity);
            if(articleITEMs!=null && articleITEMs.size()>0){
                // Only the first tip is shown on the card; the whole list goes to
                // NewBornCareListSingleTon, and the current week detail is cleared.
                mParentingArticle = articleITEMs.get(0);
                NewBornCareListSingleTon.getInstance().setNewBornCareList(articleITEMs);
                PregnencyWeekSingleton.getInstance().setPregnencyWeekDetail(null);
                UrlImageViewHelper.setUrlDrawable(imageviewWeek, Constant.URL_IMAGE + mParentingArticle.getIMAGEPATH(), R.drawable.default_image);
                textViewWeekDetails.setText(Html.fromHtml(mParentingArticle.getSHORT_DESC()));
            }
        }else{
            if(Helper.isConnected(mActivity)){
                refreshParentingTip();
            }
        }
    }

    /**
     * Reads the cached latest articles with ParseSubCategoryArticle, while the full download
     * parses the same kind of response with ParseLatestArticle. An empty result keeps the pager's
     * previous adapter.
     */
    private void readLatestArticleFromFile(){
        String mLatestArticleresponse = readFile(Constant.LATEST_ARTICLE_FILE);
        JSONParser jsonParser = new JSONParser();
        System.out.println("......mLatestArticleresponse = "+mLatestArticleresponse);
        if (mLatestArticleresponse != null) {
            itemListArray = new ArrayList<>();
            itemListArray = jsonParser.ParseSubCategoryArticle(mLatestArticleresponse,mActivity);
            if (itemListArray.size() > 0) {
                viewPageradapter = new HomeScreenViewPagerAdapter(mActivity, itemListArray);
                System.out.println("......mViewPager = "+mViewPager);
                mViewPager.setAdapter(viewPageradapter);
                mViewPager.setFocusable(true);
                LatestArticleSingleton.getInstance().setLatestArticleArray(itemListArray);
            }
        }
    }


    /**
     * Builds 42 placeholder details numbered 0 to 41, then puts the given detail at index
     * weekNumber minus 1 and sets the current week to the one-based number. Example: week 20
     * replaces the placeholder at index 19. The week must be between 1 and 42, or set throws
     * IndexOutOfBoundsException.
     */
    public void setPregnencyWeekArrayList(PregnencyWeekDetail currentDetail){

        ArrayList<PregnencyWeekDetail> pregnencyWeekDetails = new ArrayList<>();
        for(int i = 0;i<42;i++){

            PregnencyWeekDetail pregnencyWeekDetail = new PregnencyWeekDetail();
            pregnencyWeekDetail.setWeekNumber(i);
            pregnencyWeekDetails.add(pregnencyWeekDetail);
        }
        pregnencyWeekDetails.set(currentDetail.getWeekNumber()-1,currentDetail);
        PregnencyWeekSingleton.getInstance().setPregnencyWeekDetails(pregnencyWeekDetails);
        PregnencyWeekSingleton.getInstance().setCurrentWeek(currentDetail.getWeekNumber());
    }

    /**
     * Opens the login screen with a prev_activity extra naming the home activity as the caller.
     */
    public  void editPregnencyWeek(){
        Intent intent = new Intent(mActivity,LoginActivity.class);
        intent.putExtra("prev_activity","HomeActivity");
        startActivity(intent);
    }

    /**
     * Fetches the latest articles alone and rebuilds the pager in the callback; a parse exception
     * falls back to the cached file. This response is not written to the file, so the cache keeps
     * the list from the last full download.
     */
    public void getlatestArticleFromServer()
    {
        System.out.println("...inside get article from server");
        String latestArticleURL = Constant.LATEST_ARTICLE_URL;
        MyAsyncTask tasker = new MyAsyncTask(mActivity, latestArticleURL, true) {
            @Override
            public void onResponseReceived(String mLatestArticleresponse)
            {
                JSONParser jsonParser = new JSONParser();
                System.out.println("@@@@ url is " + mLatestArticleresponse);
                System.out.println("%%% Response is " + mLatestArticleresponse);
                if (mLatestArticleresponse != null) {
                    itemListArray = new ArrayList<>();
                    try {
                        itemListArray = jsonParser.ParseSubCategoryArticle(mLatestArticleresponse,mActivity);
                        if(itemListArray.size()>0){
                            viewPageradapter = new HomeScreenViewPagerAdapter(mActivity,itemListArray);
                            mViewPager.setAdapter(viewPageradapter);
                            mViewPager.setFocusable(true);
                            LatestArticleSingleton.getInstance().setLatestArticleArray(itemListArray);
                        }

                    }catch(Exception e){
                        readLatestArticleFromFile();
                    }
                }
            }
        };
        tasker.execute();
    }

    /**
     * Sizes the buffer from available() and reads the asset in one call, decoding it as UTF-8;
     * returns null on IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("yourfilename.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Posting to the view's message queue runs the invalidate on the UI thread, so this can be
     * called from a background thread.
     */
    public void invalidate(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.invalidate();
            }
        });
    }


    /**
     * Shows the pregnancy card at once, then fetches the current week's article; every {number}
     * placeholder in the week URL template is replaced with the current week.
     */
    public void refreshPregWeek(){
        layoutPregWeekDisplay.setVisibility(View.VISIBLE);
        newborn_care.setVisibility(View.GONE);
        String url = Constant.PREG_WEEK_URL;
        url = url.replace("{number}", "" + Helper.getPregnencyWeek(mActivity));
        MyAsyncTask myAsyncTask = new MyAsyncTask(mActivity, url, false) {
            @Override
            public void onResponseReceived(String result) {
                System.out.println("...result = " + result);
                if (result != null) {
                    // The raw response is saved before parsing so a later resume can read it from
                    // file; the refresh request flag is reset to 0 only when parsing gives an
                    // article, so a failed parse leaves any pending request in place.
                    WriteJson(result, Constant.CURRENT_WEEK_FILE);
                    JSONParser jsonParser = new JSONParser();
                    mCurrentWeekArticle = jsonParser.ParseCurrentWeekArticle(result,mActivity);
                    if (mCurrentWeekArticle != null) {
                        UrlImageViewHelper.setUrlDrawable(imageviewWeek, Constant.URL_IMAGE + mCurrentWeekArticle.getIMAGEPATH(), R.drawable.default_image);
                        textViewWeekDetails.setText(Html.fromHtml(mCurrentWeekArticle.getSHORT_DESC()));
                        tv_preg_week.setText("" + Helper.getPregnencyWeek(mActivity));
                        Helper.saveIntValueInPrefs(mActivity,Constant.REFRESH_CURRENT_WEEK_ARTICLE,0);
                        PregnencyWeekDetail pregnencyWeekDetail =new PregnencyWeekDetail();
                        pregnencyWeekDetail.setArticleITEM(mCurrentWeekArticle);
                        pregnencyWeekDetail.setWeekNumber((int)Helper.getPregnencyWeek(mActivity) - 1);
                        PregnencyWeekSingleton.getInstance().setPregnencyWeekDetail(pregnencyWeekDetail);
                    }
                }
            }
        };
        myAsyncTask.execute();
    }


    /**
     * Shows the newborn card at once, then fetches the tip list; the raw response is cached before
     * parsing, and the card, singletons and refresh flag are updated only when at least one tip is
     * parsed.
     */
    public void refreshParentingTip(){
        layoutPregWeekDisplay.setVisibility(View.GONE);
        newborn_care.setVisibility(View.VISIBLE);
        String url = Constant.PARENTING_TIP_URL;
        System.out.println(".......parenting url = "+url);
        MyAsyncTask myAsyncTask = new MyAsyncTask(mActivity, url, false) {
            @Override
            public void onResponseReceived(String result) {
                System.out.println("...result = " + result);
                if (result != null) {
                    WriteJson(result, Constant.PARENTING_TIP_FILE);
                    JSONParser jsonParser = new JSONParser();
                    ArrayList<ArticleITEM> articleITEMs = jsonParser.ParseLatestArticle(result,mActivity);
                    if (articleITEMs.size() > 0) {
                        mParentingArticle = articleITEMs.get(0);
                        NewBornCareListSingleTon.getInstance().setNewBornCareList(articleITEMs);
                        UrlImageViewHelper.setUrlDrawable(imageviewWeek, Constant.URL_IMAGE + mParentingArticle.getIMAGEPATH(), R.drawable.default_image);
                        textViewWeekDetails.setText(Html.fromHtml(mParentingArticle.getSHORT_DESC()));
                        if (tv_preg_week != null) {
                            tv_preg_week.setText("" + Helper.getPregnencyWeek(mActivity));
                        }
                        Helper.saveIntValueInPrefs(mActivity,Constant.REFRESH_CURRENT_WEEK_ARTICLE,0);
                        // No week detail in newborn mode: week by week then opens on week 1.
                        PregnencyWeekSingleton.getInstance().setPregnencyWeekDetail(null);
                    }
                }
            }
        };
        myAsyncTask.execute();
    }

    /**
     * Full refresh: on a background thread it downloads the home feed, then the latest articles,
     * then either the week article or the tip list, saving each to its file and keeping parsed
     * results in the fragment's fields. onPostExecute then binds those fields to the views on the
     * UI thread while a progress dialog covers the screen.
     */
    class GetFeedFromServer extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progress;
        boolean isRunning = true;
        private Activity mContext;

        public GetFeedFromServer(Activity context){
            mContext = context;
            // The constructor runs on the calling thread before execute and resets the domain to
            // its start point; the background step later overwrites it with the feed's domain-name
            // value.
            Constant.DOMAIN = Constant.DOMAIN_START_POINT;
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progress != null)
                progress.cancel();
            isRunning = false;
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(mContext, "", "Loading ...", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONParser jsonParser = new JSONParser();
            String domain = "https://feeds.example/";
            // The home feed file name includes Constant.LOCALE, so a different feed is fetched for
            // each locale value.
            String url = domain + "appsFeed/Resources/health/json/pregapp/homepage-old-"+ Constant.LOCALE+".json";
            System.out.println("..............url#### = " + url);
            // POST with an empty body; a null or empty response skips every step below and leaves
            // the fields from earlier loads, yet onPostExecute still runs and stamps the fetch
            // time.
            String mCategoryresponse = WebService.POST(url, "");
            if (mCategoryresponse != null && mCategoryresponse.length() > 0) {

                try {

                    // The raw feed is cached before parsing, so a response that later fails to
                    // parse is still stored, and ReadHomeJSonFromFile will then return false for
                    // it.
                    WriteJson(mCategoryresponse,Constant.HOME_CATEGORY_FILE);

                    JSONObject response = new JSONObject(mCategoryresponse);
                    JSONObject mCategoryArticle = response.getJSONObject("root");

                    Constant.URL_IMAGE = mCategoryArticle.optString("image-domain");

                    Constant.DOMAIN = mCategoryArticle.optString("domain-name");

                    Constant.URL_IMAGE_CATEGORY = mCategoryArticle.optString("image-path");

                    // These URLs use the fixed feed host, not the domain-name value read just
                    // above.
                    Constant.LATEST_ARTICLE_URL = domain+mCategoryArticle.optString("latest_article_url");

                    Constant.PREG_WEEK_URL = domain+mCategoryArticle.optString("pregnancy_week_url");

                    Constant.PARENTING_TIP_URL = domain+mCategoryArticle.optString("parenting_tips_url");
                    System.out.println("itemlisturl : "+Constant.LATEST_ARTICLE_URL);

                    String gcmUrl = mCategoryArticle.optString("push_url");
                    Constant.PUSH_URL = gcmUrl;
                    JSONObject mCategoryNavigation = mCategoryArticle.getJSONObject("navigation");
                    JSONArray feedCategoryList = mCategoryNavigation.getJSONArray("top_nav");

                    // New lists rather than clear(): the pager, the menu and the singletons still
                    // hold the old ones, which this background thread must not change.
                    categoryListArray = new ArrayList<>();
                    categoryListArray = jsonParser.ParseNavCategory(feedCategoryList,mActivity);


                    // The article request has to follow the feed parse because it uses the
                    // LATEST_ARTICLE_URL set a few lines earlier; the week and tip requests below
                    // depend on it in the same way.
                    String mLatestArticleresponse = WebService.POST(Constant.LATEST_ARTICLE_URL, "");

                    if (mLatestArticleresponse != null) {
                        WriteJson(mLatestArticleresponse, Constant.LATEST_ARTICLE_FILE);
                        itemListArray = new ArrayList<>();
                        itemListArray = jsonParser.ParseLatestArticle(mLatestArticleresponse,mActivity);
                    }

                    // Saves "weeknumber" before the week request; onResume compares it with the
                    // current week to decide whether the cached week file still applies.
                    if(Helper.getPregnencyWeek(mActivity)<=42){
                        url = Constant.PREG_WEEK_URL;

                        url = url.replace("{number}", "" + Helper.getPregnencyWeek(mActivity));

                        Helper.saveIntValueInPrefs(mActivity,"weeknumber",(int)Helper.getPregnencyWeek(mActivity));
                        String responseWeek = WebService.POST(url, "");
                        if(responseWeek!=null){
                            WriteJson(responseWeek,Constant.CURRENT_WEEK_FILE);
                            mCurrentWeekArticle = jsonParser.ParseCurrentWeekArticle(responseWeek,mActivity);
                            PregnencyWeekDetail pregnencyWeekDetail =new PregnencyWeekDetail();
                            pregnencyWeekDetail.setArticleITEM(mCurrentWeekArticle);
                            pregnencyWeekDetail.setWeekNumber((int)Helper.getPregnencyWeek(mActivity) -1);
                            PregnencyWeekSingleton.getInstance().setPregnencyWeekDetail(pregnencyWeekDetail);
                        }
                    }else{
                        String responseParentingTip = WebService.POST(Constant.PARENTING_TIP_URL, "");
                        if(responseParentingTip!=null){
                            WriteJson(responseParentingTip,Constant.PARENTING_TIP_FILE);
                            ArrayList<ArticleITEM> articleITEMs = jsonParser.ParseLatestArticle(responseParentingTip,mActivity);
                            // An empty tip list makes get(0) throw, which the outer catch absorbs,
                            // leaving mParentingArticle and the singletons as they were.
                            mParentingArticle = articleITEMs.get(0);
                            NewBornCareListSingleTon.getInstance().setNewBornCareList(articleITEMs);
                            PregnencyWeekSingleton.getInstance().setPregnencyWeekDetail(null);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Runs on the UI thread: dismisses the dialog with any exception swallowed, then clears
         * REFRESH_ACTIVITY and records the fetch time whatever the download's outcome.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (progress != null && progress.isShowing()) {

                    progress.dismiss();
                    progress = null;
                }
            } catch (Exception e) {
            }

            Helper.setBooleanValueinPrefs(mActivity,Constant.REFRESH_ACTIVITY,false);
            Helper.setLongValueinPrefs(mActivity,Constant.HRS_24,System.currentTimeMillis());

            // The registration check is given the push URL read from the feed, or the value kept
            // from an earlier load if the feed step failed.
            if(Helper.needForGCM_REGISTRATION(mActivity,Constant.PUSH_URL)){
                goForGCMRegistration();
            }

            System.out.println("...itemListArray = " + itemListArray.size());
            if (itemListArray != null && itemListArray.size() > 0) {
                System.out.println("...itemListArray if");
                try {
                    LatestArticleSingleton.getInstance().setLatestArticleArray(itemListArray);
                    viewPageradapter = new HomeScreenViewPagerAdapter(mActivity, itemListArray);

                    mViewPager.setAdapter(viewPageradapter);
                    mViewPager.setFocusable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Updates the tiles the same way as ReadHomeJSonFromFile, then passes the full list to
            // the host's menu; that cast requires the host activity to be a HomeActivity.
            if (categoryListArray.size() > 0 && categoryListArray!=null) {

                CategoryListSingleton.getInstance().setCategoryList(categoryListArray);

                if(categoryListArray.get(0)!=null){
                    Constant.HealthDictionary = categoryListArray.get(0);
                    textview1.setText(categoryListArray.get(0).getName());
                    try{
                       Glide.with(mActivity).load(Constant.URL_IMAGE + Constant.URL_IMAGE_CATEGORY + categoryListArray.get(0).getImage_name()).into(imageView1);
                    }catch(Exception e){
                    }
                }
                if(categoryListArray.size()>1){
                    textview2.setText(categoryListArray.get(1).getName());
                    try{
                        Glide.with(mActivity).load(Constant.URL_IMAGE + Constant.URL_IMAGE_CATEGORY + categoryListArray.get(1).getImage_name()).into(imageView2);
                    }catch(Exception e){
                    }
                }

                ((HomeActivity) mActivity).changeMenuItem(categoryListArray);

            }

            // In pregnancy mode a null article leaves the card as it was; in newborn mode the card
            // shows whatever tip is held, the initial empty item if none was ever fetched.
            if (Helper.getPregnencyWeek(mActivity) <= 42) {

                if (mCurrentWeekArticle != null) {
                    UrlImageViewHelper.setUrlDrawable(imageviewWeek, Constant.URL_IMAGE + mCurrentWeekArticle.getIMAGEPATH(), R.drawable.default_image);
                    textViewWeekDetails.setText(Html.fromHtml(mCurrentWeekArticle.getSHORT_DESC()));

                }
            } else {

                UrlImageViewHelper.setUrlDrawable(imageviewWeek, Constant.URL_IMAGE + mParentingArticle.getIMAGEPATH(), R.drawable.default_image);
                textViewWeekDetails.setText(Html.fromHtml(mParentingArticle.getSHORT_DESC()));

            }
            isRunning = false;
        }
    }


}
