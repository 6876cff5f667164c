#!/usr/bin/env bash
# Run by the build (pom.xml) from the project's root: Maven puts no AAR on a class path, so this
# unpacks each AAR that target/aars holds, puts its classes into target/classes, and runs aapt once
# over the app's resources and the AARs' ones. That gives R for every package and the resource
# package that Robolectric loads through test_config.properties.
# Argument: the framework-res.apk that aapt links against.
set -e
framework=$1
root=$(cd "$(dirname "$0")" && pwd)
cd "$root/target"
mkdir -p classes unpacked generated-sources/r test-classes/com/android/tools
resources=
packages=
for aar in aars/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'; fi
  if [ -d "$dir/res" ]; then resources="$resources -S $dir/res"; fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" $resources -A "$root/src/main/assets" -I "$framework" --extra-packages "${packages#:}" -F hirescapes.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/target/hirescapes.ap_
android_custom_package=dravatix.hirescapes
END
