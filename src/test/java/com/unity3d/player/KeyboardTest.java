/*
 * Checks how the Unity player answers a keyboard request. showSoftInput posts its work to the main
 * looper, so each call is followed by idling it. With the player's c flag false, the request opens
 * the q dialog, whose EditText carries the request's text, hint and input type. With c set, the
 * request shows the system soft keyboard and sets d.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ALSARIO.Invader.LaunchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
	@Test
	public void keyboardRequestShowsTheInputDialogOrTheSystemKeyboard() throws Exception {
		UnityPlayer player = ((UnityPlayerActivity) LaunchTest.start(null).get()).mUnityPlayer;
		player.showSoftInput("Pilot", InputType.TYPE_CLASS_TEXT, false, true, false, false, "Your name");
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(player.a_3, ShadowDialog.getLatestDialog());
		// The dialog's content frame holds the EditText as its first child.
		EditText editText = (EditText) ((ViewGroup) player.a_3.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Pilot", editText.getText().toString());
		assertEquals("Your name", editText.getHint().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT, editText.getInputType());

		player.c = true;
		player.showSoftInput("", InputType.TYPE_CLASS_TEXT, false, true, false, false, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf((InputMethodManager) player.j.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		assertTrue(player.d);
	}
}
