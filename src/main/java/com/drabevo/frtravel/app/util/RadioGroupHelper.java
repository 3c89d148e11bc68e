package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Fills a RadioGroup with one button per label, with ids firstId, firstId + 1, ...
 */
public class RadioGroupHelper {

	// The button whose label equals selectedLabel is checked, otherwise the first. Returns the
	// next free id. The flag is not used.
	public static int bindRadioGroup(RadioGroup rg, String[] labels, String selectedLabel, int firstId,
			boolean flag, Context context) {
		int selectedIndex = 0;
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].equals(selectedLabel)) {
				selectedIndex = i;
				break;
			}
		}
		return bindRadioGroup(rg, labels, selectedIndex, firstId, flag, context);
	}

	public static int bindRadioGroup(RadioGroup rg, String[] labels, int selectedIndex, int firstId,
			boolean flag, Context context) {
		int id = firstId;
		for (int i = 0; i < labels.length; i++) {
			RadioButton rb = new RadioButton(context);
			rb.setId(id++);
			rb.setText(labels[i]);
			rg.addView(rb);
		}
		if (labels.length > 0)
			rg.check(firstId + (selectedIndex >= 0 && selectedIndex < labels.length ? selectedIndex : 0));
		return id;
	}
}
