package com.pelnero.application.view;

/**
 * Declares no methods and serves only as a type.
 */
public interface RefreshListener {
}
