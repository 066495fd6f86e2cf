#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/<scope>/, puts their classes on
# the compile (target/classes) or test (target/test-classes) class path, and runs aapt once over the
# app's resources and every library's to make R and target/resources.ap_ for Robolectric.
set -euo pipefail
framework="$1"
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
for scope in compile test; do
  [ "$scope" = compile ] && out=$t/classes || out=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d $out -x 'META-INF/*'
      done
    fi
  done
done
res=()
for dir in $(ls -d $t/aar/*/res 2>/dev/null | sort); do res+=(-S "$dir"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:android.support.transition \
  -J $t/generated-sources/r -F $t/resources.ap_
