/*
 * Compares its stored text with an incoming string through StringUtil.compare. Both constructors
 * set ignoreCase to false, so every comparison passes caseSensitive = true.
 */
package app.layout;

import app.text.StringUtil;

public final class CaseMatcher implements TextComparer {
	public final boolean ignoreCase;
	public final String text;

	public CaseMatcher(String text) {
		this.text = text;
		this.ignoreCase = false;
	}

	public CaseMatcher(String pattern, int incBy) {
		this.text = pattern;
		this.ignoreCase = false;
	}

	@Override
	public final int compareText(String inboundMessage) {
		boolean caseSensitive = !this.ignoreCase;
		return StringUtil.compare(this.text, inboundMessage, caseSensitive);
	}
}
