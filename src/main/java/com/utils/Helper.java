/*
 * Static helpers shared by the app's screens: a network check, launching a mail composer that
 * prefers a Gmail handler, toasts and dialogs, one private SharedPreferences store, banner ad
 * loading, and the bottom footer navigation. Every preference getter and setter goes through
 * getPrefrences, so all values live in one private file named by a string resource. The
 * pregnancy-week savers store a week number together with the time it was saved. getPregnencyWeek
 * later adds the whole weeks elapsed since that time, so both keys must be written together.
 * setPregnencyWeekArrayList fills PregnencyWeekSingleton with a 42-slot week list built around one
 * known week.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.zalrira.activity.BookMarksActivity;
import com.zalrira.activity.HomeActivity;
import com.zalrira.activity.SettingActivity;
import com.models.PregnencyWeekDetail;
import com.belvovex.zalrira.android.activity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Helper {

    /*Google Play Service */
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which is reported as
        // offline; otherwise a network that is still connecting already counts as connected.
        return activeNetwork == null ? false : activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Builds a plain-text ACTION_SEND intent addressed to the fixed feedback recipient, then tries
     * to pin it to a Gmail activity before launching.
     */
    public static void openGmail(Context context) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
                "feedback@mail.example"
        });
        emailIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        // Lists every installed activity that can handle this send intent; the loop below keeps
        // the last one whose package ends in ".gm" or whose class name contains "gmail", compared
        // in lower case.
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // When no Gmail-like handler was found the intent stays implicit, so the system picks or
        // offers a handler; if nothing at all can handle it, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(emailIntent);
    }

    /**
     * Same Gmail-preferring launch as openGmail, but addressed to the given email and with a
     * subject line that ends with the app_ver text.
     */
    public static void openAskQuestionGmail(Context context, String email) {
        String app_ver = "";
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
                email
        });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "User Feedback Version no. "
                + app_ver);
        emailIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(emailIntent);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        toast.show();
    }

    /**
     * Shows a simple alert; null title or message are left out, and a null okBtnText means no
     * button at all.
     */
    public static void showAlertDialog(Context context, String title, String msg, String okBtnText) {
        try {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);

            if (msg != null)
                dlgAlert.setMessage(msg);

            if (title != null)
                dlgAlert.setTitle(title);

            // The only button just dismisses the dialog; it carries no result back to the caller.
            DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                };
            };

            if (okBtnText != null) {
                dlgAlert.setPositiveButton(okBtnText, mOnClickListener);
            }
            // Cancelable, so back or an outside tap still closes a dialog that was built without a
            // button.
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All setters write with commit, which writes synchronously and returns a success flag that
     * these methods ignore.
     */
    public static void saveIntValueInPrefs(Context mContext, String intName, int value) {
        // save values into prefs
        SharedPreferences.Editor editor = getEditor(mContext);
        editor.putInt(intName, value);
        editor.commit();

    }

    /**
     * Missing keys read as 0 here, "" for strings, true for booleans and 0 for longs, so callers
     * cannot tell an unset key from a stored default.
     */
    public static int getIntValueFromPrefs(Context mContext, String strName) {
        return getPrefrences(mContext).getInt(strName, 0);
    }

    public static String getStringValuefromPrefs(Context mContext, String strName) {
        return getPrefrences(mContext).getString(strName, "");
    }

    public static void saveStringValueInPrefs(Context mContext, String strName, String strValue) {
        // save values into prefs
        SharedPreferences.Editor editor = getEditor(mContext);
        editor.putString(strName, strValue);
        editor.commit();

    }

    /**
     * Stores a known week together with the current time, so getPregnencyWeek can advance it
     * later.
     */
    public static void savePregnencyWeek(Context mContext, int prgnencyWeek) {
        // save values into prefs
        SharedPreferences.Editor editor = getEditor(mContext);
        editor.putInt("pregnency_week", prgnencyWeek);
        editor.putLong("pregnenecy_week_save_time", new Date().getTime());
        editor.commit();
    }

    /**
     * Derives the week from a due date by counting back from 42, then stores it the same way as
     * the int overload and also returns it.
     */
    public static long savePregnencyWeek(Context mContext, Date dueDate) {
        String myFormat = "dd-MMM-yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        long dueTime = dueDate.getTime();
        // The formula counts whole weeks left until the due date (the millisecond week,
        // 604,800,000, fits in int) and subtracts from 42. Division truncates toward zero: due in
        // 10 weeks 3 days gives 10, so week 32; due 3 weeks ago gives -3, so week 45.
        long currentTime = new Date().getTime();
        /* Find no. of week left to get baby. */
        long prgnencyWeek = 42 - ((dueTime - currentTime) / (1000 * 60 * 60 * 24 * 7));
        // save values into prefs
        SharedPreferences.Editor editor = getEditor(mContext);
        // The long result is narrowed to int for storage, matching the int read in
        // getPregnencyWeek.
        editor.putInt("pregnency_week", (int) prgnencyWeek);
        editor.putLong("pregnenecy_week_save_time", new Date().getTime());
        editor.commit();

        return prgnencyWeek;
    }

    /**
     * Returns the stored week advanced by the whole weeks passed since it was saved.
     */
    public static long getPregnencyWeek(Context mContext) {
        SharedPreferences preferences = getPrefrences(mContext);
        long pregnencyWeek;
        long currentTime = new Date().getTime();

        // With nothing stored the week defaults to 1, and the save time defaults to now, so the
        // elapsed time is 0 and the result is 1.
        pregnencyWeek = preferences.getInt("pregnency_week", 1);
        Long saveTime = preferences.getLong("pregnenecy_week_save_time", currentTime);
        Long timeElapsed = (currentTime - saveTime);
        // Adds only completed weeks. For example, week 30 saved 15 days ago gives 15 / 7 = 2, so
        // the result is 32.
        pregnencyWeek += timeElapsed / (1000 * 60 * 60 * 24 * 7);
        // Only a lower bound is applied here; a result of 0 or less becomes week 1, and there is
        // no upper limit.
        if (pregnencyWeek < 1) {
            pregnencyWeek = 1;
        }
        return pregnencyWeek;
    }

    public static void setBooleanValueinPrefs(Context mContext, String key, Boolean value) {
        SharedPreferences.Editor editor = getEditor(mContext);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBooleanValueFromPrefs(Context mContext, String key) {
        return getPrefrences(mContext).getBoolean(key, true);
    }

    public static void setLongValueinPrefs(Context mContext, String key, long value) {
        SharedPreferences.Editor editor = getEditor(mContext);
        editor.putLong(key, value);
        editor.commit();
    }

    public static Long getLongValueFromPrefs(Context mContext, String key) {
        return getPrefrences(mContext).getLong(key, 0);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefrences(context).edit();
    }

    /**
     * Single source of the preference file: the name comes from R.string.PREFERENCE_NAME and
     * MODE_PRIVATE keeps it to this app.
     */
    public static SharedPreferences getPrefrences(Context context) {
        return context.getSharedPreferences(
                context.getString(R.string.PREFERENCE_NAME), Context.MODE_PRIVATE);
    }

    /**
     * Adds a banner ad view to adLayout and starts loading it. The layout is hidden right away and
     * is shown only once onAdLoaded fires, so an empty slot never takes space.
     */
    public static void showAds(Context mContext, final LinearLayout adLayout, String AD_UNIT) {

        PublisherAdView adView = new PublisherAdView(mContext);
        adView.setAdUnitId(AD_UNIT);
        adView.setAdSizes(AdSize.BANNER);
        adLayout.addView(adView);
        adView.loadAd(new PublisherAdRequest.Builder().build());
        adLayout.setVisibility(LinearLayout.GONE);
        adView.setAdListener(new AdListener() {

            public void onAdLoaded() {
                System.out.println("///adloaded");
                adLayout.setVisibility(LinearLayout.VISIBLE);
            }

            public void onAdOpened() {
            }

            // A failed load hides the layout again, so a slot that was shown for an earlier ad
            // disappears.
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("///adfailed");
                adLayout.setVisibility(LinearLayout.GONE);
            }
        });
    }

    /**
     * Same flow as showAds for a 300x250 medium rectangle. The listener has no failure callback,
     * so after a failed load the layout simply stays GONE.
     */
    public static void showAds300x250(Context mContext, final LinearLayout adLayout, String AD_UNIT) {
        final float density = mContext.getResources().getDisplayMetrics().density;

        PublisherAdView adView = new PublisherAdView(mContext);
        adView.setAdUnitId(AD_UNIT);
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        adLayout.addView(adView);
        int adHeight = (int) density * 250;
        int adWidth = (int) density * 300;

        adView.loadAd(new PublisherAdRequest.Builder().build());
        // Hidden until onAdLoaded below makes it visible.
        adLayout.setVisibility(LinearLayout.GONE);
        adView.setAdListener(new AdListener() {

            public void onAdLoaded() {
                adLayout.setVisibility(LinearLayout.VISIBLE);
            }

            public void onAdOpened() {
            }
        });
    }

    /**
     * True when registration is needed: when no URL is stored under Constant.URL_GCM_SAVED, or
     * when the stored one differs from newGCMURL ignoring case.
     */
    public static Boolean needForGCM_REGISTRATION(Context mContext, String newGCMURL) {
        String mOLDGcmURl = getStringValuefromPrefs(mContext, Constant.URL_GCM_SAVED);
        if (mOLDGcmURl.length() == 0 || !mOLDGcmURl.equalsIgnoreCase(newGCMURL)
                || mOLDGcmURl.equalsIgnoreCase(""))
            return true;
        else
            return false;
    }

    /**
     * Wires the four footer buttons of the given activity. It must be called after the activity's
     * layout with these IDs is set, because findViewById returns null otherwise and
     * setOnClickListener would then throw.
     */
    public static void addFooterAction(final Activity context) {

        /* Footer user controls start */
        Button footer_week = (Button) context.findViewById(R.id.img_footer_week);
        Button footer_home = (Button) context.findViewById(R.id.img_footer_home);
        Button footer_settings = (Button) context.findViewById(R.id.img_footer_settings);
        Button footer_question = (Button) context.findViewById(R.id.img_footer_question);

        footer_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the button for the screen already shown only shows a toast, so no
                // duplicate screen is started.
                if (context instanceof HomeActivity) {
                    Toast.makeText(context, "You are on the same screen",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(v.getContext(), HomeActivity.class);
                    // CLEAR_TOP reuses an existing HomeActivity in the back stack by finishing the
                    // activities above it, instead of stacking another copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                }

            }
        });

        footer_settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context instanceof SettingActivity) {
                    Toast.makeText(context, "You are on the same screen",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(v.getContext(), SettingActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            }
        });

        footer_question.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The question button opens a mail composer to the feedback address, through the
                // same Gmail-preferring path.
                Helper.openAskQuestionGmail(context, "feedback@mail.example");
            }
        });
        // The week button leads to BookMarksActivity, with the same same-screen check and
        // CLEAR_TOP launch as the other footer buttons.
        footer_week.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (context instanceof BookMarksActivity) {
                    Toast.makeText(context, "You are on the same screen",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(context, BookMarksActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            }
        });

        /* Footer user controls end */

    }

    /**
     * Builds 42 placeholder details numbered 0 to 41, puts currentDetail into its own slot, and
     * publishes both the list and the current week to PregnencyWeekSingleton.
     */
    public static void setPregnencyWeekArrayList(PregnencyWeekDetail currentDetail) {

        ArrayList<PregnencyWeekDetail> pregnencyWeekDetails = new ArrayList<PregnencyWeekDetail>();

        for (int i = 0; i < 42; i++) {
            PregnencyWeekDetail pregnencyWeekDetail = new PregnencyWeekDetail();
            pregnencyWeekDetail.setWeekNumber(i);
            pregnencyWeekDetails.add(pregnencyWeekDetail);
        }

        // The week number is used as a 0-based list index, so it must be in 0..41, or set throws
        // IndexOutOfBoundsException.
        pregnencyWeekDetails.set(currentDetail.getWeekNumber(), currentDetail);

        PregnencyWeekSingleton.getInstance().setPregnencyWeekDetails(pregnencyWeekDetails);
        // The current week is stored 1-based: a detail with week number 11 fills slot 11 and makes
        // week 12 current.
        PregnencyWeekSingleton.getInstance().setCurrentWeek(currentDetail.getWeekNumber() + 1);

    }
}
