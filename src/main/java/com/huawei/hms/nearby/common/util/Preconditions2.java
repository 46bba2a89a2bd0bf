package com.huawei.hms.nearby.common.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Assertions
 *
 */
public final class Preconditions2 {
    /**
     * Assert that the parameter is not null
     *
     * @param reference Assertion Parameters
     * @return Non-null parameters
     * @exception NullPointerException Exceptions that are thrown when the parameter is null
     */
    public static <T> T checkNotNull(T reference) {
        // Throws eagerly so a null fails at the call site instead of later at first use.
        if (reference == null) {
            throw new NullPointerException("null reference");
        } else {
            return reference;
        }
    }

    /**
     * @param b The state expression that must be true
     * @param errorMessage Error message
     * @exception IllegalStateException
     */
    public static void checkState(boolean b, Object errorMessage) {
        if (!b) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Determines whether the string is empty
     *
     * @param string The string to be tested
     * @param errorMessage Empty error message
     * @return Input String
     * @exception IllegalArgumentException Thrown when the string is empty
     */
    public static String checkNotEmpty(String string, Object errorMessage) {
        // Rejects both null and "", since TextUtils.isEmpty treats them alike.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        } else {
            return string;
        }
    }

    /**
     * Determines whether the parameter is null
     *
     * @param reference Parameter to be tested
     * @param errorMessage Null error message
     * @return Input Parameters
     * @exception NullPointerException
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    /**
     * Argument check
     *
     * @param b The argument expression that must be true
     * @param errorMessage Error message
     * @exception IllegalArgumentException
     */
    public static void checkArgument(boolean b, Object errorMessage) {
        // The message object is converted to text only when the check fails.
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Argument check
     *
     * @param b The argument expression that must be true
     * @param errorMessageTemplate Error message template
     * @param messageArgs Template parameters
     * @exception IllegalArgumentException
     */
    public static void checkArgument(boolean b, String errorMessageTemplate, Object... messageArgs) {
        // The message is formatted only on failure, so callers pay no formatting cost when the
        // argument is valid; a template that does not match its arguments throws while building
        // the message.
        if (!b) {
            // Locale.ENGLISH keeps number formatting in the message independent of the device
            // locale.
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, errorMessageTemplate, messageArgs));
        }
    }

    /**
     * Argument check
     *
     * @param b The argument expression that must be true
     * @exception IllegalArgumentException
     */
    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }
}
