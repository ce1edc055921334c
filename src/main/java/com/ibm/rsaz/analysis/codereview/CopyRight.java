package com.ibm.rsaz.analysis.codereview;

public class CopyRight {
	public static final transient String IBMCopyRight = "\ufffd Copyright Example Co. 2005, 2017. All rights reserved.";
}
