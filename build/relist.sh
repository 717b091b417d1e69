#!/bin/bash
# Recomputes build/sources-excludes.txt for the checkout given as $1 (default: current dir):
# start from the files that stay out although they would compile (build/sources-keep-out.txt, one
# path per line relative to src/main/java), compile (Kotlin then javac, no kapt: run `mvn -B test`
# once first when Hilt classes are new), exclude every file with an error, repeat until green.
# KEEP=1 starts from the current list instead (after excluding a file by hand). Takes about 5 minutes. Logs in target/relist-N.log.
set -u
cd "${1:-.}"
EXC=build/sources-excludes.txt
mkdir -p target; mvn -B -q initialize exec:exec@android-resources > target/relist-setup.log 2>&1 || { echo "resource step failed, see target/relist-setup.log"; exit 1; }
[ -n "${KEEP:-}" ] || sort -u build/sources-keep-out.txt > $EXC
for i in $(seq 1 80); do
  rm -rf target/classes; cp -r target/aar-classes target/classes
  mvn -B -o antrun:run@source-subset build-helper:add-source@r-sources kotlin:compile@compile compiler:compile@java-compile > target/relist-$i.log 2>&1
  if grep -q "BUILD SUCCESS" target/relist-$i.log; then echo "iteration $i: green; $(wc -l < $EXC) files excluded"; exit 0; fi
  grep -oE "^\[ERROR\] (file://)?$PWD/target/src-subset/[^:]+\.(kt|java)" target/relist-$i.log | sed -E "s#^\[ERROR\] (file://)?$PWD/target/src-subset/##" | sort -u > target/relist-new.txt
  n=$(wc -l < target/relist-new.txt)
  echo "iteration $i: $n failing files"
  if [ "$n" = 0 ]; then echo "errors not tied to a source file; see target/relist-$i.log"; exit 1; fi
  cat $EXC target/relist-new.txt | sort -u > target/relist-exc.tmp; mv target/relist-exc.tmp $EXC
done
