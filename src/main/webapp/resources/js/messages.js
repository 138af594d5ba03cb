// The page functions that br.com.pelveria.util.JavaScriptUtils calls. Plain jQuery, which
// PrimeFaces loads.

var MESSAGE_OVERLAY = '<div style="position:fixed;top:0;left:0;right:0;bottom:0;z-index:20000;'
    + 'background:rgba(0,0,0,.4)"><div class="message-box" style="background:#fff;margin:15% auto;'
    + 'padding:1em;max-width:30em;border-top:6px solid"></div></div>';
var MESSAGE_COLORS = {success: '#51a351', warning: '#f89406', error: '#bd362f', process: '#2f96b4'};

function messageOverlay(kind) {
    var overlay = $(MESSAGE_OVERLAY).addClass('message-' + kind);
    overlay.find('.message-box').css('border-top-color', MESSAGE_COLORS[kind]);
    $('body').append(overlay);
    return overlay;
}

function messageButton(overlay, label, onClick) {
    overlay.find('.message-box').append($('<button type="button"/>').text(label).click(onClick));
}

function hideMessageProcess(closePopup) {
    if (closePopup) {
        $('#messageProcess').remove();
    }
}

function showMessageProcess(hideButton, label) {
    hideMessageProcess(true);
    var popup = messageOverlay('process').attr('id', 'messageProcess');
    popup.find('.message-box').append($('<p/>').text(label));
    if (!hideButton) {
        messageButton(popup, '\u00d7', function () { hideMessageProcess(true); });
    }
}

function showMessageProcessReturnLastPage() {
    window.history.back();
}

// A dialog of its kind; the return button goes to pageReturn when there is one, else only closes.
function showMessageBody(kind, pageReturn, title, message, cancelLabel, returnLabel) {
    var dialog = messageOverlay(kind);
    var close = function () { dialog.remove(); };
    dialog.find('.message-box').append($('<h3/>').text(title), $('<p/>').text(message));
    messageButton(dialog, returnLabel, pageReturn ? function () { window.location.href = pageReturn; } : close);
    messageButton(dialog, cancelLabel, close);
}

function showMessageBodySuccessNoRedirect(title, message, cancelLabel, returnLabel) {
    showMessageBody('success', null, title, message, cancelLabel, returnLabel);
}

function showMessageBodyWarningNoRedirect(title, message, cancelLabel, returnLabel) {
    showMessageBody('warning', null, title, message, cancelLabel, returnLabel);
}

function showMessageBodyErrorNoRedirect(title, message, cancelLabel, returnLabel) {
    showMessageBody('error', null, title, message, cancelLabel, returnLabel);
}

function showMessageBodySuccessRedirect(pageReturn, title, message, cancelLabel, returnLabel) {
    showMessageBody('success', pageReturn, title, message, cancelLabel, returnLabel);
}

function showMessageBodyWarningRedirect(pageReturn, title, message, cancelLabel, returnLabel) {
    showMessageBody('warning', pageReturn, title, message, cancelLabel, returnLabel);
}

function showMessageBodyErrorRedirect(pageReturn, title, message, cancelLabel, returnLabel) {
    showMessageBody('error', pageReturn, title, message, cancelLabel, returnLabel);
}
