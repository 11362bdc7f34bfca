/*
 * Outcome codes of the consent flow; only Success leads on to the form.
 */
package com.bradero.ghsdk;

public class Types {

    public enum ResultCode {
        Success,
        Unknown,
        NetworkError,
        ConsentDialogError
    }
}
