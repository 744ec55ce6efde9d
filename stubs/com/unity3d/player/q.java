package com.unity3d.player;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

/** Stand-in for the Unity engine's input dialog: one EditText with the request's text, input type and hint. */
final class q extends Dialog {
	q(Context context, UnityPlayer player, String text, int inputType, boolean multiline, boolean autoCorrect, boolean autoCapitalize, String hint) {
		super(context);
		EditText editText = new EditText(context);
		editText.setText(text);
		editText.setInputType(inputType);
		editText.setHint(hint);
		setContentView(editText);
	}
}
