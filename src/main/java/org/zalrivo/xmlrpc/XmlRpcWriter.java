package org.zalrivo.xmlrpc;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.commerce.util.BASE64Encoder;

import org.zalrivo.xml.XmlWriter;
import org.zalrivo.xmlrpc.util.Message;

/**
 * Writes XML-RPC requests, responses and errors into an output stream
 * 
 */
public class XmlRpcWriter extends XmlWriter {

	public static final String INTEGER_TAG_1 = "int";

	public static final String INTEGER_TAG_2 = "i4";

	public static final String BOOLEAN_TAG = "boolean";

	public static final String STRING_TAG = "string";

	public static final String DOUBLE_TAG = "double";

	public static final String DATE_TAG = "dateTime.iso8601";

	public static final String BINARY_TAG = "base64";

	public static final String STRUCTURE_TAG = "struct";

	public static final String ARRAY_TAG = "array";

	// Standard tags
	public static final String METHOD_CALL_TAG = "methodCall";

	public static final String METHOD_RESPONSE_TAG = "methodResponse";

	public static final String METHOD_NAME_TAG = "methodName";

	public static final String PARAMS_TAG = "params";

	public static final String PARAM_TAG = "param";

	public static final String NAME_TAG = "name";

	public static final String DATA_TAG = "data";

	public static final String MEMBER_TAG = "member";

	public static final String FAULT_TAG = "fault";

	// tags for values
	public static final String VALUE_TAG = "value";

	public static final String FAULT_STRING = "faultString";

	public static final String FAULT_CODE = "faultCode";

	// Base64 encoder
	private static final BASE64Encoder BASE64ENCODER = new BASE64Encoder();

	/**
	 * Constructor
	 * 
	 * @param out
	 *            Associated output stream
	 * @throws IOException
	 */
	public XmlRpcWriter(OutputStream out) throws IOException {
		super(out);
	}

	/**
	 * Writes a generic object
	 * 
	 * @param obj
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public void writeObject(Object obj) throws IOException {
		// Every value, including each struct member and array item, is wrapped in its own value
		// element; nested tables and vectors recurse through this method.
		this.writeStartTag(VALUE_TAG);
		if (obj instanceof Integer) {
			this.writeInteger((Integer) obj);
		} else if (obj instanceof Boolean) {
			this.writeBoolean((Boolean) obj);
		} else if (obj instanceof String) {
			this.writeString((String) obj);
		} else if (obj instanceof Double) {
			this.writeDouble((Double) obj);
		} else if (obj instanceof Date) {
			this.writeDate((Date) obj);
		} else if (obj instanceof byte[]) {
			this.writeBinary((byte[]) obj);
		} else if (obj instanceof Hashtable) {
			this.writeHashtable((Hashtable) obj);
		} else if (obj instanceof Vector) {
			this.writeVector((Vector) obj);
		} else {
			// A null argument has no class, so getClass() throws NullPointerException here instead
			// of an IOException; the open value tag is left unclosed either way.
			throw new IOException("XmlRpc.writeObject: " + Message.UNSUPPORTED_TYPE + obj.getClass());
		}
		this.writeEndTag(VALUE_TAG);
	}

	/**
	 * Write an XML-RPC integer tag
	 * 
	 * @param value
	 * @throws IOException
	 */
	private void writeInteger(Integer value) throws IOException {
		this.writeElement(INTEGER_TAG_1, String.valueOf(value));
	}

	/**
	 * Write an XML-RPC boolean tag
	 * 
	 * @param value
	 * @throws IOException
	 */
	private void writeBoolean(Boolean value) throws IOException {
		// XML-RPC booleans are written as 1 or 0, never true or false.
		this.writeElement(BOOLEAN_TAG, value ? "1" : "0");
	}

	/**
	 * Write an XML-RPC string tag
	 * 
	 * @param value
	 * @throws IOException
	 */
	private void writeString(String value) throws IOException {
		this.writeElement(STRING_TAG, value);
	}

	/**
	 * Write an XML-RPC double tag
	 * 
	 * @param value
	 * @throws IOException
	 */
	private void writeDouble(Double value) throws IOException {
		// XML-RPC allows no exponent, so Java's exponent form, e.g. 1.0E10, is written out in full.
		String text = String.valueOf(value);
		this.writeElement(DOUBLE_TAG, text.indexOf('E') < 0 ? text : new BigDecimal(text).toPlainString());
	}

	/**
	 * Write an XML-RPC date tag
	 * 
	 * @param value
	 * @throws IOException
	 */
	private void writeDate(Date value) throws IOException {
		this.writeElement(DATE_TAG, XmlRpcDateValue.encode(value));
	}

	/**
	 * Encode in the base64 format and write an XML-RPC binary tag
	 * 
	 * @param value
	 * @throws IOException
	 */
	private void writeBinary(byte[] value) throws IOException {
		this.writeElement(BINARY_TAG, BASE64ENCODER.encode(value));
	}

	/**
	 * Write an XML-RPC struct tag
	 * 
	 * @param table
	 * @throws IOException
	 */
	private void writeHashtable(Hashtable<? extends Object, ? extends Object> table) throws IOException {
		this.writeStartTag(STRUCTURE_TAG);
		// Members follow the table's iteration order, which is not insertion order.
		for (Object key : table.keySet()) {
			// Write the member header
			this.writeStartTag(MEMBER_TAG);
			// Write the member name
			this.writeElement(NAME_TAG, key.toString());
			// Write the member value
			this.writeObject(table.get(key));
			// Write the member end tag
			this.writeEndTag(MEMBER_TAG);
		}
		this.writeEndTag(STRUCTURE_TAG);
	}

	/**
	 * Write an XML-RPC array tag
	 * 
	 * @param vector
	 * @throws IOException
	 */
	private void writeVector(List<? extends Object> vector) throws IOException {
		this.writeStartTag(ARRAY_TAG);
		this.writeStartTag(DATA_TAG);
		for (Object obj : vector) {
			this.writeObject(obj);
		}
		this.writeEndTag(DATA_TAG);
		this.writeEndTag(ARRAY_TAG);
	}

	/**
	 * Write the XML-RPC request
	 * 
	 * @param methodName
	 * @param args
	 * @throws IOException
	 */
	public void writeRequest(String methodName, List<? extends Object> args) throws IOException {
		// Write request header
		this.writeStartTag(METHOD_CALL_TAG);
		this.writeElement(METHOD_NAME_TAG, methodName);
		this.writeStartTag(PARAMS_TAG);
		for (Object obj : args) {
			this.writeStartTag(PARAM_TAG);
			this.writeObject(obj);
			this.writeEndTag(PARAM_TAG);
		}
		this.writeEndTag(PARAMS_TAG);
		this.writeEndTag(METHOD_CALL_TAG);
		// Flushing ends each message so the whole document reaches the stream before the caller
		// waits for a reply.
		this.flush();
	}

	public void writeResponse(Object result) throws IOException {
		// Write response header
		this.writeStartTag(METHOD_RESPONSE_TAG);
		this.writeStartTag(PARAMS_TAG);
		this.writeStartTag(PARAM_TAG);
		// A response carries exactly one param, so several results must be sent inside one Vector
		// or Hashtable.
		this.writeObject(result);
		this.writeEndTag(PARAM_TAG);
		this.writeEndTag(PARAMS_TAG);
		this.writeEndTag(METHOD_RESPONSE_TAG);
		this.flush();
	}

	public void writeError(int errorCode, String errorMessage) throws IOException {
		Hashtable<String, Object> fault = new Hashtable<String, Object>();
		// The int code is boxed to Integer and written as an int member.
		fault.put(FAULT_CODE, errorCode);
		// Hashtable rejects null values, so a null message throws NullPointerException before any
		// tag is written.
		fault.put(FAULT_STRING, errorMessage);
		this.writeStartTag(METHOD_RESPONSE_TAG);
		// A fault response holds a fault struct in place of params; both cannot appear together.
		this.writeStartTag(FAULT_TAG);
		this.writeObject(fault);
		this.writeEndTag(FAULT_TAG);
		this.writeEndTag(METHOD_RESPONSE_TAG);
		this.flush();
	}
}
