/*
 * Stand-in for the analyzer's core, the host program that loads this plug-in;
 * no registry serves it. It holds only what the plug-in calls.
 */
package com.ibm.rsaz.analysis.core.history;

import com.ibm.rsaz.analysis.core.element.AbstractAnalysisElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of an analysis run.
 */
public class AnalysisHistory {

	private final List<AbstractAnalysisElement> selected = new ArrayList<AbstractAnalysisElement>();

	/**
	 * @return the elements selected for the analysis.
	 */
	public List<AbstractAnalysisElement> getSelectAnalysisElements() {
		return selected;
	}
}
