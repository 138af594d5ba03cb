/*
 * Builds JavaScript calls as strings and queues them through PrimeFaces to run in the browser
 * after the current request. "Header" methods show toastr notifications, "body" methods call
 * page-level message functions with bundle labels, and others show or hide a processing indicator
 * or move focus. Caller text is escaped for single-quoted literals before it is concatenated. Each
 * header method first clears open toasts, then shows its own, then closes the processing
 * indicator, so these three scripts run in that order.
 */
package br.com.pelveria.util;

import br.com.pelveria.exception.BaseException;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.validation.ConstraintViolationException;

import org.primefaces.PrimeFaces;
import org.primefaces.expression.SearchExpressionFacade;

public final class JavaScriptUtils {

    /**
     * Only static helpers; no instances.
     */
    private JavaScriptUtils() {
    }

    public static void execute(String javaScript) {
        // The script is added to the current PrimeFaces request and runs on the client when the
        // response is handled, so this needs an active Faces request.
        PrimeFaces.current().executeScript(javaScript);
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String text) {
        // The null is returned as is, and string concatenation then writes the text null into the
        // script, e.g. 'null'.
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by later replacements are not
        // doubled again; "O'Neil" becomes O\'Neil, and "</" is split so a "</script>" in the text
        // cannot end an inline script element.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\r", "\\r")
                .replace("\n", "\\n")
                .replace("</", "<\\/");
    }

    public static void hideMessageHeader() {
        // Fades each .toast element out and removes it once the animation ends.
        execute("$('.toast').hide('slow', function() { $(this).remove(); });");
    }

    public static void showMessageHeaderError(String mensagem) {
        showMessageHeaderError("", mensagem);
    }

    public static void showMessageHeaderError(String titulo, String mensagem) {
        hideMessageHeader();
        // Single quotes in the text become double quotes before escaping, so "it's" shows as it"s.
        // A null title or message makes replace throw, after the hide script has already been
        // queued.
        execute("toastr.error('" + escapeJs(mensagem.replace("'", "\"")) + "' , '"
                + escapeJs(titulo.replace("'", "\"")) + "');");
        // Passing true closes the processing popup as well.
        hideMessageProcess(true);
    }

    public static void showMessageHeaderWarning(String mensagem) {
        showMessageHeaderWarning("", mensagem);
    }

    public static void showMessageHeaderWarning(String titulo, String mensagem) {
        hideMessageHeader();
        execute(" toastr.warning('" + escapeJs(mensagem.replace("'", "\"")) + "' , '"
                + escapeJs(titulo.replace("'", "\"")) + "');");
        hideMessageProcess(true);
    }

    public static void showMessageHeaderInformation(String mensagem) {
        showMessageHeaderInformation("", mensagem);
    }

    public static void showMessageHeaderInformation(String titulo, String mensagem) {
        hideMessageHeader();
        execute("toastr.info('" + escapeJs(mensagem.replace("'", "\"")) + "' , '"
                + escapeJs(titulo.replace("'", "\"")) + "');");
        hideMessageProcess(true);
    }

    public static void showMessageHeaderSuccess(String mensagem) {
        hideMessageHeader();
        // The delegate also hides toasts and the processing indicator, so with this overload both
        // scripts are queued twice.
        showMessageHeaderSuccess("", mensagem);
        hideMessageProcess(true);
    }

    public static void showMessageHeaderSuccess(String titulo, String mensagem) {
        hideMessageHeader();
        execute("toastr.success('" + escapeJs(mensagem.replace("'", "\"")) + "' , '"
                + escapeJs(titulo.replace("'", "\"")) + "');");
        hideMessageProcess(true);
    }

    /**
     * Joins the messages with <br/>, e.g. exceptions "A" and "B" give "A<br/>B"; a null message is
     * appended as null, and an empty list shows a toast with no text.
     */
    public static void showMessageHeaderError(List<Exception> erros) {
        String msgErros = "";
        for (Exception e : erros) {
            if (!msgErros.isEmpty()) {
                msgErros += "<br/>";
            }
            msgErros += e.getMessage();
        }
        showMessageHeaderError("", msgErros);
    }

    public static void showMessageHeaderError(Exception be) {
        // The stack trace is printed on every call, including the recursive call below.
        be.printStackTrace();
        // The checks run in order and the first match wins: the exception itself, its cause's
        // cause, the cause, the cause's cause again, then the exception itself; only the last step
        // falls back to a single message.
        if (ConstraintViolationException.class.isAssignableFrom(be.getClass())) {
            // Violation messages are joined with <br/> into one string and shown through the
            // single-message overload.
            showMessageHeaderError(((ConstraintViolationException) be).getConstraintViolations()
                    .stream()
                    .map(e -> e.getMessage())
                    .collect(Collectors.joining("<br/>")));
            return;
        }
        if (be.getCause() != null
                && be.getCause().getCause() != null
                && ConstraintViolationException.class.isAssignableFrom(be
                .getCause().getCause().getClass())) {
            showMessageHeaderError(((ConstraintViolationException) be.getCause()
                    .getCause())
                    .getConstraintViolations()
                    .stream()
                    .map(e -> e.getMessage())
                    .collect(Collectors.joining("<br/>")));
            return;
        }

        if (be.getCause() != null
                && BaseException.class.isAssignableFrom(be
                .getCause().getClass())
                && ((BaseException) be.getCause()).hasException()) {
            // A BaseException cause is used only when hasException reports that it carries
            // exceptions.
            showMessageHeaderError(((BaseException) be.getCause()).getListExceptions());
            return;
        }

        if (be.getCause() != null
                && be.getCause().getCause() != null
                && BaseException.class.isAssignableFrom(be
                .getCause().getCause().getClass())) {
            // The inner exception goes through all these checks again from the top.
            showMessageHeaderError((BaseException) be.getCause().getCause());
            return;
        }

        // A BaseException with an empty list goes on to the fallback message.
        if (BaseException.class.isAssignableFrom(be.getClass()) &&
                ((BaseException) be).getListExceptions().size() > 0) {
            showMessageHeaderError(((BaseException) be).getListExceptions());
            return;
        }

        // Falls back to the immediate cause's message when there is one, rather than the
        // wrapper's, and to the bundle's error text when that message is null.
        showMessageHeaderError("", Objects.requireNonNullElse(
                be.getCause() == null ? be.getMessage() : be.getCause().getMessage(),
                BundleUtils.messageBundle("message.procedimentoRealizadoErro")));
    }

    public static void showMessageBodySuccessNoRedirect() {
        // Default success title with an empty message.
        showMessageBodySuccessNoRedirect(BundleUtils.messageBundle("message.procedimentoRealizadoSucesso"), "");
    }

    public static void showMessageBodySuccessNoRedirect(String title) {
        showMessageBodySuccessNoRedirect(title, "");
    }

    public static void showMessageBodySuccessNoRedirect(String title, String message) {
        // A null title gets the default, and a null message becomes empty so the page does not
        // show null.
        if (title == null) {
            title = BundleUtils.messageBundle("message.procedimentoRealizadoSucesso");
        }
        if (message == null) {
            message = "";
        }
        // The page function takes title, message, cancel label and back-to-system text, in that
        // order.
        String js = "showMessageBodySuccessNoRedirect('"
                + escapeJs(title)
                + "', '"
                + escapeJs(message)
                + "', '" + BundleUtils.messageBundle("label.cancelado")
                + "', '" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
        execute(js);
    }

    public static void showMessageBodySuccessRedirect(String title, String pageReturn) {
        // The title comes before the page here, while the single-argument overload takes only the
        // page and uses the default title.
        showMessageBodySuccessRedirect(title, "", pageReturn);
    }

    public static void showMessageBodySuccessRedirect(String title, String message, String pageReturn) {
        if (title == null) {
            title = BundleUtils.messageBundle("message.procedimentoRealizadoSucesso");
        }
        if (message == null) {
            message = "";
        }
        // The return page comes first, ahead of the title and message.
        String js = "showMessageBodySuccessRedirect('"
                + escapeJs(pageReturn)
                + "', '"
                + escapeJs(title)
                + "', '"
                + escapeJs(message)
                + "', '" + BundleUtils.messageBundle("label.cancelado")
                + "', '" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
        execute(js);
    }

    public static void showMessageBodySuccessRedirect(String pageReturn) {
        showMessageBodySuccessRedirect(BundleUtils.messageBundle("message.procedimentoRealizadoSucesso"), pageReturn);
    }

    public static void showMessageBodyWarningNoRedirect(String message) {
        // This overload sends the message first and the bundle error text second, while the
        // two-argument overload sends title then message.
        String js = "showMessageBodyWarningNoRedirect('" + escapeJs(message)
                + "', '" + BundleUtils.messageBundle("message.procedimentoRealizadoErro")
                + "', '" + BundleUtils.messageBundle("label.cancelado")
                + "', '" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
        execute(js);
    }

    public static void showMessageBodyWarningNoRedirect(String title, String message) {
        String js = "showMessageBodyWarningNoRedirect('"
                + escapeJs(title) + "', '" + escapeJs(message)
                + "', '" + BundleUtils.messageBundle("label.cancelado")
                + "', '" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
        execute(js);
    }

    public static void showMessageBodyWarningRedirect(String pageReturn) {
        // Title and message both come from the bundle; only the return page is supplied by the
        // caller.
        String js = "showMessageBodyWarningRedirect('" + escapeJs(pageReturn)
                + "', '" + BundleUtils.messageBundle("message.procedimentoAdvertencia")
                + "', '" + BundleUtils.messageBundle("message.procedimentoRealizadoAdvertencia")
                + "', '" + BundleUtils.messageBundle("label.cancelado")
                + "', '" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
        execute(js);
    }

    public static void showMessageBodyErrorNoRedirect(String messageErro) {
        String js = "showMessageBodyErrorNoRedirect('" + escapeJs(messageErro)
                + "', '" + BundleUtils.messageBundle("message.procedimentoRealizadoErro")
                + "', '" + BundleUtils.messageBundle("label.cancelado") + "', '"
                + BundleUtils.messageBundle("message.voltaParaSistema")
                + "')";
        execute(js);
    }

    public static void showMessageBodyErrorRedirect(String pageReturn) {
        // Uses bundle texts for both the title and the message.
        showMessageBodyErrorRedirect(pageReturn,
                BundleUtils.messageBundle("message.procedimentoErro"),
                BundleUtils.messageBundle("message.procedimentoRealizadoErro"));
    }

    public static void showMessageBodyErrorRedirect(String pageReturn,
                                                    String title,
                                                    String mensagem) {
        String js = "showMessageBodyErrorRedirect('" + escapeJs(pageReturn)
                + "', '" + escapeJs(title) + "', '" + escapeJs(mensagem) + "', '"
                + BundleUtils.messageBundle("label.cancelado") + "', '"
                + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
        execute(js);
    }

    public static void hideMessageProcess(boolean closePopup) {
        // The boolean is written as the literal true or false.
        execute("hideMessageProcess(" + closePopup + ");");
    }

    public static void showMessageProcess(boolean hideButton) {
        // Shows the indicator with the bundle's waiting label; hideButton is passed through
        // unchanged.
        execute("showMessageProcess(" + hideButton + ", '"
                + BundleUtils.messageBundle("label.aguardeProcessando") + "');");
    }

    public static void showMessageProcessReturnLastPage() {
        execute("showMessageProcessReturnLastPage();");
    }

    public static void focus(String idComponent) {
        FacesContext context = FacesContext.getCurrentInstance();
        // The id is resolved as a PrimeFaces search expression relative to the component being
        // processed, so relative ids and keywords work, not only absolute ids.
        UIComponent forComponent = SearchExpressionFacade.resolveComponent(
                context, UIComponent.getCurrentComponent(context), idComponent);
        // The client id is the full id rendered in the page, including naming container prefixes,
        // which is what PrimeFaces.focus looks up.
        String clientId = forComponent.getClientId();
        PrimeFaces.current().executeScript("PrimeFaces.focus('" + clientId + "');");
    }
}
