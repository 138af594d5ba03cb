package br.com.pelveria.exception;

import javax.faces.application.FacesMessage;
import javax.faces.validator.ValidatorException;

/**
 * A failed validation: JSF shows its message, text as both summary and detail, to the user.
 */
public class ValidationException extends ValidatorException {

    public ValidationException(String message) {
        // The same text goes in summary and detail, so the user sees it whichever one the page
        // displays.
        super(new FacesMessage(FacesMessage.SEVERITY_ERROR, message, message));
    }
}
