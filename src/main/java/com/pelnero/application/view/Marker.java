package com.pelnero.application.view;

/**
 * Empty marker type with no members.
 */
public interface Marker {
}
