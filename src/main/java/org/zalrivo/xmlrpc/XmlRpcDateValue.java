package org.zalrivo.xmlrpc;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts dates into the XML-RPC dateTime.iso8601 form
 * 
 */
public class XmlRpcDateValue {

	/**
	 * Encode a date as yyyyMMdd'T'HH:mm:ss in the default time zone
	 * 
	 * @param value
	 * @return the XML-RPC form of the date
	 */
	public static String encode(Date value) {
		// A SimpleDateFormat is not thread-safe, so each call makes its own.
		return new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss").format(value);
	}
}
