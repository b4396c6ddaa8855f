#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class path,
# makes R with Debian's aapt from src/main/res and the AARs' res/, packs the resources for
# Robolectric, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$base/target}"
aars="$target/aar"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools"

for aar in "$aars"/*.aar; do
  [ -d "${aar%.aar}" ] || { mkdir -p "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"; }
done

res_args=()
packages=(com.brilelia.uikit com.lorrevo.utils com.lorrevo.baseui com.netease.nim.uikit cn.udesk com.example.imageselector)
for dir in "$aars"/*/; do
  dir=${dir%/}
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
    (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
    for lib in "$dir"/libs/*.jar; do
      [ -f "$lib" ] && (cd "$target/classes" && unzip -qo "$lib" -x 'META-INF/*')
    done
    touch "$dir/.unpacked"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
# The first commit's com.brilelia.lib.R stands in the sources with its own pinned ids.
rm -f "$gen/com/brilelia/lib/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.lorrevo.mobile
PROPS
