#!/usr/bin/env python3
"""git merge driver for build/left-out.txt: a line stays if neither side removed it, and a line either side
added comes in, on the side of the '# new' marker line where that side has it."""
import sys
base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
b, o = set(base), set(ours)
merged = [l for l in ours if (l in b and l in theirs) or l not in b]
def above(lines):
    return set(lines[:next((i for i, l in enumerate(lines) if l.startswith('# new')), len(lines))])
added = [l for l in theirs if l not in b and l not in o]
top = [l for l in added if l in above(theirs)]
at = next((i for i, l in enumerate(merged) if l.startswith('# new')), len(merged))
merged = merged[:at] + top + merged[at:] + [l for l in added if l not in top]
open(sys.argv[2], 'w').write('\n'.join(merged) + '\n')
