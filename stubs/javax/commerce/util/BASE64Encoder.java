// Stand-in for the outside class javax.commerce.util.BASE64Encoder, from a commerce API that no
// registry serves: only the members that XmlRpcWriter calls, handing on to java.util.Base64.
package javax.commerce.util;

import java.util.Base64;

/**
 * Encodes bytes in base64
 * 
 */
public class BASE64Encoder {

	/**
	 * Encode bytes in the standard base64 alphabet, padded with =, with no line breaks
	 * 
	 * @param data
	 * @return the base64 text
	 */
	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
