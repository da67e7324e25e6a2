package org.zalrivo.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes XML tags and escaped text into an output stream, encoded in UTF-8
 * 
 */
public class XmlWriter {

	// Writer encoding the characters into the associated output stream
	private final Writer writer;

	/**
	 * Constructor
	 * 
	 * @param out
	 *            Associated output stream
	 * @throws IOException
	 */
	public XmlWriter(OutputStream out) throws IOException {
		// The charset is named so the bytes do not depend on the platform default.
		this.writer = new OutputStreamWriter(out, "UTF-8");
	}

	/**
	 * Write a start tag
	 * 
	 * @param tag
	 * @throws IOException
	 */
	protected void writeStartTag(String tag) throws IOException {
		this.writer.write("<" + tag + ">");
	}

	/**
	 * Write an end tag
	 * 
	 * @param tag
	 * @throws IOException
	 */
	protected void writeEndTag(String tag) throws IOException {
		this.writer.write("</" + tag + ">");
	}

	/**
	 * Write an element holding a text, with &amp;, &lt; and &gt; escaped
	 * 
	 * @param tag
	 * @param text
	 * @throws IOException
	 */
	protected void writeElement(String tag, String text) throws IOException {
		this.writeStartTag(tag);
		// The & is replaced first; otherwise the & of each &lt; and &gt; would be escaped again as
		// &amp;lt;.
		this.writer.write(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		this.writeEndTag(tag);
	}

	/**
	 * Push all that was written down to the output stream
	 * 
	 * @throws IOException
	 */
	public void flush() throws IOException {
		// Flushing the OutputStreamWriter also flushes the stream beneath it.
		this.writer.flush();
	}
}
