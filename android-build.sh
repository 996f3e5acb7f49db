#!/bin/bash
# Run by Maven (antrun, generate-sources) in target/: unpacks the AARs that maven-dependency-plugin
# copied to aar/main and aar/test, compiles the app's and the AARs' resources with aapt (the app's
# ids pinned in res/values/public.xml), compiles the AARs' R classes (the app's R is its own
# src/main/java/com/peldarel/puzzle1010/R.java) and tells Robolectric where the manifest and the
# resource apk are.
set -e
base=$1; framework=$2
mkdir -p classes test-classes/com/android/tools r
res=(); packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
  dir=${aar%.aar}; out=classes
  [[ $aar == aar/test/* ]] && out=test-classes
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$out"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 rejects the <id name=".."/> form that newer AARs use
    find "$dir/res" -name '*.xml' -exec sed -i -E 's|<id name=("[^"]*")/>|<item type="id" name=\1/>|' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J r -F resources.ap_
rm r/com/peldarel/puzzle1010/R.java
javac -nowarn -d classes $(find r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$base/src/main/AndroidManifest.xml" \
  "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
