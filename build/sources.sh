#!/usr/bin/env bash
# Lays out the sources the build compiles: every file under src/main/java and stubs/ but those in
# build/left-out.txt (first-commit files that do not compile yet; the list only shrinks).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/included-src; rm -rf $out; mkdir -p $out
python3 - "$out" <<'PY'
import os, sys
out = sys.argv[1]
left = {l.strip() for l in open('build/left-out.txt') if l.strip() and not l.startswith('#')}
for root in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith(('.java', '.kt')): continue
            rel = os.path.relpath(os.path.join(d, f), root)
            if root == 'src/main/java' and rel in left: continue
            dst = os.path.join(out, root.replace('/', '_'), rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(d, f)), dst)
PY
