package com.pelnero.application.view;

/**
 * Holds one line of text and whether its TextLayoutHelper justifies it.
 */
public final class TextLine {

    final TextLayoutHelper owner;
    String text;
    boolean justify;

    public TextLine(TextLayoutHelper owner, String text, boolean justify) {
        this.owner = owner;
        this.text = text;
        this.justify = justify;
    }
}
