#!/usr/bin/env bash
# Build step, run by Maven before compiling: unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the class path (target/classes, or target/test-classes for
# the test scope) and links the app's and their resources with Debian's aapt into R classes and
# the resource package that Robolectric loads through test_config.properties.
set -euo pipefail
t=target
res=(-S src/main/res)
packages=
for aar in $t/aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  classes=$t/classes
  [[ $aar == $t/aar/test/* ]] && classes=$t/test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
  [[ $aar == $t/aar/test/* ]] && continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "${packages#:}"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=xzr.PerfmonEnhanced
PROPS
