#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): turns the Android libraries and resources into what javac,
# kotlinc and Robolectric read.
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files, rewrites the `<id name="x"/>`
#     shorthand that Debian's aapt (v1) does not know, and puts each AAR's classes on the class path (target/classes);
#  2. runs aapt once over src/main/res and every AAR's res/: R.java for each package, and the resource APK;
#  3. writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
# This project's own module packages whose R the code uses; the AARs' packages are read from their manifests.
packages="fr.zenberel.modules.common fr.zenberel.modules.skiplus fr.zenberel.skiplus.modules.myfriends
fr.zenberel.modules.skipassjbconcept fr.zenberel.components.runwaymap fr.zenberel.skiplus.modules.activity"

rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
for file in "$target"/aar-files/*.aar; do
    dir="$target/aar/$(basename "$file" .aar)"
    unzip -q -o "$file" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages="$packages $package"
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(echo $packages | tr ' ' ':')"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
PROPS
