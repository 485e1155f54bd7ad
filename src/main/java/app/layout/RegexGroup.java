package app.layout;

/**
 * Regular-expression group entry with its delimiter and separator text.
 */
public final class RegexGroup extends BaseEntry
{
	/**
	 * Group opening text.
	 */
	public String openDelim = "(";
	
	/**
	 * Group closing text.
	 */
	public String closeDelim = ")";
	
	public boolean ignoreCase = false;
	
	/**
	 * Alternative connecting the options, such as |
	 */
	public String separator = "|";
	
	/**
	 * Flags for additional behaviour.
	 */
	public int flags;
	
	public int minRepeat = 0;
	
	/**
	 * Creates a regular-expression group entry.
	 *
	 * @param type entry type
	 * @param parent parent cell entry
	 * @param options workbook options
	 */
	public RegexGroup(int type, CellBase parent, Workbook options)
	{
		super(type, parent, options);
	}
	
	/**
	 * Copies regular-expression options from another entry.
	 *
	 * @param src source entry
	 * @param layout sheet copier context
	 */
	@Override
	public final void copyFrom(BaseEntry src, SheetCopier layout)
	{
		// src must be a RegexGroup, otherwise the cast throws ClassCastException. This class's
		// fields are copied before the base entry's.
		RegexGroup s = (RegexGroup)src;
		this.flags = s.flags;
		this.openDelim = s.openDelim;
		this.closeDelim = s.closeDelim;
		this.ignoreCase = s.ignoreCase;
		this.separator = s.separator;
		this.minRepeat = s.minRepeat;
		
		super.copyFrom(src, layout);
	}
	
	/**
	 * Checks a behaviour flag.
	 *
	 * @param flag flag value
	 * @return true when the flag is enabled
	 */
	public final boolean hasFlag(int flag)
	{
		// This is true when any bit of flag is set, so a multi-bit argument matches on a single
		// bit.
		return (flags & flag) != 0;
	}
	
	/**
	 * Adds a behaviour flag.
	 *
	 * @param flag flag value
	 */
	public final void setFlag(int flag)
	{
		// Bits are only added here; nothing in this class clears them.
		flags |= flag;
	}
}
