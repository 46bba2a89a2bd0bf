#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar: its classes.jar goes into target/classes (Maven
# puts no AAR on a class path), its res/ and manifest stay beside it. Then generates R (the app's
# and each AAR's package) and the resource APK with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
aar=target/aar
mkdir -p target/classes
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  [ -f "$d/AndroidManifest.xml" ] || unzip -q -o "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d target/classes -x 'META-INF/*'
done
out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
res=(-S src/main/res)
pkgs=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages "$extra"} \
  -J "$out" -F target/resources.ap_
# The first commit's own Manifest.java holds the app's permission constants.
rm -f "$out"/com/ixvevio/auyouwmp/Manifest.java
