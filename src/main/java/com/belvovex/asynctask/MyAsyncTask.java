/*
 * Sends a POST to one URL off the main thread and passes the response body to a subclass through
 * onResponseReceived. onPreExecute may show a modal progress dialog, doInBackground posts an empty
 * body through WebService.POST, and onPostExecute dismisses the dialog before it calls the
 * callback on the UI thread.
 */
package com.belvovex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.utils.WebService;

public abstract class MyAsyncTask extends AsyncTask<Void, Void, String> {

	String mURL;
	private boolean isShowProgressDialog = false;
	private ProgressDialog progress;
	private Context mContext;

	public MyAsyncTask(Context cont, String url, boolean showDialog) {
		this.mContext = cont;
		this.mURL = url;
		this.isShowProgressDialog = showDialog;
		System.out.println(".................. Test2");
	}

	public abstract void onResponseReceived(String response);

	@Override
	protected void onPreExecute() {
		try {
			if (isShowProgressDialog) {
				System.out.println(".................. Test3");
				progress = new ProgressDialog(mContext);
				progress.setMessage("Please Wait...");
				progress.setCanceledOnTouchOutside(false);
				progress.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
        String emptyResponse = "";
        String response = WebService.POST(mURL, "");
        // A null from WebService.POST becomes "", so this task never returns null and the null
        // check in onPostExecute never skips the callback.
        if (response == null) {
            return emptyResponse;
        } else {
            return response;
        }

    }

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// progress stays null when showDialog was false, so there is nothing to dismiss.
			if (progress != null) {
				progress.dismiss();
			}
			if (result != null) {
				// An exception thrown by the subclass callback is caught and printed below, not
				// passed on.
				onResponseReceived(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
