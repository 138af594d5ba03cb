package br.com.pelveria.jsf.validator;

import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.util.BundleUtils;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;

@FacesValidator("phoneValidator")
public class PhoneValidator implements Validator {

    public static final int EIGTH = 8;
    public static final int NINE = 9;

    @Override
    public void validate(FacesContext context, UIComponent component, Object value) {

        // Strip the mask characters before counting the digits
        String numeroTelefone = value.toString();
        numeroTelefone = numeroTelefone.replace("(", "");
        numeroTelefone = numeroTelefone.replace(")", "");
        numeroTelefone = numeroTelefone.replace("-", "");
        numeroTelefone = numeroTelefone.replace(" ", "");
        // Nothing left, any character other than digits, or a number too large for an int is
        // invalid. The parse also drops leading zeros, so they are not counted.
        Integer telefone;
        try {
            telefone = Integer.valueOf(numeroTelefone);
        } catch (NumberFormatException e) {
            throw new ValidationException(BundleUtils.messageBundle("message.numeroTelefoneInvalido"));
        }

        // Accepts 8 or 9 significant digits. For example, "9876-5432" becomes 98765432, which has
        // 8 digits.
        if (telefone.toString().length() <= NINE && telefone.toString().length() >= EIGTH) {
            return;
        }

        throw new ValidationException(BundleUtils.messageBundle("message.numeroTelefoneInvalido"));
    }
}
