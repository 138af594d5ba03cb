/*
 * Tests JavaScriptUtils by capturing its scripts instead of running them. Before each test,
 * PrimeFaces.current() is statically mocked to return a mock whose executeScript appends to
 * scripts, and each test compares the exact scripts in order. The static mock is closed after each
 * test because Mockito permits only one active static mock of a class per thread.
 */
package br.com.pelveria.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import br.com.pelveria.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.primefaces.PrimeFaces;
import org.primefaces.expression.SearchExpressionFacade;

class JavaScriptUtilsTest {

    private static final String HIDE_TOASTS = "$('.toast').hide('slow', function() { $(this).remove(); });";

    /**
     * The list is fresh for every test, since JUnit 5 creates a new instance for each test method.
     */
    private final List<String> scripts = new ArrayList<>();
    private MockedStatic<PrimeFaces> primeFaces;

    @BeforeEach
    void mockPrimeFaces() {
        PrimeFaces current = mock(PrimeFaces.class);
        doAnswer(call -> scripts.add(call.getArgument(0)))
                .when(current).executeScript(anyString());
        primeFaces = mockStatic(PrimeFaces.class);
        primeFaces.when(PrimeFaces::current).thenReturn(current);
    }

    @AfterEach
    void close() {
        primeFaces.close();
    }

    private String errorToast(Exception e) {
        scripts.clear();
        JavaScriptUtils.showMessageHeaderError(e);
        // The warning test shows that index 0 hides old toasts and index 2 closes the process
        // popup, so index 1 is the toast itself.
        return scripts.get(1);
    }

    private static ConstraintViolationException violation(String message) {
        ConstraintViolation<?> violation = mock(ConstraintViolation.class);
        when(violation.getMessage()).thenReturn(message);
        return new ConstraintViolationException(Set.of(violation));
    }

    private static BaseException base(String... messages) {
        BaseException base = new BaseException();
        for (String message : messages) {
            base.getListExceptions().add(new Exception(message));
        }
        return base;
    }

    @Test
    void toastHidesOldToastsEscapesTextAndClosesPopup() {
        // Escaping: a single quote becomes a double quote, a backslash is doubled, a newline
        // becomes the two characters \n and </ becomes <\/. The message comes before the title.
        JavaScriptUtils.showMessageHeaderWarning("It's", "a'b\\c\nd</e");
        assertEquals(List.of(HIDE_TOASTS,
                " toastr.warning('a\"b\\\\c\\nd<\\/e' , 'It\"s');",
                "hideMessageProcess(true);"), scripts);
    }

    @Test
    void errorToastFromExceptionFollowsItsRules() {
        // A ConstraintViolationException yields its violation's message, whether it is the
        // exception itself or a deeper cause, and the title stays empty.
        assertEquals("toastr.error('direct' , '');", errorToast(violation("direct")));
        assertEquals("toastr.error('deep' , '');",
                errorToast(new Exception(new RuntimeException(violation("deep")))));
        // A BaseException found as a cause, at either depth tested, shows its list messages joined
        // by <br/>.
        assertEquals("toastr.error('x<br/>y' , '');", errorToast(new Exception(base("x", "y"))));
        assertEquals("toastr.error('nested' , '');",
                errorToast(new Exception(new RuntimeException(base("nested")))));
        assertEquals("toastr.error('own' , '');", errorToast(base("own")));
        // When there is a cause, its message wins over the wrapper's own; without a cause, the
        // exception's own message is used.
        assertEquals("toastr.error('cause' , '');",
                errorToast(new Exception("wrapper", new IllegalStateException("cause"))));
        assertEquals("toastr.error('alone' , '');", errorToast(new Exception("alone")));
        // new Exception(cause) takes the cause's toString as its message, yet a cause with no
        // message still falls back to the bundle text.
        assertEquals("toastr.error('Não foi possível realizar o procedimento.' , '');",
                errorToast(new Exception(new NullPointerException())));
    }

    @Test
    void bodyDialogPassesArgumentsInOrderWithBundleLabels() {
        // Arguments go out as URL, title and message, then two bundle button labels. A null title
        // becomes the bundle's success text and a null message becomes an empty string.
        JavaScriptUtils.showMessageBodySuccessRedirect("T", "M", "index.xhtml");
        JavaScriptUtils.showMessageBodySuccessNoRedirect(null, null);
        assertEquals(List.of(
                "showMessageBodySuccessRedirect('index.xhtml', 'T', 'M', 'Cancelar', 'Voltar para o sistema')",
                "showMessageBodySuccessNoRedirect('Procedimento realizado com sucesso.', '', 'Cancelar', "
                        + "'Voltar para o sistema')"), scripts);
    }

    @Test
    void processPopupShowsBundleLabel() {
        JavaScriptUtils.showMessageProcess(false);
        assertEquals(List.of("showMessageProcess(false, 'Aguarde, processando...');"), scripts);
    }

    @Test
    void focusResolvesIdFromCurrentComponent() {
        FacesContext context = mock(FacesContext.class);
        UIComponent current = mock(UIComponent.class);
        UIComponent target = mock(UIComponent.class);
        when(target.getClientId()).thenReturn("form:telefone");
        // These static mocks close at the end of the block, but the PrimeFaces mock stays open, so
        // the focus script is still captured.
        try (MockedStatic<FacesContext> faces = mockStatic(FacesContext.class);
             MockedStatic<UIComponent> components = mockStatic(UIComponent.class);
             MockedStatic<SearchExpressionFacade> search = mockStatic(SearchExpressionFacade.class)) {
            faces.when(FacesContext::getCurrentInstance).thenReturn(context);
            components.when(() -> UIComponent.getCurrentComponent(context)).thenReturn(current);
            search.when(() -> SearchExpressionFacade.resolveComponent(context, current, "telefone"))
                    .thenReturn(target);
            JavaScriptUtils.focus("telefone");
        }
        assertEquals(List.of("PrimeFaces.focus('form:telefone');"), scripts);
    }
}
