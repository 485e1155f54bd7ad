package app.layout;

import app.io.SeekableStream;
import app.util.ListUtil;
import app.lookup.EnumMaps;
import app.text.StringUtil;

// Markup parsing — full tree build (with void-element handling) and a raw-text reader

public final class MarkupParser extends StringCursor
{
	public static final EnumMaps lineBreakTag = new EnumMaps("br");

	// Parses the input into a markup tree. The markupEvaluator inspects each freshly
	// created open element and reports whether the element's content is raw text and
	// which flag applies while reading inside it. When focus is true the root node is
	// returned, otherwise its last child.
	@Override
	public final BaseNode buildTree(Evaluator2 markupEvaluator, boolean focus)
	{
		// One saved flag per open depth. The array is allocated on the first call and reused, so
		// nesting depth is bounded by its 256 entries.
		if (savedFlags == null) { savedFlags = new boolean [256]; }
		this.resetState();

		BaseNode cur = root;

		// the root starts without children
		cur.lastChild = null;
	    cur.nextSibling = null;

	    // restored once the tree is complete
	    boolean backedSensitive = rawTextActive;
	    boolean backedWithEntity = entityActive;

	    BaseNode rawTextTarget = null;
	    int depth = 0; // number of open elements

		while(true)
		{
			// The cursor's refCount holds the token kind: 1 open element, 3 character data, 4
			// close element.
			int tokenType = cursor.refCount;
			boolean filtered = false;

			switch(tokenType)
			{
			case 1: // open element
			{
				BaseNode doc = null;
		    	// inside a raw-text element a line-break tag becomes a CR LF text node
				if (rawTextTarget != null && lineBreakTag.indexOf(tokens[0].localName) == 0)
				{
					doc = new MarkupText(cur);
					doc.title = "\r\n";
				}
				
				if (doc == null)
				{
					ElementNode node = new ElementNode(cur);
					doc = node;

					node.initFrom(tokens[0]);

					// attribute nodes
					int prop = extraCount;

					if (prop > 0)
					{
						node.children = new ItemList3(doc);

						for(int i = 1; i <= prop; ++i)
						{
							BaseNode pr = new TitledNode(doc);

							pr.initFrom(tokens[i]);
							ItemList3 list = node.children;
							ListUtil.append(pr, list.items);
							pr.parent = (BaseNode) list.payload;
						}
					}
				}

				// Children form a circular list: lastChild.nextSibling is the first child. The new
				// node goes after the old last and takes over its link to the first. A lone child
				// points to itself.
				BaseNode last = cur.lastChild;

				if (last != null)
				{
					doc.nextSibling = last.nextSibling;
					last.nextSibling = doc;
				}
				else
				{
					doc.nextSibling = doc;
				}

				cur.lastChild = doc;

				// Line-break text nodes and void elements are appended but never entered, so depth
				// and savedFlags stay untouched.
				if (doc.nodeType != 1 || isVoidElement()) { break; } // an empty tag cannot have children

				BaseNode parent = doc;
				cur = parent;

				Flags outcome = markupEvaluator.evaluate((ElementNode)parent);

	    		// Only the first raw-text element is tracked. Raw-text elements nested inside it
	    		// do not replace rawTextTarget.
	    		if (outcome.second && rawTextTarget == null)
				{
	    			rawTextActive = true;
					rawTextTarget = parent;
				}

				// inside a raw-text element the flag is always set
	    		if (rawTextTarget != null)
	    		{
	    			entityActive = true;
	    		}
	    		else
	    		{
	    			entityActive = outcome.first;
	    		}

	    		// Entry depth holds the flag in effect inside this element. A close token puts back
	    		// the flag of the element around it (the one before it), or the flag outside them all.
	    		savedFlags[depth++] = entityActive;
				break;
			}

			case 3: // character data			
			{
				BaseNode tok = new MarkupText(cur);
				tok.title = tokens[0].alias;

			    BaseNode fs = cur.lastChild;

			    if (fs != null)
			    {
			    	tok.nextSibling = fs.nextSibling;
					fs.nextSibling = tok;
			    }
				else
				{
					tok.nextSibling = tok;
				}

				cur.lastChild = tok;
				break;
			}

			case 4: // close element

				// restoring properties scoped at the corresponding open tag level
				if (rawTextTarget != null)
				{
					// A line-break close inside raw text does not pop, because its open produced a
					// text node and was never entered.
					if (lineBreakTag.indexOf(tokens[0].localName) == 0) { filtered = true; }
					else
					{
						// the raw-text element itself closes
						if (StringUtil.equalsIgnoreCase(tokens[0].localName, rawTextTarget.name) && StringUtil.equalsIgnoreCase(tokens[0].namespace, rawTextTarget.namespace) )
						{
							rawTextActive = backedSensitive;
							rawTextTarget = null;
						}
					}
				}

				if (!filtered)
				{
					cur = cur.parent;
				    this.entityActive = --depth > 0 ? savedFlags[depth - 1] : backedWithEntity;
				}
				
				break;
				
			default:
			}
			
			// Reaching depth 0 ends the build, so exactly one top-level element and its subtree
			// are read. If the first token is not an open element, the loop stops after that
			// token.
			if (depth == 0) { break; }
			else
			{
				endToken();
			}
		}

		// Both flags are put back even when the raw-text element never closed.
		this.rawTextActive = backedSensitive;
		this.entityActive = backedWithEntity;
		endToken();
		
		BaseNode provide;

		provide = root;
		
	    if (focus) { return provide; }
	    else
		{
			// The root's children were cleared above, so this is the node built from the first
			// token.
			return provide.lastChild;
		}
	}

	public MarkupParser(String source)
	{
		super(source);
	}

	public MarkupParser(SeekableStream seq)
	{
		super(seq);
	}

	// Cheap streaming scanner used for raw-text content. Advances the raw input pointer
	// directly, looking for a close element that mirrors the currently reported open
	// element; other tags, declarations and processing instructions are skipped as a
	// whole. When the current token is no unflagged open element the work is merely
	// completed by endToken.
	@Override
	public final boolean skipRawText()
	{
		LookupKey tag = tokens[0];

		// Tokens other than an open element, and flagged elements, have no raw content to skip.
		if (tag.refCount != 1 || tag.flagged)
		{
			return endToken();
		}

		char[] source = tag.getQualifiedName().toCharArray();

		boolean readOn = true;
        // looping until the matching close tag is found
		while (readOn)
		{
			// A '\0' marks the end of buffered input. After ensureInput refills, pos steps back so
			// the next increment rereads that position.
			pos++;

			char breaks = input[pos];
            if (breaks == '<')
            {
              pos++;
              // The character after '<' may lie past the buffered data, so refill before reading
              // it.
              if (pos >= limit)
              {
                ensureInput();
              }
              breaks = input[pos];
              if(breaks != '/')
              {
                if(breaks == '!')
                {
                  skipDeclaration();
                }
                else if(breaks == '?')
                {
                  skipProcessingInstruction();
                }
                else
                {
                  // any other tag is skipped up to its '>', quoted values included
                  int terminating = 1;
                  while (terminating == 1)
                  {
                    pos++;
                    char next = input[pos];
                    if (next == '"' || next == '\'')
                    {
                      do
                      {
                        pos++;
                        if (pos >= limit)
                        {
                          ensureInput();
                        }
                      }
                      while (input[pos] != next);
                    }
                    else if (next == '>')
                    {
                      terminating = 0;
                    }
                    else if (next == '\0')
                    {
                      ensureInput();
                      pos--;
                    }
                  }
                }
              }
              else // a close tag
              {
                // Whitespace inside the name fails the match. For name "p", "</p >" matches while
                // "</ p>" and "</pre>" do not.
                boolean contains = true; // used only to decide whether the tag matches
                int calibrate = 0;
                int terminating = 1;

                while (terminating == 1)
                {
                  pos++;
                  char next = input[pos];
                  if (next == '>')
                  {
                    terminating = 0;
                  }
                  else if (next == '\r' || next == ' ' || next == '\n' || next == '\t')
                  {
                    // whitespace is allowed only after the whole name
                    if (calibrate < source.length)
                    {
                      contains = false;
                    }
                  }
                  else if (next == '\0')
                  {
                    ensureInput();
                    pos--;
                  }
                  else if (contains)
                  {
                    if (calibrate < source.length && source[calibrate] == next)
                    {
                      calibrate++;
                    }
                    else
                    {
                      contains = false;
                    }
                  }
                }
                
                // A close tag that does not match is skipped like any other tag, and scanning goes
                // on.
                if (contains && calibrate == source.length)
                {
                  readOn = false;
                }
              }
            }
            else if(breaks == '\0')
            {
              ensureInput();
			  pos--;
            }				
		}

		return endToken();
	}

	// Collects the character content of a raw-text element up to and excluding the
	// matching close token. Returns the empty string when the current token is no open
	// element or the element is flagged.
	@Override
	public final String readRawText()
	{
		switch(cursor.refCount)
		{
		// Text, close and the remaining token kinds have no raw content, so the token is finished
		// and "" returned.
		case 3: case 4: case 5: case 6: case 7: case 8:
			endToken(); // this element is past its life cycle — nothing will be found
			return "";
		default:
		}
		
		LookupKey tag = tokens[0];
		
		if (tag.flagged)
		{
			endToken();
			return "";
		}
		else
		{
			cursor = tag;
			// The open token becomes the cursor and is given kind 4, the close-element value, so
			// once its text is read the element counts as closed.
			tag.refCount = 4;
		}
		
		// Collection starts at the character after the current position.
		this.start = pos + 1;

	    char[] source = tag.getQualifiedName().toCharArray();

	    boolean flag = true;
	    
	    String result = null;

		StringBuilder buffer = builder;
		// length of the last close tag, cut off the result
		int tagsize = 0;

	    while (flag)
	    {			
	   		pos++;

	    	char breaks = input[pos];
			if (breaks == '<')
			{
				pos = pos + 1;
				if (pos >= limit)
				{
					ensureInputKeepingText();
				}
				breaks = input[pos];
				
            if(breaks != '/')
              if(breaks == '!')
              {
                // the text read so far is kept without the '<'
                if (pos == 0)
                {
                  buffer.delete(buffer.length() - 1, buffer.length() - 1 + 1);
                }
                else
                {
                  buffer.append(input, this.start, pos - this.start - 1);
                }
                skipDeclaration();
                // Collection resumes after the skipped declaration, which is thus left out of the
                // result.
                start = pos + 1;
              }
              else if(breaks == '?')
              {
                // the text read so far is kept without the '<'
                if (pos == 0)
                {
                  buffer.delete(buffer.length() - 1, buffer.length() - 1 + 1);
                }
                else
                {
                  buffer.append(input, this.start, pos - this.start - 1);
                }
                skipProcessingInstruction();
                start = pos + 1;
              }
              else
              {
                // any other tag is skipped up to its '>', quoted values included
                int terminating = 1;
                while (terminating == 1)
                {
                  pos++;
                  char next = input[pos];
                  if (next == '"' || next == '\'')
                  {
                    do
                    {
                      pos++;
                      if (pos >= limit)
                      {
                        ensureInputKeepingText();
                      }
                    }
                    while (input[pos] != next);
                  }
                  else if (next == '>')
                  {
                    terminating = 0;
                  }
                  else if (next == '\0')
                  {
                    ensureInputKeepingText();
                    pos--;
                  }
                }
              }
            else
              {
                // tagsize ends as the close tag's length less its '>', on which pos stops and which
                // the cut below leaves out already: 3 for "</p>".
                tagsize = 1;
                
                boolean contains = true; // used only to decide whether the tag matches
                int terminating = 1;

                int calibrate = 0;

                while (terminating == 1)
                {
                  tagsize++;
                  pos++;
                  char next = input[pos];
                  if (next == '>')
                  {
                    terminating = 0;
                  }
                  else if (next == '\r' || next == ' ' || next == '\n' || next == '\t')
                  {
                    // whitespace is allowed only after the whole name
                    if (calibrate < source.length)
                    {
                      contains = false;
                    }
                  }
                  else if (next == '\0')
                  {
                    ensureInputKeepingText();
                    pos--;
                  }
                  else if (contains)
                  {
                    if (calibrate < source.length && source[calibrate] == next)
                    {
                      calibrate++;
                    }
                    else
                    {
                      contains = false;
                    }
                  }
                }                
                if (contains && calibrate == source.length)
                {
                  flag = false;
                }
              }
            }
            else if(breaks == '\0')
            {
			  ensureInputKeepingText();
              pos--;
            }
		}

	    // A non-empty builder means earlier pieces were saved across refills or skipped
	    // constructs. The rest is appended there before the close tag is cut off; otherwise the
	    // text is copied straight from input.
	    if (buffer.length() != 0)
	    {
	    	buffer.append(input, start, pos - start);
	    	int final_length = buffer.length() - tagsize;
	    	
	    	result = buffer.substring(0, final_length);
	    }
	    else
	    {
			result = new String(input, start, pos - start - tagsize);
	    }	

		// The next token is read once the text is taken from the buffer.
		endToken();
		return result;
	}
}
