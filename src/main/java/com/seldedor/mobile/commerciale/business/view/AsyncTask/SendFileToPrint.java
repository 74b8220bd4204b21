/*
 * Sends one file to a print host over a plain TCP socket on a background thread, showing a
 * progress dialog meanwhile. doInBackground opens the socket, hands it to FileTransfert to send
 * the file at the given path, and returns "ok" or "non". onPostExecute only closes the dialog.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.view.Utiles.FileTransfert;

import java.io.File;
import java.net.Socket;

public class SendFileToPrint extends AsyncTask<String, String, String> {
	
	private String fileSend = null;
	private ProgressDialog dialog = null;
	private Context context;
	private Socket s = null;
	private int port;
	private String host;
	/**
	 * Result of this task's send: "ok" on success, "non" otherwise.
	 */
	private String result = "non";

	/**
	 * host and port are used exactly as given; file is a path, wrapped in a File only when
	 * sending.
	 */
	public SendFileToPrint(int port, String host, String file, ProgressDialog dialog, Context c) {
		this.port = port;
		this.host = host;
		this.fileSend = file;
		this.dialog = dialog;
		this.context = c;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// Connection and transfer errors are printed and reported to the caller as "non".
			s = new Socket(host, port);
			if (s != null) {
				FileTransfert fileTransfer = new FileTransfert(s);
				File file = new File(fileSend);
				fileTransfer.sendFile(file);
				// Set only after sendFile returns without throwing.
				result = "ok";
			} else {
				s.close();
				result = "non";
			}
		} catch (Exception e) {
			result = "non";
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(final String success) {
		// The result is not shown to the user here; only code that reads the task's result sees
		// it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}
}
