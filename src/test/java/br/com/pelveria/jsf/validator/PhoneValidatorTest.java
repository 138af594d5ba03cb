/*
 * Unit tests for PhoneValidator, called with a null context and a null component: masked numbers
 * with eight or nine digits pass, and each rejected input must raise ValidationException carrying
 * the bundle text.
 */
package br.com.pelveria.jsf.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.util.BundleUtils;

import org.junit.jupiter.api.Test;

class PhoneValidatorTest {

    private final PhoneValidator validator = new PhoneValidator();

    @Test
    void acceptsEightAndNineDigitsWithMask() {
        validator.validate(null, null, "9876-5432");
        validator.validate(null, null, "98765-4321");
        validator.validate(null, null, "(9876) 5432");
    }

    @Test
    void rejectsTooFewOrTooManyDigitsWithBundleText() {
        String text = BundleUtils.messageBundle("message.numeroTelefoneInvalido");
        // The first case has seven digits and the third has ten, while 00987-6543 shows that a
        // nine-digit value starting with 00 is also rejected.
        for (String phone : new String[] {"987-6543", "00987-6543", "12345-67890"}) {
            ValidationException e = assertThrows(ValidationException.class,
                    () -> validator.validate(null, null, phone), phone);
            assertEquals(text, e.getFacesMessage().getSummary());
            assertEquals(text, e.getFacesMessage().getDetail());
        }
    }

    @Test
    void emptyLettersOrOverflowAreInvalidNotACrash() {
        // assertThrows fails on any other exception type, so empty input, letters and the
        // eleven-digit value must all end in ValidationException.
        for (String phone : new String[] {"", "9876-54ab", "(11) 98765-4321"}) {
            assertThrows(ValidationException.class, () -> validator.validate(null, null, phone), phone);
        }
    }
}
