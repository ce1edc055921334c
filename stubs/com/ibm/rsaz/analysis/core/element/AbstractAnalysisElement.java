/*
 * Stand-in for the analyzer's core, the host program that loads this plug-in;
 * no registry serves it. It holds only what the plug-in calls.
 */
package com.ibm.rsaz.analysis.core.element;

/**
 * An element of an analysis.
 */
public abstract class AbstractAnalysisElement {

	/**
	 * @return the type of the element; 1 is a provider.
	 */
	public abstract int getElementType();
}
