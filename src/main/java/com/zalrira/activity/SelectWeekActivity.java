/*
 * Lets the user pick a week from 1 to 42 on a screen with three collapsible sections of week
 * cells. Tapping a week saves its number in preferences under Constant.WEEK_SELECTION and closes
 * the screen. onCreate records an analytics screen view, inflates the layout, then calls
 * initViews, which sets up the custom action bar, the week cells and the section headers. The week
 * from Helper.getPregnencyWeek decides which section starts open and which cell is shaded green.
 * onResume and onPause report foreground entry and exit to comScore.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.PregWeekDetailViewPagerAdapter;
import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.models.PregnencyWeekDetail;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

import java.util.ArrayList;

public class SelectWeekActivity extends Activity {


    private Tracker mTracker;
    private GoogleApiClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means the application object must be a MyApplication, or this line throws
        // ClassCastException before any view is set up.
        mTracker = ((MyApplication)getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Select Week  Activity");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        // Must run before initViews, because every findViewById there looks up a view in this
        // layout and would return null without it.
        setContentView(R.layout.activity_select_week);
        initViews();


       client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }

    ViewPager mViewPager;
    View.OnClickListener onClickListener;
    ImageButton actn_bar_back_btn;
    TextView tv_preg_week;
    PregWeekDetailViewPagerAdapter adapter;
    ArrayList<PregnencyWeekDetail> pregnencyWeekDetails;

    /**
     * Arrow icons on the three section headers, swapped between an expand drawable and a collapsed
     * arrow drawable by the header click handlers.
     */
    ImageButton image_button_1,image_button_2,image_button_3;

    /**
     * Hold the week cells for each trimester. The header handlers keep at most one of them visible
     * after any header tap.
     */
    LinearLayout first_trimester_week_container, second_trimester_week_container,third_trimester_week_container;

    /**
     * Tappable header rows for the first, second and third section, in that order. Each one
     * toggles the container of the same number.
     */
    RelativeLayout layout1;
    LinearLayout layout2,layout3;
    /**
     * textViewN is bound to R.id.weekN for N from 1 to 42, and setWeekClickAction is given week
     * number N for it, so field number, view id and saved week always agree.
     */
    TextView textView1,textView2,textView3, textView4,textView5, textView6,textView7,textView8,textView9,textView10,textView11,textView12,textView13,textView14,textView15,textView16,textView17,
            textView18,textView19,textView20,textView21,textView22,textView23,textView24,textView25,textView26,textView27,textView28,textView29,textView30,textView31,textView32,textView33,textView34,textView35,
    textView36,textView37,textView38,textView39,textView40,textView41,textView42;

    /**
     * Runs once from onCreate. Every view lookup comes before the listener wiring and highlighting
     * below, which dereference those fields.
     */
    public void initViews()
    {

        tv_preg_week = (TextView) findViewById(R.id.tv_preg_week);


        // Called before the cells are wired. If the activity has no action bar it does nothing,
        // and the back button it would add is simply absent.
        showActionBar();


        image_button_1 = (ImageButton) findViewById(R.id.image_button_1);
        image_button_2 = (ImageButton) findViewById(R.id.image_button_2);
        image_button_3 = (ImageButton) findViewById(R.id.image_button_3);


        first_trimester_week_container = (LinearLayout) findViewById(R.id.first_trimester_week_container);
        second_trimester_week_container = (LinearLayout) findViewById(R.id.second_trimester_week_container);
        third_trimester_week_container = (LinearLayout) findViewById(R.id.third_trimester_week_container);


        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);


        textView1 = (TextView)findViewById(R.id.week1);
        textView2 = (TextView)findViewById(R.id.week2);
        textView3= (TextView)findViewById(R.id.week3);
        textView4= (TextView)findViewById(R.id.week4);
        textView5= (TextView)findViewById(R.id.week5);
        textView6= (TextView)findViewById(R.id.week6);
        textView7= (TextView)findViewById(R.id.week7);
        textView8= (TextView)findViewById(R.id.week8);
        textView9= (TextView)findViewById(R.id.week9);
        textView10= (TextView)findViewById(R.id.week10);
        textView11= (TextView)findViewById(R.id.week11);
        textView12= (TextView)findViewById(R.id.week12);
        textView13= (TextView)findViewById(R.id.week13);
        textView14= (TextView)findViewById(R.id.week14);
        textView15= (TextView)findViewById(R.id.week15);
        textView16= (TextView)findViewById(R.id.week16);
        textView17= (TextView)findViewById(R.id.week17);
        textView18= (TextView)findViewById(R.id.week18);
        textView19= (TextView)findViewById(R.id.week19);
        textView20= (TextView)findViewById(R.id.week20);
        textView21= (TextView)findViewById(R.id.week21);
        textView22= (TextView)findViewById(R.id.week22);
        textView23= (TextView)findViewById(R.id.week23);
        textView24= (TextView)findViewById(R.id.week24);
        textView25= (TextView)findViewById(R.id.week25);
        textView26= (TextView)findViewById(R.id.week26);
        textView27= (TextView)findViewById(R.id.week27);
        textView28= (TextView)findViewById(R.id.week28);
        textView29= (TextView)findViewById(R.id.week29);
        textView30= (TextView)findViewById(R.id.week30);
        textView31= (TextView)findViewById(R.id.week31);
        textView32= (TextView)findViewById(R.id.week32);
        textView33= (TextView)findViewById(R.id.week33);
        textView34= (TextView)findViewById(R.id.week34);
        textView35= (TextView)findViewById(R.id.week35);
        textView36= (TextView)findViewById(R.id.week36);
        textView37= (TextView)findViewById(R.id.week37);
        textView38= (TextView)findViewById(R.id.week38);
        textView39= (TextView)findViewById(R.id.week39);
        textView40= (TextView)findViewById(R.id.week40);
        textView41= (TextView)findViewById(R.id.week41);
        textView42= (TextView)findViewById(R.id.week42);

        // Each cell gets its own listener that captures a fixed week number. Renumbering a cell
        // here changes which week is stored when it is tapped.
        setWeekClickAction( 1, textView1);
        setWeekClickAction( 2, textView2);
        setWeekClickAction( 3, textView3);
        setWeekClickAction( 4, textView4);
        setWeekClickAction( 5, textView5);
        setWeekClickAction( 6, textView6);
        setWeekClickAction( 7, textView7);
        setWeekClickAction( 8, textView8);
        setWeekClickAction( 9, textView9);
        setWeekClickAction( 10, textView10);
        setWeekClickAction( 11, textView11);
        setWeekClickAction( 12, textView12);
        setWeekClickAction( 13, textView13);
        setWeekClickAction( 14, textView14);
        setWeekClickAction( 15, textView15);
        setWeekClickAction( 16, textView16);
        setWeekClickAction( 17, textView17);
        setWeekClickAction( 18, textView18);
        setWeekClickAction( 19, textView19);
        setWeekClickAction( 20, textView20);
        setWeekClickAction( 21, textView21);
        setWeekClickAction( 22, textView22);
        setWeekClickAction( 23, textView23);
        setWeekClickAction( 24, textView24);
        setWeekClickAction( 25, textView25);
        setWeekClickAction( 26, textView26);
        setWeekClickAction( 27, textView27);
        setWeekClickAction( 28, textView28);
        setWeekClickAction( 29, textView29);
        setWeekClickAction( 30, textView30);
        setWeekClickAction( 31, textView31);
        setWeekClickAction( 32, textView32);
        setWeekClickAction( 33, textView33);
        setWeekClickAction( 34, textView34);
        setWeekClickAction( 35, textView35);
        setWeekClickAction( 36, textView36);
        setWeekClickAction( 37, textView37);
        setWeekClickAction( 38, textView38);
        setWeekClickAction( 39, textView39);
        setWeekClickAction( 40, textView40);
        setWeekClickAction( 41, textView41);
        setWeekClickAction( 42, textView42);


        // The cast drops any fraction, so a value of 13.9 becomes week 13, and a negative fraction
        // such as -0.5 becomes 0.
        int currentWeek = (int) Helper.getPregnencyWeek(this);
        System.out.println(".......current week"+currentWeek);

        // Chooses the section to open from the integer week. A week of 14 or less, including 0 or
        // a negative value, opens the first section, and 20 opens the second. Because the first
        // branch already takes every week up to 14, the 7< test is always true when reached, so
        // weeks 15 to 28 open the second section. Weeks 29 to 42 open the third, and above 42 no
        // section is opened.
        if(currentWeek<=14){
            first_trimester_week_container.setVisibility(View.VISIBLE);
        }
        else if(7<currentWeek && currentWeek<=28){
            second_trimester_week_container.setVisibility(View.VISIBLE);
        }
        else if(28<currentWeek && currentWeek<=42){
            third_trimester_week_container.setVisibility(View.VISIBLE);
        }

        // Shades only the cell matching the current week. A week outside 1 to 42 matches no case,
        // so no cell is highlighted, although a section may still have been opened above.
        switch (currentWeek){


            case 1:
                textView1.setBackgroundColor(getResources().getColor(R.color.green));
                break;

            case 2:
                textView2.setBackgroundColor(getResources().getColor(R.color.green));
                break;

            case 3:
                textView3.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 4:
                textView4.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 5:
                textView5.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 6:
                textView6.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 7:
                textView7.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 8:
                textView8.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 9:
                textView9.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 10:
                textView10.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 11:
                textView11.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 12:
                textView12.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 13:
                textView13.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 14:
                textView14.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 15:
                textView15.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 16:
                textView16.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 17:
                textView17.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 18:
                textView18.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 19:
                textView19.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 20:
                textView20.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 21:
                textView21.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 22:
                textView22.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 23:
                textView23.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 24:
                textView24.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 25:
                textView25.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 26:
                textView26.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 27:
                textView27.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 28:
                textView28.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 29:
                textView29.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 30:
                textView30.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 31:
                textView31.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 32:
                textView32.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 33:
                textView33.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 34:
                textView34.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 35:
                textView35.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 36:
                textView36.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 37:
                textView37.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 38:
                textView38.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 39:
                textView39.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 40:
                textView40.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 41:
                textView41.setBackgroundColor(getResources().getColor(R.color.green));
                break;

            case 42:
                textView42.setBackgroundColor(getResources().getColor(R.color.green));
                break;

        }




        // Accordion behaviour for the first header. If its container is GONE, this opens it,
        // closes the other two containers and resets their arrows. Otherwise it collapses it,
        // which can leave all three sections closed.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Open or closed is read from the container's visibility rather than a separate
                // flag. A container in any other state than GONE, such as INVISIBLE, takes the
                // collapse branch.
                if(first_trimester_week_container.getVisibility()== View.GONE){
                    image_button_1.setImageResource(R.drawable.right_black_expand);
                    first_trimester_week_container.setVisibility(View.VISIBLE);

                    second_trimester_week_container.setVisibility(View.GONE);
                    third_trimester_week_container.setVisibility(View.GONE);

                    image_button_2.setImageResource(R.drawable.right_black_arrow);
                    image_button_3.setImageResource(R.drawable.right_black_arrow);

                }
                else{
                    image_button_1.setImageResource(R.drawable.right_black_arrow);
                    first_trimester_week_container.setVisibility(View.GONE);
                }


            }
        });


        // Same accordion logic as the first header, applied to the second section. Opening it
        // hides the first and third containers and resets their arrows.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                if(second_trimester_week_container.getVisibility()== View.GONE){
                    image_button_2.setImageResource(R.drawable.right_black_expand);
                    second_trimester_week_container.setVisibility(View.VISIBLE);

                    first_trimester_week_container.setVisibility(View.GONE);
                    third_trimester_week_container.setVisibility(View.GONE);
                    image_button_1.setImageResource(R.drawable.right_black_arrow);
                    image_button_3.setImageResource(R.drawable.right_black_arrow);

                }
                else{
                    image_button_2.setImageResource(R.drawable.right_black_arrow);
                    second_trimester_week_container.setVisibility(View.GONE);
                }



            }
        });

        // Same accordion logic for the third section. Opening it hides the second and first
        // containers and resets both of their arrows.
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(third_trimester_week_container.getVisibility()== View.GONE){
                    image_button_3.setImageResource(R.drawable.right_black_expand);
                    third_trimester_week_container.setVisibility(View.VISIBLE);
                    second_trimester_week_container.setVisibility(View.GONE);
                    first_trimester_week_container.setVisibility(View.GONE);

                    image_button_2.setImageResource(R.drawable.right_black_arrow);
                    image_button_1.setImageResource(R.drawable.right_black_arrow);

                }
                else{
                    image_button_3.setImageResource(R.drawable.right_black_arrow);
                    third_trimester_week_container.setVisibility(View.GONE);
                }

            }
        });






    }

    /**
     * weekNumber is final so the anonymous listener can capture it. Each call replaces any
     * listener already on the view, so calling it twice for one cell keeps only the second week
     * number.
     */
    public void setWeekClickAction(final int weekNumber, View textviewView){

        textviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Helper stores the chosen week under Constant.WEEK_SELECTION before the screen
                // closes. Nothing is passed back through setResult, so the preference is the only
                // record of the choice.
                Helper.saveIntValueInPrefs(SelectWeekActivity.this, Constant.WEEK_SELECTION, weekNumber);
                finish();
            }
        });

    }



    /**
     * Swaps the default action bar content for a custom view. The home icon and title are turned
     * off first, then the custom layout is enabled so it is the only thing shown in the bar.
     */
    public void showActionBar() {
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            // A transparent drawable replaces the icon so no launcher icon takes space beside the
            // custom view.
            mActionBar.setIcon(new ColorDrawable(getResources().getColor(
                    android.R.color.transparent)));

            mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                    .parseColor("#53920f")));

            // Inflated with a null parent, so the layout's root layout parameters are not applied
            // from a container. setCustomView then attaches it to the bar.
            View mCustomView = mInflater.inflate(R.layout.custom_actionbar_search,
                    null);
            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            // The back button is looked up inside the custom view, not the activity layout,
            // because it belongs to the inflated action bar layout.
            Button btnBackActionBar = (Button)mCustomView.findViewById(R.id.btn_actionbar_back);
            btnBackActionBar.setText(getResources().getString(R.string.title_activity_preg_wbw));
            btnBackActionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the screen without writing Constant.WEEK_SELECTION, so any previously
                    // saved week stays as it was.
                    finish();
                }
            });
        }
    }
    @Override
    protected void onResume() {

        super.onResume();
        // Tells comScore the app is in the foreground, after the superclass has resumed.
        comScore.onEnterForeground();
    }

    @Override
    protected void onPause() {


        super.onPause();
        // Pairs with onEnterForeground in onResume, so every resume is matched by one exit call
        // when the activity pauses.
        comScore.onExitForeground();
    }
}
