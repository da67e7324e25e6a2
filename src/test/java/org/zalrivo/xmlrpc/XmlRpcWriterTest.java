package org.zalrivo.xmlrpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.zalrivo.xmlrpc.util.Message;

/**
 * Checks the exact XML of each job of the XmlRpcWriter
 * 
 */
public class XmlRpcWriterTest {

	// Stream the writer under test writes into
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * A request reaches the stream whole, without a flush by the caller
	 * 
	 * @throws IOException
	 */
	@Test
	public void writesRequest() throws IOException {
		// There is no flush call here, so this test fails if writeRequest leaves bytes buffered.
		new XmlRpcWriter(this.out).writeRequest("shop.order", Arrays.asList(41, "two", true));
		assertEquals("<methodCall><methodName>shop.order</methodName><params>"
				+ "<param><value><int>41</int></value></param>"
				+ "<param><value><string>two</string></value></param>"
				+ "<param><value><boolean>1</boolean></value></param>"
				+ "</params></methodCall>", this.out.toString("UTF-8"));
	}

	/**
	 * A response holds its one param, with arrays and structs nested
	 * 
	 * @throws IOException
	 */
	@Test
	public void writesResponse() throws IOException {
		Hashtable<String, Object> item = new Hashtable<String, Object>();
		item.put("sku", 7);
		Vector<Object> result = new Vector<Object>();
		result.add(item);
		new XmlRpcWriter(this.out).writeResponse(result);
		assertEquals("<methodResponse><params><param><value><array><data>"
				+ "<value><struct><member><name>sku</name><value><int>7</int></value></member></struct></value>"
				+ "</data></array></value></param></params></methodResponse>", this.out.toString("UTF-8"));
	}

	/**
	 * A fault holds a struct of faultCode and faultString, in either order
	 * 
	 * @throws IOException
	 */
	@Test
	public void writesError() throws IOException {
		new XmlRpcWriter(this.out).writeError(4, "Too many params");
		String code = "<member><name>faultCode</name><value><int>4</int></value></member>";
		String text = "<member><name>faultString</name><value><string>Too many params</string></value></member>";
		String head = "<methodResponse><fault><value><struct>";
		String tail = "</struct></value></fault></methodResponse>";
		String written = this.out.toString("UTF-8");
		// Hashtable gives no iteration order, so both member orders must pass.
		assertTrue(written, written.equals(head + code + text + tail) || written.equals(head + text + code + tail));
	}

	/**
	 * Single values of each scalar type, escaped UTF-8 text, and a refused type
	 * 
	 * @throws IOException
	 */
	@Test
	public void writesObjects() throws IOException {
		XmlRpcWriter writer = new XmlRpcWriter(this.out);
		writer.writeObject(2.5);
		// Expected as 15000000000, without the exponent of Double.toString ("1.5E10"); likewise
		// 2.5E-4 below is expected as 0.00025.
		writer.writeObject(1.5E10);
		writer.writeObject(2.5E-4);
		writer.writeObject(false);
		// The é checks that the text is encoded as UTF-8 and read back with the same charset.
		writer.writeObject("a<b & c>\u00e9");
		// The calendar and the encoder both use the default time zone, so 19980717T14:08:55 holds
		// in any zone; July is month 6, counted from zero.
		writer.writeObject(new GregorianCalendar(1998, Calendar.JULY, 17, 14, 8, 55).getTime());
		// One byte gives two base64 characters plus "==" padding: "eA==".
		writer.writeObject("x".getBytes("UTF-8"));
		writer.flush();
		assertEquals("<value><double>2.5</double></value><value><double>15000000000</double></value>"
				+ "<value><double>0.00025</double></value><value><boolean>0</boolean></value>"
				+ "<value><string>a&lt;b &amp; c&gt;\u00e9</string></value>"
				+ "<value><dateTime.iso8601>19980717T14:08:55</dateTime.iso8601></value>"
				+ "<value><base64>eA==</base64></value>", this.out.toString("UTF-8"));
		// Long has no XML-RPC type here, so even the small value 1L is refused.
		IOException refused = assertThrows(IOException.class, () -> writer.writeObject(1L));
		assertTrue(refused.getMessage().contains(Message.UNSUPPORTED_TYPE));
	}
}
