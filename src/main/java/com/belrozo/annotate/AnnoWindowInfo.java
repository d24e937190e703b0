package com.belrozo.annotate;

/** Margins of the annotation window inside the shared screen. */
public class AnnoWindowInfo {
    /**
     * Both fields default to 0, which means no offset from the screen's left or top edge.
     */
    public int left;
    public int top;
}
