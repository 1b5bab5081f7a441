#!/usr/bin/env bash
# The Android steps of the Maven build (run by exec-maven-plugin at generate-sources):
# 1. copies src/main/java to target/selected-src, less the files build/excluded.txt still keeps out
#    (with "true" as the first argument, -Dall=true, every file is kept);
# 2. unpacks each AAR (target/aar-files, copied there by Maven) and puts its classes on the class path (target/classes);
# 3. compiles src/main/res with each AAR's res through Debian's aapt into R (app and library packages)
#    and target/resources.ap_, which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
ALL="${1:-false}"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$T/selected-src"
mkdir -p "$T/selected-src"
cp -r src/main/java/. "$T/selected-src/"
if [ "$ALL" != "true" ]; then
  grep -v '^\s*#' build/excluded.txt | grep -v '^\s*$' | while read -r f; do
    rm -f "$T/selected-src/${f#src/main/java/}"
  done
fi

# the Parcelize compiler plugin, for the compiler that kotlin-maven-plugin runs
PLUGIN="$T/kotlin-plugins/kotlin-parcelize-compiler.jar"
[ -f "$T/kotlin-plugins/parcelize.jar" ] || python3 tools/unrelocate-plugin.py "$PLUGIN" "$T/kotlin-plugins/parcelize.jar"

# 2. AAR classes, and ids in AAR values written the way aapt reads them
mkdir -p "$T/classes" "$T/aars"
for file in "$T"/aar-files/*.aar; do
  dir="$T/aars/$(basename "$file" .aar)"
  [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done
for aar in "$T"/aars/*/; do
  stamp="$aar.classes-unpacked"
  [ -f "$stamp" ] && continue
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  if [ -d "$aar/res" ]; then
    find "$aar/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' {} +
  fi
  touch "$stamp"
done

ln -sfn classes "$T/classes-link"

# 3. resources
RES_ARGS=(-S src/main/res)
PACKAGES=()
for aar in "$T"/aars/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then RES_ARGS+=(-S "$aar/res"); fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
ASSET_ARGS=()
[ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
  -I "$FRAMEWORK" -F "$T/resources.ap_"

CONFIG="$T/test-classes/com/android/tools"
mkdir -p "$CONFIG"
cat > "$CONFIG/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.prinevia.flier
EOF
