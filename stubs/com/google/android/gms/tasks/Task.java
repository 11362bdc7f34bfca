// Stand-in for Google's Play services Tasks library, which no registry reached here serves: a task
// that is finished when it is made, and calls each listener added to it with itself.
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult _result;
    private final Exception _exception;

    Task(TResult result, Exception exception) {
        _result = result;
        _exception = exception;
    }

    public boolean isSuccessful() {
        return _exception == null;
    }

    public TResult getResult() {
        return _result;
    }

    public Exception getException() {
        return _exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Inline here, unlike Play services' main-thread callback.
        listener.onComplete(this);
        return this;
    }
}
