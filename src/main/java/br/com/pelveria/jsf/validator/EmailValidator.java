/*
 * Checks a JSF input that holds one or more e-mail addresses separated by ';', passing each one to
 * ValidEmailUtils.isValid. The first address that fails stops the check with an error message
 * taken from the bundle.
 */
package br.com.pelveria.jsf.validator;

import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.ValidEmailUtils;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator("emailValidator")
public class EmailValidator implements Validator {

    @Override
    public void validate(FacesContext context, UIComponent component, Object value) {

        // A null or empty value passes, so whether the field is required is left to other checks.
        if (value == null || value.toString().isEmpty()) return;

        // Several addresses may be given, separated by ';'
        String enderecoEmail = value.toString();
        String[] enderecosEmail = enderecoEmail.split(";");

        for (String email : enderecosEmail) {
            if (!ValidEmailUtils.isValid(email)) {
                // The same bundle text is used for both the summary and the detail of the message.
                FacesMessage msg =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                BundleUtils.messageBundle("label.emailInvalido"),
                                BundleUtils.messageBundle("label.emailInvalido"));
                throw new ValidatorException(msg);
            }
        }
    }
}
