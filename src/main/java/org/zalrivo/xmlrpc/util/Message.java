/*
 * Holds fixed message strings as public constants shared across the API. The XML-RPC writer uses
 * UNSUPPORTED_TYPE in the exception it throws when writeObject meets a value it cannot encode.
 */
package org.zalrivo.xmlrpc.util;

/**
 * Messages used in the API
 * 
 */
public class Message {

	/**
	 * Displayed when a request does not use the <b>POST</b> method
	 */
	public static final String POST_REQUEST_ERROR = "You have to use a POST request";

	public static final String SOCKET_CLOSING_ERROR = "Error closing the socket";

	public static final String REQUEST_PARSING_ERROR = "Error parsing the request";

	public static final String INVALID_METHOD = "Invalid methodName. The format is 'handlerName.methodName'";

	public static final String HANDLER_NOT_FOUND = "Handler not found";

	public static final String NEW_CLIENT_REQUEST = "New client request";

	public static final String CONNECTION_ACCEPT_ERROR = "Error accepting new connection";

	public static final String SERVER_SHUTDOWN = "Server shutdown";

	public static final String REQUEST_SENT = "Request sent to the server";

	public static final String INVALID_FAULT = "Invalid <fault> response";

	/**
	 * writeObject appends the value's class right after this text, so a Long gives "Unsupported
	 * typeclass java.lang.Long".
	 */
	public static final String UNSUPPORTED_TYPE = "Unsupported type";
}
