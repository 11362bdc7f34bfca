/*
 * Checks that OnCompleteListenerImpl, used as the invocation handler of a proxied
 * OnCompleteListener, reduces a Task to the success flag, result and exception passed to its
 * callback. Each callback call is recorded in _calls as one array, in call order. Task here calls
 * a listener as soon as it is added, so the records are in place when addOnCompleteListener
 * returns, and the assertions can follow directly.
 */
package com.bradero.ghsdk.reflection.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradero.ghsdk.reflection.ReflException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnCompleteListenerImplTest {

    /**
     * Each element holds one callback's success, result and exception, in that order.
     */
    private final List<Object[]> _calls = new ArrayList<>();

    private final OnCompleteListenerImpl _handler =
        new OnCompleteListenerImpl((success, result, exception) -> _calls.add(new Object[] {success, result, exception}));

    @SuppressWarnings("unchecked")
    private static OnCompleteListener<Object> proxy(OnCompleteListenerImpl handler) {
        return (OnCompleteListener<Object>) Proxy.newProxyInstance(
            OnCompleteListener.class.getClassLoader(), new Class<?>[] {OnCompleteListener.class}, handler);
    }

    @Test
    public void finishedTaskReachesListener() {
        Exception failure = new Exception("failed");
        Tasks.forResult((Object) "result").addOnCompleteListener(proxy(_handler));
        Tasks.forException(failure).addOnCompleteListener(proxy(_handler));
        // A successful task gives true, its result and null; a failed one gives false, null and
        // the task's own exception.
        assertArrayEquals(new Object[] {true, "result", null}, _calls.get(0));
        assertArrayEquals(new Object[] {false, null, failure}, _calls.get(1));
    }

    @Test
    public void argumentThatIsNotATaskGivesReflException() throws Throwable {
        // Calls the handler directly, with a null proxy and a String where a Task belongs. The
        // expected outcome is a recorded false, null and ReflException, not a thrown error.
        _handler.invoke(null, OnCompleteListener.class.getMethod("onComplete", Task.class), new Object[] {"task"});
        assertEquals(false, _calls.get(0)[0]);
        assertEquals(null, _calls.get(0)[1]);
        assertTrue(_calls.get(0)[2] instanceof ReflException);
    }

    @Test
    public void listenerExceptionStaysInsideProxy() {
        OnCompleteListenerImpl throwing = new OnCompleteListenerImpl((success, result, exception) -> {
            throw new IllegalStateException("listener failed");
        });
        // There is no assertion: the test passes only if the callback's IllegalStateException is
        // caught inside the handler and never reaches the caller.
        Tasks.forResult((Object) "result").addOnCompleteListener(proxy(throwing));
    }
}
