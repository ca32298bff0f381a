#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class paths, links the
# app's and the libraries' resources with aapt into R classes and target/resources.ap_, and writes
# the file Robolectric reads to find them. Run by Maven at generate-sources; $1 is framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=$1
T=$PWD/target
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# Classes only: the old support library, which linked beside AndroidX fails.
CLASSES_ONLY="support-compat recyclerview-v7"

unpack_classes() { # aar-dir into
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    rm -rf "$2/META-INF" "$2/module-info.class"
}

RES_ARGS=() PACKAGES=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/x/$name
    unzip -qo "$aar" -d "$dir"
    if [[ $aar == */test/* ]]; then unpack_classes "$dir" "$T/test-classes"; continue; fi
    unpack_classes "$dir" "$T/classes"
    [[ " $CLASSES_ONLY " == *" ${name%-*} "* ]] && continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    # What aapt 1 can't read: <id name=".."/>, format= on <attr name="android:..">, and ids that a
    # layout names before they are declared.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    if ls -d "$dir"/res/layout* >/dev/null 2>&1; then
        declared=$(cat "$dir"/res/values*/*.xml | grep -oE 'type="id" name="[^"]+"' | sed -E 's/.*name="([^"]+)"/\1/' | sort -u || true)
        used=$(cat "$dir"/res/layout*/*.xml | grep -oE '@\+?id/[A-Za-z0-9_]+' | sed -E 's#.*/##' | sort -u || true)
        mkdir -p "$dir/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
          comm -23 <(echo "$used") <(echo "$declared") | sed -E 's#(.+)#<item type="id" name="\1"/>#'
          echo '</resources>'; } > "$dir/res/values/generated_ids.xml"
    fi
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | sed -E 's/package="(.*)"/\1/')")
done

# The manifest as the app is installed: its package is the application id, and its version is
# BuildConfig's.
buildconfig=src/main/java/com/lannetec/vpn/BuildConfig.java
field() { grep -E " $1 = " "$buildconfig" | sed -E 's/.*= "?([^";]*)"?;.*/\1/'; }
sed -E "s#package=\"[^\"]+\"#package=\"$(field APPLICATION_ID)\" android:versionCode=\"$(field VERSION_CODE)\" android:versionName=\"$(field VERSION_NAME)\"#" \
    src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay --no-crunch \
    -M "$T/AndroidManifest.xml" -I "$FRAMEWORK" \
    -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
    --custom-package com.lannetec.vpn \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lannetec.vpn
EOF
