/*
 * Empty package-private marker interface with no members.
 */
package com.pelnero.application.view;

interface PagerMarker {
}
