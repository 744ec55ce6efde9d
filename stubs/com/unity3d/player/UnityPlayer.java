package com.unity3d.player;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for the Unity engine's player view: the fields UnityPlayer$13 uses and its keyboard request. */
public class UnityPlayer extends FrameLayout {
	ContextWrapper j;
	boolean c;
	boolean d;
	q a_3;

	public UnityPlayer(ContextWrapper context) {
		super(context);
		j = context;
	}

	// The engine calls this when a script opens the keyboard.
	public void showSoftInput(String text, int inputType, boolean multiline, boolean autoCorrect, boolean autoCapitalize, boolean immediate, String hint) {
		new Handler(Looper.getMainLooper()).post(new UnityPlayer$13(this, this, text, inputType, multiline, autoCorrect, autoCapitalize, immediate, hint));
	}
}
