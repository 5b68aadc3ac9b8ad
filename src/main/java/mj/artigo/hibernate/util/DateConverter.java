/*
 * Reads date text from the dump into java.util.Date for XStream. It claims every Date subtype but
 * writes nothing when marshalling.
 */
package mj.artigo.hibernate.util;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter implements Converter {

	public boolean canConvert(Class clazz) {
		return Date.class.isAssignableFrom(clazz);
	}

	public void marshal(Object value, HierarchicalStreamWriter writer,
			MarshallingContext context) {
	}

	/**
	 * The X pattern takes an ISO 8601 zone. After the T is replaced, 2005-03-01T12:00:00Z reads as
	 * 2005-03-01 12:00:00Z and parses as UTC.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssX");

	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		String value = reader.getValue();

		// formata a data como deve ser
		String date = value.replace('T', ' ');
		
		try {
			return df.parse(date);
		} catch (ParseException e) {
			// A malformed date becomes XStream's ConversionException, which aborts reading that
			// page.
			throw new ConversionException(e);
		}

	}
}
