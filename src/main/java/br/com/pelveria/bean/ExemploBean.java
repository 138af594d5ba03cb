/*
 * Request-scoped JSF bean for an example page: the accessors bind email and telefone, and each
 * action sends one message, popup or focus request to the browser through JavaScriptUtils.
 */
package br.com.pelveria.bean;

import br.com.pelveria.exception.BaseException;
import br.com.pelveria.util.JavaScriptUtils;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

/**
 * The example page's bean: each action calls JavaScriptUtils.
 */
@ManagedBean
@RequestScoped
public class ExemploBean {

    private String email;
    private String telefone;

    public void salvar() {
        // Both fields are concatenated as they are, so a null field appears as the text null.
        JavaScriptUtils.showMessageHeaderSuccess("E-mail: " + email + " - Telefone: " + telefone);
    }

    public void erro() {
        BaseException erros = new BaseException();
        erros.getListExceptions().add(new Exception("Primeiro erro de exemplo."));
        erros.getListExceptions().add(new Exception("Segundo erro de exemplo."));
        // Because the BaseException is wrapped as a cause, the toast joins both list messages with
        // <br/>, as JavaScriptUtilsTest checks.
        JavaScriptUtils.showMessageHeaderError(new Exception(erros));
    }

    public void finalizar() {
        JavaScriptUtils.showMessageBodySuccessRedirect("index.xhtml");
    }

    public void processar() {
        JavaScriptUtils.showMessageProcess(false);
    }

    public void focar() {
        JavaScriptUtils.focus("telefone");
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }
}
