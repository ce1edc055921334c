/*
 * Stand-in for the analyzer's core, the host program that loads this plug-in;
 * no registry serves it. It holds only what the plug-in calls.
 */
package com.ibm.rsaz.analysis.core.reporting;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.provider.AbstractAnalysisProvider;

import java.io.IOException;
import java.io.Writer;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A writer that exports an analysis history as XML.
 */
public abstract class AbstractReportXMLWriter {

	/**
	 * Writes the history's XML.
	 * 
	 * @param monitor the progress monitor.
	 * @param writer the writer to write to.
	 * @param history the history to export.
	 * @param emptyProvider the provider to export.
	 * @param internalName the internal name of the export.
	 * @throws IOException when the writer fails.
	 */
	protected abstract void exportProvider(IProgressMonitor monitor, Writer writer, AnalysisHistory history, AbstractAnalysisProvider emptyProvider, String internalName) throws IOException;
}
