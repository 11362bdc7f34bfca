/*
 * Callback given a completion's success flag, its result and its exception.
 */
package com.bradero.ghsdk.reflection.tasks;

public interface IOnCompleteListener {
    void onComplete(boolean success, Object result, Exception exception);
}
