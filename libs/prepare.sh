#!/usr/bin/env bash
# The Android host's build steps, which Maven has no plugin for: every AAR's classes.jar is unpacked
# into this module's classes, and the app's resources are linked with the AARs' by aapt2 into
# resources.ap_, keeping R.java's ids (stable-ids.txt); the AndroidX R classes go to target/r.
# Robolectric finds the linked resources through com/android/tools/test_config.properties.
# Usage: prepare.sh <target dir> <src/main dir>
set -euo pipefail
target=$1
main=$(cd "$2" && pwd)
rm -rf "$target/flat" "$target/r" "$target/jars" "$target/res"
mkdir -p "$target/flat" "$target/r" "$target/jars" "$target/res" "$target/classes/com/android/tools"

compiled=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -p "$aar" classes.jar > "$target/jars/$name.jar"
    unzip -qo "$target/jars/$name.jar" -d "$target/classes" -x 'META-INF/*'
    if unzip -qo "$aar" 'res/*' -d "$target/res/$name" 2> /dev/null; then
        aapt2 compile --dir "$target/res/$name/res" -o "$target/flat/$name.zip"
        compiled+=(-R "$target/flat/$name.zip")
    fi
done

aapt2 compile --dir "$main/res" -o "$target/flat/wdkot.zip"
aapt2 link --auto-add-overlay --package-id 0x67 --allow-reserved-package-id \
    --stable-ids "$main/stable-ids.txt" --manifest "$main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages androidx.fragment:androidx.core:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
    --java "$target/r" -o "$target/resources.ap_" "$target/flat/wdkot.zip" "${compiled[@]}"
# The committed R.java stands for the app's own package.
rm -rf "$target/r/com"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=com.fenvolin.jalbelor.wdkot
PROPS
