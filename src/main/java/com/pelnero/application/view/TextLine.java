package com.pelnero.application.view;

/**
 * Holds a key and an enabled flag for its JustifyRenderer.
 */
public final class TextLine {

    final JustifyRenderer owner;
    String key;
    boolean enabled;

    public TextLine(JustifyRenderer owner, String key, boolean enabled) {
        this.owner = owner;
        this.key = key;
        this.enabled = enabled;
    }
}
