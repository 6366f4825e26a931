#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars, and puts their
#     classes.jar (and libs/*.jar) into target/classes, so that kotlinc, javac and the tests see them
#     (an AAR that only the tests use goes into target/test-classes);
#  2. runs Debian's aapt over src/main/res and every AAR's res, giving R.java for the app package,
#     R.txt with every final id and the resource package that Robolectric reads;
#  3. writes an R class for each other R package: each AAR's package with the symbols of its own
#     R.txt, each package of the code that uses R with the app's own symbols, all with the app's ids;
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/r"

for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects a format on an android: attr inside a styleable
    if [ -d "$dir/res/values" ]; then
      sed -i -E 's#<attr (format="[^"]*" )name="(android:[^"]*)"#<attr name="\2"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$dir"/res/values/*.xml
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' >/dev/null 2>&1 || true
  # Kotlin finds a library's top-level functions (viewModelScope, ...) through its .kotlin_module
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$target/classes" >/dev/null 2>&1 || true
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' >/dev/null 2>&1 || true; done
done

# AARs that only the tests use (androidx.test's monitor, which Robolectric loads)
for aar in "$target"/test-aars/*.aar; do
  [ -f "$target/aars/$(basename "$aar")" ] && continue
  tmp=$target/test-aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$tmp" "$target/test-classes"
  unzip -q -o "$aar" classes.jar -d "$tmp" >/dev/null 2>&1 || continue
  unzip -q -o "$tmp/classes.jar" -d "$target/test-classes" -x 'META-INF/*' >/dev/null 2>&1 || true
done

# aapt over the app and the libraries
res_args=(-S "$base/src/main/res")
for dir in "$unpacked"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
done
assets=$base/src/main/assets
mkdir -p "$assets"
stamp=$target/r/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$assets" "$target/aars" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$assets" \
    -I "$framework" -J "$gen" --output-text-symbols "$target/r" \
    -F "$target/resources.ap_"
  touch "$stamp"
fi
# R for each other package: an AAR's own symbols, or the app's own for a package of the code
# (every build, since code that comes in may name a new R package)
python3 "$base/tools/write-r.py" "$target/r/R.txt" "$gen" "$unpacked" "$base/src/main/java" "$base/stubs"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.renvozo.yyym
EOF
