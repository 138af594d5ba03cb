package br.com.pelveria.util;

import org.apache.commons.validator.routines.EmailValidator;

public final class ValidEmailUtils {

    private ValidEmailUtils() {
    }

    // Whether one e-mail address is valid, by commons-validator's rules.
    public static boolean isValid(String email) {
        // A null address gives false rather than an exception.
        return EmailValidator.getInstance().isValid(email);
    }
}
