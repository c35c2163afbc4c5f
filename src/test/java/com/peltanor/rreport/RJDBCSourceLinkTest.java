/*
 * Links an RJDBCSourceSe and an RJDBCSourceEasysys to the same one-row RArraySource master and
 * maps date and timestamp fields across. Each test then reads the private getLinkSQL result
 * through reflection and expects both values as quoted literals, each preceded by a comma. Before
 * building its detail, the Se case loads aron.cfg, sets HTTP_SERVER to NO and builds an AronFrame
 * with an empty login on the event thread.
 */
package com.peltanor.rreport;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;

import javax.swing.SwingUtilities;

import com.tordara.forms.AronFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.Test;

/**
 * A detail source linked to a master source passes the master's link fields as arguments
 * appended to its procedure call.
 */
public class RJDBCSourceLinkTest {

	private static String linkSQL(RSource source) throws Exception {
		// getDeclaredMethod searches only the concrete class, so each source class tested must
		// declare getLinkSQL itself; setAccessible lets the test call it even if it is not public.
		Method m = source.getClass().getDeclaredMethod("getLinkSQL");
		m.setAccessible(true);
		return (String) m.invoke(source);
	}

	private static RArraySource master() {
		return new RArraySource(new String[]{"dat", "ts"},
				new Object[][]{{Date.valueOf("2024-03-01"), Timestamp.valueOf("2024-03-01 10:20:30")}});
	}

	@Test
	public void dateAndTimestampLinkFieldsArePassedQuotedInSe() throws Exception {
		// SeProcedure takes the main window; one that does not log in is made first
		AronProperties.getInstance("aron.cfg");
		AronProperties.set(AronProperty.HTTP_SERVER, "NO");
		// invokeAndWait builds the frame on the event thread and returns only once it exists,
		// before the detail source is created.
		SwingUtilities.invokeAndWait(() -> new AronFrame() {
			@Override
			public void login() {
			}
		});
		RJDBCSourceSe detail = new RJDBCSourceSe("dbo.detail 1");
		detail.setLinkSource(master());
		detail.setFromFields(new String[]{"dat", "ts"});
		detail.setToFields(new String[]{"dat", "ts"});
		// The '.0' matches the form Timestamp.toString gives for a value with no fractional
		// seconds.
		assertEquals(", '2024-03-01', '2024-03-01 10:20:30.0'", linkSQL(detail));
	}

	@Test
	public void dateAndTimestampLinkFieldsArePassedQuotedInEasysys() throws Exception {
		RJDBCSourceEasysys detail = new RJDBCSourceEasysys("dbo.detail 1");
		detail.setLinkSource(master());
		detail.setFromFields(new String[]{"dat", "ts"});
		detail.setToFields(new String[]{"dat", "ts"});
		assertEquals(", '2024-03-01', '2024-03-01 10:20:30.0'", linkSQL(detail));
	}
}
