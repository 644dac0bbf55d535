#!/usr/bin/env bash
# Called by Maven (generate-sources) to do the Android parts that Maven cannot:
# unpacks the AARs that Maven copied to <build dir>/aars (classes onto the class path, res/ to aapt),
# links the app's resources with aapt (R for the app and for every library package, and the
# resource apk that Robolectric reads), writes Robolectric's test_config.properties, and builds
# the stand-in native library from stubs/native-lib.
# Usage: build/android.sh <build dir> <java home>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
java_home=$2
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/native" "$out/test-libs" \
  "$out/test-classes/com/android/tools"

res=()
packages=()
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out/classes"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$out"/test-aars/*.aar; do
  unzip -qo "$aar" classes.jar -d "$out/test-aars"
  mv "$out/test-aars/classes.jar" "$out/test-libs/$(basename "$aar" .aar).jar"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -J "$out/generated-sources/r" \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$extra" \
  -I "$framework" \
  -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.melvevia.rammy.king
PROPS

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$out/native/libnative-lib.so" "$root/stubs/native-lib/native-lib.c"
