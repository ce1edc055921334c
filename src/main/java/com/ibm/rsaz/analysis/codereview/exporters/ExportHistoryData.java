package com.ibm.rsaz.analysis.codereview.exporters;

import com.ibm.rsaz.analysis.codereview.Messages;
import com.ibm.rsaz.analysis.core.AnalysisConstants;
import com.ibm.rsaz.analysis.core.AnalysisCorePlugin;
import com.ibm.rsaz.analysis.core.element.AbstractAnalysisElement;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.provider.AbstractAnalysisProvider;
import com.ibm.rsaz.analysis.core.reporting.AbstractReportXMLWriter;

import java.io.IOException;
import java.io.Writer;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class exports history
 */
public class ExportHistoryData extends AbstractReportXMLWriter 
{
	//Keep the per category totals and sums so we can calculate overall averages for each.
	private int codeTypeCount = 0;
	/**
	 * These sums live on the instance and are never reset, so each exportProvider call on the same
	 * writer adds to the totals of earlier calls.
	 */
	private long codeTypeTotal = 0;
	private int complexityTypeCount = 0;
	private long complexityTypeTotal = 0;
	private int structuralTypeCount = 0;
	private long structuralTypeTotal = 0;
	
	/**
	 * The placeholders are filled by plain text substitution, so the message text and number
	 * appear in the XML exactly as given.
	 */
	private static final String TAG = "<value name=\"%name%\" value=\"%value%\"/>"; //$NON-NLS-1$
	private static final String NAME = "%name%"; //$NON-NLS-1$
	private static final String VALUE = "%value%"; //$NON-NLS-1$
	
	private static final String HEADER = "<history title=\"";  //$NON-NLS-1$
	private static final String HEADER2 = "\">";  //$NON-NLS-1$
	private static final String FOOTER = "</history>"; //$NON-NLS-1$

	/**
	 * Writes one history element holding three value elements: the integer average score of the
	 * selected providers in each quality category.
	 */
	protected void exportProvider(IProgressMonitor monitor, Writer writer, AnalysisHistory history, AbstractAnalysisProvider emptyProvider, String internalName) throws IOException 
	{
		StringBuilder builder = new StringBuilder();
		builder.append(HEADER);
        builder.append(Messages.report_history_title);
        builder.append(HEADER2);
        builder.append(AnalysisConstants.LINE_SEPARATOR);
        writer.write(builder.toString());
		
		//Go through the selected providers so we can get the total for each of the different quality types.
		for (AbstractAnalysisElement element : history.getSelectAnalysisElements()) 
		{
			//Element type 1 is a provider
			if (element.getElementType() == 1)
			{
				// The cast relies on element type 1 always being an AbstractAnalysisProvider.
				AbstractAnalysisProvider provider = (AbstractAnalysisProvider)element;

				// Summed as long so many large scores do not overflow before averaging.
				long score = provider.getAnalysisScore(history);

				//Check the provider type (0 code, 1 complexity, 2 structural) and increment the appropriate count and total.
				switch (provider.getProviderQualityType())
				{
					// Quality types other than 0, 1 and 2 are counted nowhere and do not affect
					// any average.
					case 0:
						codeTypeCount++;
						codeTypeTotal += score;
						break;
					case 1:
						complexityTypeCount++;
						complexityTypeTotal += score;
						break;
					case 2:
						structuralTypeCount++;
						structuralTypeTotal += score;
						break;
				}
			}
		}
		
		//Write Code Type data and get the pertinent data.
		long average = 0;
		//Set to 0 if no types to avoid division by zero
		if (codeTypeCount > 0)
			average = (codeTypeTotal / codeTypeCount);
 		// Long division truncates, e.g. scores 80 and 91 give 171 / 2 = 85. A category with no
 		// providers is written as 0.
 		String typeText = AnalysisCorePlugin.replace(TAG, NAME, Messages.report_code_type);
 		typeText = AnalysisCorePlugin.replace(typeText, VALUE, Long.toString(average));
 		writer.write(typeText);
 		writer.write(AnalysisConstants.LINE_SEPARATOR); 
 		
 		//Write Complexity Type data and get the pertinent data.
 		average = 0;
 		//Set to 0 if no types to avoid division by zero
 		if (complexityTypeCount > 0)
 			average = (complexityTypeTotal / complexityTypeCount);
  		typeText = AnalysisCorePlugin.replace(TAG, NAME, Messages.report_complexity_type);
 		typeText = AnalysisCorePlugin.replace(typeText, VALUE, Long.toString(average));
 		writer.write(typeText);
 		writer.write(AnalysisConstants.LINE_SEPARATOR); 

 		//Write Structural Type data and get the pertinent data.
 		average = 0;
 		//Set to 0 if no types to avoid division by zero
 		if (structuralTypeCount > 0)
 			average = (structuralTypeTotal / structuralTypeCount);
  		typeText = AnalysisCorePlugin.replace(TAG, NAME, Messages.report_structual_type);
 		typeText = AnalysisCorePlugin.replace(typeText, VALUE, Long.toString(average));
 		writer.write(typeText);
 		writer.write(AnalysisConstants.LINE_SEPARATOR); 
 		
		// Closes the element opened by HEADER, so it must come after all value lines.
		writer.write(FOOTER);
		writer.write(AnalysisConstants.LINE_SEPARATOR);
	}

}
