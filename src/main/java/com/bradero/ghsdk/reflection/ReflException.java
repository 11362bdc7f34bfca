/*
 * Checked exception for failed reflective lookups and unexpected proxy calls.
 */
package com.bradero.ghsdk.reflection;

public class ReflException extends Exception {

    public ReflException(String message) {
        super(message);
    }
}
