/*
 * Stand-in for the analyzer's core, the host program that loads this plug-in;
 * no registry serves it. It holds only what the plug-in calls.
 */
package com.ibm.rsaz.analysis.core;

/**
 * Constants of the analyzer.
 */
public interface AnalysisConstants {

	/** The line separator of this system. */
	String LINE_SEPARATOR = System.getProperty("line.separator"); //$NON-NLS-1$
}
