/*
 * Asks the user to rate the app in a title-less dialog. "Later" closes the dialog and finishes the
 * host activity. "Rate now" stores false under RATE_THE_APP_STATUS, closes the dialog and opens
 * the app's store page.
 */
package com.zalnevan;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

public class RateAppDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rate_app, container, false);
        Button rateNow = (Button) rootView.findViewById(R.id.btn_rate_now);
        Button rateLater = (Button) rootView.findViewById(R.id.btn_rate_later);

        rateLater
                .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Declining closes both the dialog and the screen that showed it.
                                getDialog().dismiss();
                                getActivity().finish();
                            }
                        });

        rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the dialog closes and the store opens.
                Helper.setBooleanValueinPrefs(v.getContext(), Constant.RATE_THE_APP_STATUS,
                        false);
                getDialog().dismiss();
                // The market scheme is handled by an installed store app. The package name comes
                // from the host activity.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store activity out of the history once the user leaves it.
                // MULTIPLE_TASK is combined with it here.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No store app installed: open the store page in a browser instead
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });
        // The title feature is removed here because a window's features must be requested before
        // content is set, which happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

}
