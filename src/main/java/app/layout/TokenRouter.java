package app.layout;

/**
 * Routing token handler. It selects the next handler of the layout builder by the first character of the token.
 */
public final class TokenRouter extends TokenHandler {

	@Override
	public final int handle(String[] tokens) {
		if (tokens[0].length() == 0) {
			// Tokens list is end.
			return -1;
		}
		TextLayoutBuilder2 builder = (TextLayoutBuilder2) owner;
		switch (tokens[0].charAt(0)) {
			case '\n':
			case '\r':
				builder.current = builder.lineBreakHandler;
				return 1;
			case '&':
				builder.current = builder.ampersandHandler;
				return 1;
			default:
				// For normal text, we move to the text handler.
				builder.current = builder.textHandler;
				return 1;
		}
	}

	public TokenRouter(TextLayoutBuilder2 layoutBuilder) {
		owner = layoutBuilder;
	}

	/**
	 * Reads the next token of tokens[0]: picks its handler, which takes it off the text; returns
	 * what the handler returns (1 to go on), -1 at the end of the text.
	 */
	public final int parse(String[] tokens) {
		TextLayoutBuilder2 builder = (TextLayoutBuilder2) owner;
		int result = handle(tokens);
		if (result != 1) {
			return result;
		}
		int length = tokens[0].length();
		TokenHandler next = builder.current;
		builder.current = null;
		result = next.handle(tokens);
		builder.position += length - tokens[0].length();
		return result;
	}
}
