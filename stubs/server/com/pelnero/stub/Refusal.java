/*
 * Stand-in for the Pelnero app's backend: a business error. It is answered as code 2 with a status
 * the app reads (0 toast, 101 sign in again, 102 frozen, 103 project changed) and no data.
 */
package com.pelnero.stub;

public final class Refusal extends Exception {
    public static final int TOAST = 0;
    public static final int SIGN_IN = 101;
    public static final int FROZEN = 102;
    public static final int PROJECT_CHANGED = 103;

    final int status;

    public Refusal(int status, String message) {
        super(message);
        this.status = status;
    }

    /** The usual error: the app shows message as a toast. */
    public static Refusal toast(String message) {
        return new Refusal(TOAST, message);
    }
}
