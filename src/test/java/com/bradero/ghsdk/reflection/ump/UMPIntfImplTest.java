/*
 * Checks how UMPIntfImpl maps User Messaging Platform listener callbacks to ResultCode values. A
 * single handler serves proxies for every listener interface and appends each code it reports to
 * _results in order, so each test compares the whole list. The last test calls the handler
 * directly with arguments that don't fit the method, which a typed proxy call could not pass.
 */
package com.bradero.ghsdk.reflection.ump;

import static org.junit.Assert.assertEquals;

import com.bradero.ghsdk.Types.ResultCode;
import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.FormError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UMPIntfImplTest {

    private final List<ResultCode> _results = new ArrayList<>();

    /**
     * The method reference fits the handler's callback, which receives one ResultCode.
     */
    private final UMPIntfImpl _handler = new UMPIntfImpl(_results::add);

    private <T> T proxy(Class<T> intf) {
        return intf.cast(Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] {intf}, _handler));
    }

    @Test
    public void infoUpdateFailureMapsCodeTwoToNetworkError() {
        OnConsentInfoUpdateFailureListener listener = proxy(OnConsentInfoUpdateFailureListener.class);
        // FormError code 2 gives NetworkError, while code 3 gives ConsentDialogError.
        listener.onConsentInfoUpdateFailure(new FormError(2, "network"));
        listener.onConsentInfoUpdateFailure(new FormError(3, "other"));
        assertEquals(List.of(ResultCode.NetworkError, ResultCode.ConsentDialogError), _results);
    }

    @Test
    public void formDismissalGivesSuccessOrTheErrorsCode() {
        OnConsentFormDismissedListener listener = proxy(OnConsentFormDismissedListener.class);
        // A null FormError means the form closed without error and gives Success; code 1 gives
        // ConsentDialogError.
        listener.onConsentFormDismissed(null);
        listener.onConsentFormDismissed(new FormError(1, "form"));
        assertEquals(List.of(ResultCode.Success, ResultCode.ConsentDialogError), _results);
    }

    @Test
    public void unexpectedArgumentsGiveUnknown() throws Throwable {
        // The first call passes an argument to a method that takes none, and the second passes a
        // String where a FormError belongs. Both must yield Unknown rather than throw. The test
        // declares Throwable because InvocationHandler.invoke does.
        _handler.invoke(
            null,
            OnConsentInfoUpdateSuccessListener.class.getMethod("onConsentInfoUpdateSuccess"),
            new Object[] {"extra"}
        );
        _handler.invoke(
            null,
            OnConsentInfoUpdateFailureListener.class.getMethod("onConsentInfoUpdateFailure", FormError.class),
            new Object[] {"not a FormError"}
        );
        assertEquals(List.of(ResultCode.Unknown, ResultCode.Unknown), _results);
    }
}
