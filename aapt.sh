#!/bin/sh
# Build step (run by the pom before compile): unpacks the Android archives that Maven copied to
# target/aar-files, puts each one's classes.jar onto the class path through target/classes, and has
# Debian's aapt make R and the resource package that Robolectric reads.
set -e
target=${1:-target}
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes/com/android/tools" "$target/generated-sources/r" src/main/assets
res="" packages=""
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$target/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
# The code imports R from these two packages too; R classes that the sources hold are not made again.
packages="com.pelsalix.app.framework.core:com.pelsalix.public_zn$packages"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I "$framework" -A src/main/assets -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.pelsalix.ddmb
PROPS
