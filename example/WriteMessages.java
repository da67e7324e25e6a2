import java.util.Arrays;
import java.util.Hashtable;

import org.zalrivo.xmlrpc.XmlRpcWriter;

/**
 * Writes one XML-RPC request, one response and one fault to the standard output, a line each
 * 
 */
public class WriteMessages {

	/**
	 * Entry point
	 * 
	 * @param args
	 *            unused
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// The writer adds no line break of its own, so the printlns below put each message on a
		// separate line.
		XmlRpcWriter writer = new XmlRpcWriter(System.out);
		Hashtable<String, Object> order = new Hashtable<String, Object>();
		order.put("sku", "A-17");
		// The 3 boxes to an Integer and is written as int; a long such as 3L is refused.
		order.put("quantity", 3);
		writer.writeRequest("shop.order", Arrays.asList(42, "express", order));
		System.out.println();
		writer.writeResponse("accepted");
		System.out.println();
		writer.writeError(4, "Too many params");
		System.out.println();
	}
}
