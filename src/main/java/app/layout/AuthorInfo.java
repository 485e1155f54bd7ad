/*
 * Plain data holder for an author entry; its default size is fixed at 5, and getAuthor returns
 * "Author" when author is null.
 */
package app.layout;

public final class AuthorInfo extends SizeDefaults {
	public int type;
	public int count;
	public int length;
	public int offset;
	public boolean enabled;
	public boolean locked;
	public boolean visible;
	public boolean hasAuthor;
	public int top;
	public int left;
	public String author;
	public byte[] payload;

	@Override
	public final int defaultSize() {
		return 5;
	}

	public final String getAuthor() {
		return author == null ? "Author" : author;
	}
}
