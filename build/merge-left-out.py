#!/usr/bin/env python3
"""git merge driver for build/left-out.txt: a line stays if neither side removed it, and a line either side
added comes in; the first commit's files keep their order, new ones follow the marker line."""
import sys
base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
b, o, t = set(base), set(ours), set(theirs)
merged = [l for l in ours if (l in b and l in t) or l not in b] + [l for l in theirs if l not in b and l not in o]
open(sys.argv[2], 'w').write('\n'.join(merged) + '\n')
