/*
 * Builds and shows an alert titled with the hint string, whose single OK button only closes it; no
 * result is reported back. The two-argument form makes the dialog cancelable with the back key.
 */
package com.drabevo.frtravel.app.util;

import android.app.AlertDialog;
import android.content.Context;

import com.drabevo.frtravel.app.R;

/**
 * Error dialog with an OK button.
 */
public class DialogHelper {

	public static void showErrorDialog(Context context, String message) {
		showErrorDialog(context, message, true);
	}

	public static void showErrorDialog(Context context, String message, boolean cancelable) {
		new AlertDialog.Builder(context)
				.setTitle(context.getResources().getString(R.string.hint))
				.setMessage(message)
				.setPositiveButton(context.getResources().getString(R.string.ok), null)
				.setCancelable(cancelable)
				.show();
	}
}
