#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes into target/classes, makes R.java and
# target/resources.ap_ with aapt, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aarx" && mkdir -p "$t/aarx" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
  d=$t/aarx/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -qa "${p//.//}/R\\$" && pkgs+=("$p")
done
rm -rf "$t/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.brinoto.flashscalp\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
