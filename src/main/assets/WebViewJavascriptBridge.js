/* Glue of the app's JS bridge (injected by BridgeWebViewClient). Page to app: WebViewJavascriptBridge.send(data, responseCallback).
   App to page: WebViewJavascriptBridge.init(function (data, responseCallback) {...}) or registerHandler(name, handler). */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var handlers = {};
    var defaultHandler = null;
    var received = [];
    var uid = 0;

    function send(data, responseCallback) {
        if (typeof data !== 'string') {
            data = JSON.stringify(data);
        }
        var callbackId = '';
        if (responseCallback) {
            callbackId = 'cb_' + (++uid) + '_' + new Date().getTime();
            callbacks[callbackId] = responseCallback;
        }
        window.AndroidBridge.send(data, callbackId);
    }

    function dispatch(message) {
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, function () {});
        }
    }

    function handleMessageFromNative(message) {
        if (typeof message === 'string') {
            message = JSON.parse(message);
        }
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            if (callback) {
                delete callbacks[message.responseId];
                callback(message.responseData);
            }
        } else if (received) {
            received.push(message);
        } else {
            dispatch(message);
        }
    }

    function init(messageHandler) {
        defaultHandler = messageHandler;
        var queued = received || [];
        received = null;
        for (var i = 0; i < queued.length; i++) {
            dispatch(queued[i]);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        _handleMessageFromNative: handleMessageFromNative
    };
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
