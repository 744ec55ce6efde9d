/*
 * Runs one text-input request: when the owner's c flag is set it toggles the system soft keyboard
 * through the source player's input method service and sets the owner's d flag, otherwise it
 * builds a q from the stored text, input type, flags and hint, keeps it in the owner's a_3 field
 * and shows it.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class UnityPlayer$13 implements Runnable
{
    private UnityPlayer owner;
    private UnityPlayer source;
    private String text;
    private int inputType;
    private boolean multiline;
    private boolean autoCorrect;
    private boolean autoCapitalize;
    private boolean immediate;
    private String hint;
    
    UnityPlayer$13(final UnityPlayer owner, final UnityPlayer source, final String text, final int inputType, final boolean multiline, final boolean autoCorrect, final boolean autoCapitalize, final boolean immediate, final String hint) {
        this.owner = owner;
        this.source = source;
        this.text = text;
        this.inputType = inputType;
        this.multiline = multiline;
        this.autoCorrect = autoCorrect;
        this.autoCapitalize = autoCapitalize;
        this.immediate = immediate;
        this.hint = hint;
    }
    
    @Override
    public final void run() {
        // Only owner.c picks the path; none of the stored arguments changes that choice.
        if (this.owner.c) {
            // Toggle the system soft keyboard instead of opening the input dialog
            final InputMethodManager inputMethodManager = (InputMethodManager)this.source.j.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A hiding toggle closes the keyboard only if it was not shown explicitly.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            this.owner.d = true;
        }
        else {
            // The new q replaces any earlier a_3 reference, so a_3 holds the one about to be
            // shown.
            this.owner.a_3 = new q(this.owner.j, this.source, this.text, this.inputType, this.multiline, this.autoCorrect, this.autoCapitalize, this.hint);
            this.owner.a_3.show();
        }
    }
}
