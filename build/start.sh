#!/usr/bin/env bash
# Starts the program under Robolectric, its host: launches the launcher activity as Android would and
# goes on through the start, printing what each screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
splash=com/app/pdfconverter/compresspdf/mergepdffiles/fillandsign/pdfsigner/docusign/activities/ActivitySplash.java
if grep -qxF "$splash" build/left-out.txt; then
  echo "The start does not compile yet: ActivitySplash and the screens after it are still in build/left-out.txt." >&2
  exit 1
fi
mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false -Dprogram.start=true
