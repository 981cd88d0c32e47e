#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied all AARs to target/aars.
# Does what the Android Gradle plugin would: AAR classes -> target/classes; R.java for the app package, for
# the survey package and for every library package whose R is read -> target/generated-sources/r;
# resources + manifest + assets -> target/resources.ap_; Robolectric's test_config.properties -> target/test-classes.
set -euo pipefail
base=$1 out=$2
manifest=$base/src/main/AndroidManifest.xml
pkgOf() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
gen=$out/generated-sources/r
rm -rf "$gen" "$out/aar"
mkdir -p "$gen" "$out/classes" "$out/test-classes/com/android/tools"
res=()
for aar in "$out"/aars/*.aar; do
  d=$out/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && unz "$aar" "$d"
  if [ -f "$d/classes.jar" ]; then unz "$d/classes.jar" "$out/classes"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
pkgs=com.androidadvance.androidsurvey
for m in "$out"/aar/*/AndroidManifest.xml; do
  p=$(pkgOf "$m")
  if grep -rqaF "${p//.//}/R\$" "$out/classes"; then pkgs+=:$p; fi
done
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$pkgs" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$(pkgOf "$manifest")
PROPS
