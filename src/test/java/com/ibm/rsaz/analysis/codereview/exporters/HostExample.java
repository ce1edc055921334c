package com.ibm.rsaz.analysis.codereview.exporters;

import com.ibm.rsaz.analysis.codereview.util.CopyrightUtil;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.provider.AbstractAnalysisProvider;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Does the host's part: starts the plug-in in Equinox, runs one of its jobs and stops the framework.
 * <br>history TYPE:SCORE ... prints the history XML of one provider for each argument.
 * <br>copyright FILE PATTERN_FILE [ignore] prints whether FILE's text matches the pattern.
 */
public class HostExample {

	/**
	 * Launches Equinox and starts the plug-in's bundle from target/classes.
	 * 
	 * @return the started framework.
	 * @throws Exception when the framework or the bundle does not start.
	 */
	public static Framework start() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, "target/osgi"); //$NON-NLS-1$
		// Wipes target/osgi on first init, so a bundle cached by an earlier run is not reused.
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// The system bundle exports these host packages, so the plug-in's imports resolve to the
		// classes on this classpath.
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "com.ibm.icu.util,org.eclipse.core.runtime,com.ibm.rsaz.analysis.core," //$NON-NLS-1$
				+ "com.ibm.rsaz.analysis.core.element,com.ibm.rsaz.analysis.core.history,com.ibm.rsaz.analysis.core.provider,com.ibm.rsaz.analysis.core.reporting"); //$NON-NLS-1$
		//The bundle and its caller share one Activator and one Messages.
		config.put(Constants.FRAMEWORK_BOOTDELEGATION, "com.ibm.rsaz.*"); //$NON-NLS-1$
		// Boot delegation then goes to the class loader that loaded the framework.
		config.put("osgi.parentClassloader", "fwk"); //$NON-NLS-1$ //$NON-NLS-2$
		Framework framework = new EquinoxFactory().newFramework(config);
		framework.start();
		// reference: runs the bundle from target/classes in place rather than from a copy, so it
		// sees the latest build.
		framework.getBundleContext().installBundle("reference:" + new File("target/classes").toURI()).start(); //$NON-NLS-1$ //$NON-NLS-2$
		return framework;
	}

	/**
	 * @param qualityType 0 code review, 1 complexity, 2 structural.
	 * @param score the provider's score.
	 * @return a provider of that quality type and score.
	 */
	public static AbstractAnalysisProvider provider(int qualityType, long score) {
		return new AbstractAnalysisProvider(qualityType, score) {
		};
	}

	/**
	 * @param args history TYPE:SCORE ..., or copyright FILE PATTERN_FILE [ignore].
	 * @throws Exception when the plug-in does not start or a file cannot be read.
	 */
	public static void main(String[] args) throws Exception {
		Framework framework = start();
		try {
			if (args[0].equals("history")) //$NON-NLS-1$
			{
				AnalysisHistory history = new AnalysisHistory();
				for (int i = 1; i < args.length; i++) {
					// For example 2:90. An argument with no colon or no number throws before
					// anything is printed.
					String[] typeAndScore = args[i].split(":"); //$NON-NLS-1$
					history.getSelectAnalysisElements().add(provider(Integer.parseInt(typeAndScore[0]), Long.parseLong(typeAndScore[1])));
				}
				// Flushed, not closed, so System.out stays open.
				Writer writer = new OutputStreamWriter(System.out);
				new ExportHistoryData().exportProvider(null, writer, history, null, null);
				writer.flush();
			}
			else
			{
				File file = new File(args[1]);
				// Any fourth argument, whatever its text, sets ignoreModificationTime.
				System.out.println(CopyrightUtil.isValidCopyright(file, Files.readString(file.toPath()),
						Files.readString(new File(args[2]).toPath()), args.length > 3));
			}
		} finally {
			framework.stop();
			framework.waitForStop(0);
		}
	}
}
