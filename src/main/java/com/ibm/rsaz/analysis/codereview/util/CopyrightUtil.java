package com.ibm.rsaz.analysis.codereview.util;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.StringTokenizer;
import com.ibm.rsaz.analysis.codereview.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to verify that any file (given data about the files) has a
 * proper copyright by looking at its copyright year and certain parts of its
 * comment block.
 */
public abstract class CopyrightUtil {

	/**
	 * Matches one whitespace character, so a run of spaces splits into empty tokens that
	 * splitAndSpaceAndQuote skips.
	 */
	private static final String WHITESPACE = "\\s"; //$NON-NLS-1$

	//Various delemeters used for the date checking.
	public static final String COMMA_DELIMETER = ","; //$NON-NLS-1$
	public static final String DASH_DELIMETER = "-"; //$NON-NLS-1$
	public static final String WILDCARD = "*"; //$NON-NLS-1$
	
	public static final String DELIMETER = ","; //$NON-NLS-1$
	
	//Delimeters for the different dates (as shown in the concatenation)
	public static final String VALID_DATE_DELIMETERS = COMMA_DELIMETER
			+ DASH_DELIMETER;

	public static final String COPYRIGHT_PARAMETER = "CopyRightBlock"; //$NON-NLS-1$

	//Regex constants. The parenthesized part of the date pattern is a group used for matching the dates found in the file.
	//Everything else is just support logic for finding the date group.
	public static final String DATE_PATTERN = "((?:\\d\\d\\d\\d)[\\s]*(?:[,-]{1}[\\s]*\\d\\d\\d\\d)*)"; //$NON-NLS-1$
	public static final String SPACE_PATTERN = "[\\s]*"; //$NON-NLS-1$
	/**
	 * Used as a regex in replaceAll; it has no metacharacters, so it matches literally.
	 */
	public static final String CARRIAGE_RETURN = "\r\n"; //$NON-NLS-1$
	public static final String NEWLINE_CHARACTER = "\n"; //$NON-NLS-1$
	
	/**
	 * Private constructor on an abstract class: only the static methods are meant for use.
	 */
	private CopyrightUtil() {
	}

	/**
	 * This tests whether the copyright block inside a file's comment block
	 * matches the target copyright block (aka the block found in the settings
	 * page).
	 * 
	 * @param file
	 *            the file to have its copyright checked .
	 * @param commentBlock
	 *            the block of comments from the file.
	 * @param copyrightPattern
	 *            the target copyright pattern (from the settings page).
	 * @param ignoreModificationTime
	 *            true if the file's modification time should be ignored.
	 * @return true if the file is within the date range and matching pattern of
	 *         the settings page.
	 */
	public static boolean isValidCopyright(File file, String commentBlock,
			String copyrightPattern, boolean ignoreModificationTime) {
		//Make sure to replace the windows carriage returns with unix new line characters.
		//All new line characters in a comment block are newlines, but not necessarily all the target values.
		copyrightPattern = copyrightPattern.replaceAll(CARRIAGE_RETURN, NEWLINE_CHARACTER);
		// Both sides are normalized before splitting so that their line counts and their lines
		// compare equally.
		commentBlock = commentBlock.replaceAll(CARRIAGE_RETURN, NEWLINE_CHARACTER);
		
		// split drops trailing empty strings, so trailing blank lines are not counted on either
		// side.
		String[] pattern = copyrightPattern.split(NEWLINE_CHARACTER);
		String[] commentBlockLines = commentBlock.split(NEWLINE_CHARACTER);
		
		boolean valid = true;
		
		//Make sure the comment block and target copyright pattern are the right size (same lines)
		if (pattern.length == commentBlockLines.length)
		{
			//This is quoted so that it can be split up.
			String quotedDatePattern = Pattern.quote(Messages.copyright_date);
			
			//Create a date object so that we can get the year while we check if the file that is being checked has its date parts in the comment block.
			//Also do this out of loop to save precious CPU time.
			Calendar c = Calendar.getInstance();
			// lastModified is 0 for a missing file, which gives the epoch year. The year uses the
			// default time zone and is computed even when it will be ignored.
			c.setTimeInMillis(file.lastModified());
			int dateLastModified= c.get(Calendar.YEAR);
	
			//Loop trough each line and verify its authenticity
			for (int i = 0; i < pattern.length && valid; i++)
			{
				//Get the entry and pattern line
				String patternLine = pattern[i];
				// Indexing is in range because both arrays were checked to have the same length.
				String commentLine = commentBlockLines[i];
				
				//Check for a Don't Check line
				if (patternLine.equals(Messages.copyright_ignore))
				{
					// A line equal to the ignore marker accepts any comment line in that position.
					continue;
				}
				
				//Check if the pattern line has a date pattern.
				if (patternLine.contains(Messages.copyright_date))
				{
					//Check if the pattern line starts and/or ends with the date so that if false, we can replace it with whitespace.
					boolean startsWith = patternLine.startsWith(Messages.copyright_date);
					// A trailing marker leaves no token after it, so this flag is what makes the
					// loop append the last date group.
					boolean endsWith = patternLine.endsWith(Messages.copyright_date);
					
					//Split the line up into tokens, this way we can get everything before and after each token (including whitespace).
					//This is also the date replacement.
					String[] dateLine = patternLine.split(quotedDatePattern);
					
					//This will be the new pattern that represents the pattern line (including the date group).
					StringBuilder newPatternBuilder = new StringBuilder();
				
					
					//If the original pattern line started with a date pattern, insert the date pattern at the very beginning, since the pattern will be split and modified.
					if (startsWith && dateLine.length == 0)
					{
						//Insert the DATE_PATTERN so it will be 'tested' first and not ommitted (endswith() section has no tokens to be replaced).
						newPatternBuilder.append(DATE_PATTERN);
					}

					//Rebuild the line, putting a DATE_PATTERN between the tokens and after the last one if the line ends with a date.
					for (int j = 0; j < dateLine.length; j++)
					{
						//Split and surround each non-delimeter token with whitespace so that more than one space will be acceptable.
						//Each delimiter should be append to itself as well.
						newPatternBuilder.append(splitAndSpaceAndQuote(dateLine[j]));
						
						//If the pattern line ends with a date, insert a new date pattern
						//This code is only accessed if there are still tokens.
						if (endsWith || (/* there are tokens still in pattern */j != dateLine.length - 1))
						{
							//Surround the new pattern in space groups.
							newPatternBuilder.append(SPACE_PATTERN);
							
							//This will be the actual date group. Consists of middle section inside the parentheses.
							newPatternBuilder.append(DATE_PATTERN);
							
						}
					}

					// Example with marker D: "(C) D Corp" becomes
					// [\s]*\Q(C)\E[\s]*(date)[\s]*\QCorp\E. A line that is only D splits into no
					// tokens, so just the date group remains.
					String newPattern = newPatternBuilder.toString();
					// Each marker adds exactly one capturing group, and the quoted text adds none.
					valid = isValidSetOfDates(newPattern, commentLine, dateLastModified, ignoreModificationTime);
				}
				else
				{
					//The pattern does not have a date in it, thus it should be an EXACT match of the comment block.
					valid = patternLine.equals(commentLine);
				}
			}
		}
		else
		{
			// Differing line counts fail whatever the content.
			valid = false;
		}
		
		return valid;
	}

	/**
	 * This will split and replace whitespace and the tokens that do not match
	 * whitespace gets surrounded in the SPACE_PATTERN and are quoted
	 * respectively.
	 * 
	 * @param tokenToSplit
	 * @return created regEx pattern for the tokenToSplit.
	 */
	private static String splitAndSpaceAndQuote(String tokenToSplit) {
		// Leading whitespace yields a leading empty token. Trailing empties are dropped by split.
		String[] tokens = tokenToSplit.split(WHITESPACE);
		// [\s]* also accepts zero spaces, so quoted words may touch in the comment line. An empty
		// or all-space token yields only this pattern.
		StringBuilder builder = new StringBuilder(SPACE_PATTERN);
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].length() != 0) {
				builder.append(Pattern.quote(tokens[i]));
				if (i != tokens.length - 1)
					builder.append(SPACE_PATTERN);
			}
		}
		return builder.toString();
	}
	
	/**
	 * This checks for a set of dates that the date tokens are valid in ascending order , with no empty date tokens in between, and the date final date token equals the
	 * the date last modified. The latter is optional check.
	 * 
	 * @param pattern the pattern to get the date matches from
	 * @param commentLine the comment line to test with the patter.
	 * @param yearLastModified the year the file was last modified (used if ignoreModificationTime is false)
	 * @param ignoreModificationTime a check boolean to see if the modification date is needed.
	 * @return true if the following conditions are met
	 * <br> 1) the date matches were separated by commas and dash characters.
	 * <br>2) the date matches must be in ascending order.
	 * <br>3) there must ever only be one consecutive VALID_DATE_DELIMETER (i.e. both dash and one comma) string are a no-no.
	 * <br>4) the final date in the set MUST equal yearLastModified (if ignoreModificationTime is false).
	 * <br>5) the pattern had a pattern in it.
	 * </br>
	 */
	private static boolean isValidSetOfDates(String pattern, String commentLine, int yearLastModified, boolean ignoreModificationTime)
	{
		Pattern newPattern = Pattern.compile(pattern);

		Matcher matcher = newPattern.matcher(commentLine);
		
		//First check that there was a match. Also make sure each match is true thus far.
		boolean matches = false;
		// matches() needs the whole comment line to fit the pattern, not just a part of it.
		if (matcher.matches())
		{
			//Initially it is a match
			matches = true;
			
			//The total date requirement
			int matchCount = matcher.groupCount() + 1;
			
			//Go through each of the groups (dates) and check that:
			//1) the date matches were separated by commas and dash characters
			//2) the date matches must be in ascending order
			//3) there must ever only be one consecutive VALID_DATE_DELIMETER (i.e. both dash and one comma) string are a no-no
			//4) the final date in the set MUST equal yearLastModified (unless the modification time is ignored)
			//5) the pattern had a date in it.
			for (int i = 1; i < matchCount /* first group 0 is invalid for the numbers*/ && matches; i++)
			{
				//This is re-intialized for every match
				ArrayList<Integer> datesFound = new ArrayList<Integer>(2 /*dates*/);
				//Cannot have delimeters next to each other
				boolean previousWasDelimeter = false;
				// Delimiters come back as their own tokens. Whitespace around years is kept until
				// trim.
				StringTokenizer tokenizer = new StringTokenizer(matcher.group(i), VALID_DATE_DELIMETERS, true);
				while (tokenizer.hasMoreTokens() && matches)
				{
					String currentDate = tokenizer.nextToken().trim();
					
					if (currentDate.length() == 0)
					{
						//An empty token means a value is missing.
						matches = false;
						continue;
					}
					else if (currentDate.equals(COMMA_DELIMETER) || currentDate.equals(DASH_DELIMETER))
					{
						if (previousWasDelimeter)
						{
							matches = false;
							continue;
						}
						else 
						{
							previousWasDelimeter = true;
						}
					}
					else
					{
						previousWasDelimeter = false;
						// The date group only admits ASCII four-digit years, and trim strips the
						// whitespace, so parseInt gets exactly four digits.
						Integer date = Integer.parseInt(currentDate);
						if (!datesFound.isEmpty())
						{
							Integer previousDate = datesFound.get(datesFound.size() - 1);
							// Order must be strictly ascending, so a repeated year fails; dash and
							// comma are treated alike. Example: "2005-2010, 2017" passes, but
							// "2017, 2005" fails. The last year must also equal the modification
							// year unless that check is ignored.
							if (previousDate >= date)
								matches = false;
						}
						datesFound.add(date);
					}
				}
				
				//At this point, if matches has not become false, make sure that datesFound was not empty (meaning no dates in this set of dates)
				//Also verify that the set of dates matches the year that the file was last modified.
				matches = matches && !datesFound.isEmpty() && (ignoreModificationTime || datesFound.get(datesFound.size() - 1) == yearLastModified);
			}
		}

		// False when the line does not match the pattern or any date group fails.
		return matches;
	}
	
}
