/*
 * Stand-in for the analyzer's core, the host program that loads this plug-in;
 * no registry serves it. It holds only what the plug-in calls.
 */
package com.ibm.rsaz.analysis.core.provider;

import com.ibm.rsaz.analysis.core.element.AbstractAnalysisElement;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

/**
 * A provider of analysis results, with its quality type and its score.
 */
public abstract class AbstractAnalysisProvider extends AbstractAnalysisElement {

	private final int qualityType;
	private final long score;

	/**
	 * @param qualityType 0 code review, 1 complexity, 2 structural.
	 * @param score the provider's score.
	 */
	public AbstractAnalysisProvider(int qualityType, long score) {
		this.qualityType = qualityType;
		this.score = score;
	}

	/**
	 * @return 1, the element type of a provider.
	 */
	public int getElementType() {
		return 1;
	}

	/**
	 * @return 0 code review, 1 complexity, 2 structural.
	 */
	public int getProviderQualityType() {
		return qualityType;
	}

	/**
	 * @param history the history that the score is for.
	 * @return the provider's score.
	 */
	public long getAnalysisScore(AnalysisHistory history) {
		return score;
	}
}
