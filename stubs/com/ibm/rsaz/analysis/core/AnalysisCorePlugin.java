/*
 * Stand-in for the analyzer's core, the host program that loads this plug-in;
 * no registry serves it. It holds only what the plug-in calls.
 */
package com.ibm.rsaz.analysis.core;

/**
 * The analyzer's core plug-in.
 */
public class AnalysisCorePlugin {

	/**
	 * @param source the text to replace in.
	 * @param target the text to find.
	 * @param replacement the text that replaces each target.
	 * @return the source with every target replaced.
	 */
	public static String replace(String source, String target, String replacement) {
		return source.replace(target, replacement);
	}
}
