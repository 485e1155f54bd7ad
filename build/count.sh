#!/usr/bin/env bash
# Prints how many first-commit files the build compiles, and how many compiler errors the files
# left out of it (build/left-out.txt) still have: they are compiled once here, without failing the build.
set -uo pipefail
cd "$(dirname "$0")/.."
total=1579
# files written since, that wait on first-commit files, follow the line starting '# new'
left=$(sed '/^# new/,$d' build/left-out.txt | grep -cv '^#' || true)
echo "first-commit files compiled: $((total - left)) of $total"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
grep -v '^#' build/left-out.txt | grep '\.java$' | sed 's#^#src/main/java/#' > target/left-out.args
rm -rf target/left-out-classes; mkdir -p target/left-out-classes
javac -proc:none -nowarn -Xlint:none -Xmaxerrs 1000000 -implicit:none -d target/left-out-classes \
  -cp "target/classes:$(cat target/cp.txt)" -sourcepath target/included-src/src_main_java:src/main/java \
  @target/left-out.args > target/left-out-errors.txt 2>&1
echo "compiler errors in the files left out: $(grep -c ': error:' target/left-out-errors.txt)"
echo "(.kt files left out, not counted by javac: $(grep -c '\.kt$' build/left-out.txt))"
