package com.ibm.rsaz.analysis.codereview;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = Activator.getDefault().getBundle().getSymbolicName() + ".messages"; //$NON-NLS-1$

	static {
		// Each public static field is set from the bundle key with the same name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);  
	}
	
	public static String report_history_title;
	
	public static String report_code_type;
	public static String report_complexity_type;
	public static String report_structual_type;

	public static String copyright_date;
	public static String copyright_ignore;
}
