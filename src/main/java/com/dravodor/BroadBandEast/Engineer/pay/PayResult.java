/*
 * Parses Alipay's synchronous result string and keeps only its resultStatus and result values;
 * other keys such as memo are matched and skipped.
 */
package com.dravodor.BroadBandEast.Engineer.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步返回的结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	/**
	 * Group 1 is the key and group 2 the text in braces. The lazy match stops at the first "}"
	 * that is followed by ";" or the end, so "resultStatus={9000};memo={};result={x}" yields 9000
	 * and x.
	 */
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// A null input leaves both fields null.
		if (rawResult == null) {
			return;
		}
		Matcher matcher = FIELD.matcher(rawResult);
		while (matcher.find()) {
			if (matcher.group(1).equals("resultStatus")) {
				resultStatus = matcher.group(2);
			} else if (matcher.group(1).equals("result")) {
				result = matcher.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
