#!/usr/bin/env bash
# Puts each AAR's classes on the class paths (test-only AARs on the test class path), keeps each AAR's res/ and
# manifest, merges the manifests and runs Debian's aapt for R.java and the resource package Robolectric loads.
# Arguments: <target dir> <local Maven repository> <framework-res.apk>
set -euo pipefail
target=$1 repo=$2 framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars; mkdir -p "$aars" "$target/classes" "$target/test-classes"
tr ':' '\n' < "$target/aars-compile.txt" | grep . | sort -u > "$aars/compile.list"
tr ':' '\n' < "$target/aars-test.txt" | grep . | sort -u > "$aars/test.list"

unpack() {  # <aar> <classes dir>
  local aar=$1 out=$2 rel name dir tmp
  rel=${aar#"$repo"/}; rel=$(dirname "$(dirname "$rel")")   # group path/artifact
  name=$(echo "$rel" | sed 's|/\([^/]*\)$|:\1|; s|/|.|g')     # group:artifact
  dir=$aars/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"; tmp=$dir/tmp; mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$out" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 2>/dev/null || true
  done
  [ -f "$tmp/AndroidManifest.xml" ] && mv "$tmp/AndroidManifest.xml" "$dir/"
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mv "$tmp/res" "$dir/res"
    # aapt v1 and the API 29 framework: plain <item type="id">, no API 31 splash values, core's android:lStar as an app attr
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g; s|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
    [ "$name" = androidx.core:core-splashscreen ] && rm -rf "$dir"/res/values-v31
    find "$dir/res" -name '*.xml' -exec sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g' {} +
  fi
  rm -rf "$tmp"; touch "$dir/.done"
}
while read -r aar; do unpack "$aar" "$target/classes"; done < "$aars/compile.list"
comm -13 "$aars/compile.list" "$aars/test.list" | while read -r aar; do unpack "$aar" "$target/test-classes"; done

# Merged manifest: the app's plus each library's permissions and components
gen=$target/android; mkdir -p "$gen" "$target/generated-sources/r"
manifests=(); resdirs=(); packages=()
for dir in "$aars"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  manifests+=("$dir/AndroidManifest.xml")
  if [ -d "$dir/res" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
java "$base/scripts/MergeManifests.java" "$base/src/main/AndroidManifest.xml" "$gen/AndroidManifest.xml" "${manifests[@]}"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$gen/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric's test configuration
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$gen/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evnelor.app
PROPS
