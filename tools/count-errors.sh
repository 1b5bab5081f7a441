#!/usr/bin/env bash
# Compiles every first-commit file (-Dall=true, whatever build/excluded.txt says) and counts the
# compiler's errors by folder. Usage: tools/count-errors.sh [folder prefix under com/prinevia/flier]
cd "$(dirname "$0")/.."
mvn -B -o compile -Dall=true > target/all-files.log 2>&1 || mvn -B compile -Dall=true > target/all-files.log 2>&1
grep -E '^\[ERROR\] /.*: \([0-9]+, [0-9]+\)|^\[ERROR\] /.*\.java:\[' target/all-files.log | sort -u \
  | sed -E 's#^\[ERROR\] .*/selected-src/##; s#^\[ERROR\] .*/stubs/#stubs/#' > target/all-files-errors.txt
grep "^com/prinevia/flier/${1:-}" target/all-files-errors.txt | sed -E 's#/[^/]*(: \(|:\[).*##' | sort | uniq -c | sort -rn
echo "errors: $(grep -c "^com/prinevia/flier/${1:-}" target/all-files-errors.txt) (list: target/all-files-errors.txt)"
