/*
 * Unit tests for the validator in this package, calling validate with a null context and a null
 * component. A semicolon-separated list of valid addresses, an empty string and null must all
 * pass. One bad address in a list fails the whole value, with the bundle text as both the error
 * summary and the detail.
 */
package br.com.pelveria.jsf.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.pelveria.util.BundleUtils;

import javax.faces.application.FacesMessage;
import javax.faces.validator.ValidatorException;

import org.junit.jupiter.api.Test;

class EmailValidatorTest {

    private final EmailValidator validator = new EmailValidator();

    @Test
    void acceptsSeveralValidAddressesAndEmptyInput() {
        validator.validate(null, null, "ana@exemplo.com.br;joao.silva@exemplo.com");
        validator.validate(null, null, "");
        validator.validate(null, null, null);
    }

    @Test
    void rejectsListWithOneInvalidAddressWithBundleText() {
        ValidatorException e = assertThrows(ValidatorException.class,
                () -> validator.validate(null, null, "ana@exemplo.com;joao@"));
        FacesMessage msg = e.getFacesMessage();
        String text = BundleUtils.messageBundle("label.emailInvalido");
        // Asserting the bundle text as well makes a changed bundle entry fail here.
        assertEquals("E-mail inválido.", text);
        assertEquals(FacesMessage.SEVERITY_ERROR, msg.getSeverity());
        assertEquals(text, msg.getSummary());
        assertEquals(text, msg.getDetail());
    }
}
