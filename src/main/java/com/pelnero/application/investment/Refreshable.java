/*
 * Declares a single refresh() callback for objects that can reload their content.
 */
package com.pelnero.application.investment;

public interface Refreshable {
    void refresh();
}
