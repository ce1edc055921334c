package com.ibm.rsaz.analysis.codereview.exporters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rsaz.analysis.codereview.Messages;
import com.ibm.rsaz.analysis.codereview.util.CopyrightUtil;
import com.ibm.rsaz.analysis.core.AnalysisConstants;
import com.ibm.rsaz.analysis.core.element.AbstractAnalysisElement;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.io.File;
import java.io.StringWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.launch.Framework;

/**
 * The plug-in's jobs, with the plug-in started in Equinox as the example starts it.
 */
public class CodeReviewTest {

	private static Framework framework;
	//A file last modified in 2017
	private static File file;

	@BeforeClass
	public static void start() throws Exception {
		framework = HostExample.start();
		file = File.createTempFile("header", ".txt"); //$NON-NLS-1$ //$NON-NLS-2$
		file.deleteOnExit();
		file.setLastModified(1496275200000L);
	}

	@AfterClass
	public static void stop() throws Exception {
		framework.stop();
		// A timeout of 0 waits until the framework has fully stopped.
		framework.waitForStop(0);
	}

	@Test
	public void exportWritesTheAverageScoreOfEachQualityType() throws Exception {
		AnalysisHistory history = new AnalysisHistory();
		history.getSelectAnalysisElements().add(HostExample.provider(0, 80));
		history.getSelectAnalysisElements().add(HostExample.provider(0, 61));
		// An element of a non-provider type, which the expected XML shows adds to no average.
		history.getSelectAnalysisElements().add(new AbstractAnalysisElement() {
			public int getElementType() {
				return 2;
			}
		});
		history.getSelectAnalysisElements().add(HostExample.provider(2, 90));
		StringWriter writer = new StringWriter();
		new ExportHistoryData().exportProvider(null, writer, history, null, null);
		// Code Review averages 80 and 61, so 141 / 2 gives 70 with the fraction dropped;
		// Complexity has no provider and is written as 0.
		assertEquals(("<history title=\"Quality History\">%n<value name=\"Code Review\" value=\"70\"/>%n" //$NON-NLS-1$
				+ "<value name=\"Complexity\" value=\"0\"/>%n<value name=\"Structural\" value=\"90\"/>%n</history>%n") //$NON-NLS-1$
				.replace("%n", AnalysisConstants.LINE_SEPARATOR), writer.toString()); //$NON-NLS-1$
	}

	/**
	 * Every check runs against the shared temp file, with the {D} placeholder in the pattern
	 * replaced by the plug-in's date pattern.
	 */
	private static boolean valid(String commentBlock, String copyrightPattern, boolean ignoreModificationTime) {
		return CopyrightUtil.isValidCopyright(file, commentBlock, copyrightPattern.replace("{D}", Messages.copyright_date), //$NON-NLS-1$
				ignoreModificationTime);
	}

	@Test
	public void copyrightMatchesThePatternWithTheModificationYear() {
		assertTrue(valid("/*\r\n * Copyright Example Co. 2005, 2017. All rights reserved.\r\n */", //$NON-NLS-1$
				"/*\n * Copyright Example Co. {D}. All rights reserved.\n */", false)); //$NON-NLS-1$
		assertFalse(valid(" * Copyright Other Co. 2017.", " * Copyright Example Co. {D}.", false)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void ignoreLineAndNumberOfLines() {
		assertTrue(valid("/*\n * anything\n */", "/*\n" + Messages.copyright_ignore + "\n */", false)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// A block without the middle line fails even though the ignore line matches anything.
		assertFalse(valid("/*\n */", "/*\n" + Messages.copyright_ignore + "\n */", false)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Test
	public void lastYearIsTheModificationYearUnlessIgnored() {
		// The same block passes once modification time is ignored, because its last year, 2016, is
		// not the file's year.
		assertFalse(valid(" * Example Co. 2005-2016", " * Example Co. {D}", false)); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(valid(" * Example Co. 2005-2016", " * Example Co. {D}", true)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void yearsMustAscend() {
		// A later year before an earlier one fails even with modification time ignored.
		assertFalse(valid(" * Example Co. 2026, 2005. All rights reserved.", " * Example Co. {D}. All rights reserved.", true)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void patternLineStartingWithThePlaceholder() {
		assertTrue(valid("2017 Example Co.", "{D} Example Co.", false)); //$NON-NLS-1$ //$NON-NLS-2$
		// Two space-separated years before the text are expected not to match.
		assertFalse(valid("2020 2026 Example Co.", "{D} Example Co.", true)); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(valid("2005-2017", "{D}", false)); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
