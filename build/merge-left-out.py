#!/usr/bin/env python3
"""git merge driver for build/left-out.txt: the list only shrinks, so a merge keeps the lines both sides kept."""
import sys
base, ours, theirs = sys.argv[1:4]
keep = set(open(theirs).read().splitlines())
lines = [l for l in open(ours).read().splitlines() if l in keep or l.startswith('#')]
open(ours, 'w').write('\n'.join(lines) + '\n')
